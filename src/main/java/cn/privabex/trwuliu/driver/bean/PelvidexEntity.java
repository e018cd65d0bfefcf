package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 车辆公益照片审核
 */
public class PelvidexEntity {
    private int auditStatus;
    private long id;
    private List<ImgPathsEntity> imgPaths;
    private List<String> reasons;
    private String remark;
    private long updateTime;
    private long vehicleId;
    private String vehicleNo;

    public int getAuditStatus() {
        return auditStatus;
    }

    public long getId() {
        return id;
    }

    public List<ImgPathsEntity> getImgPaths() {
        return imgPaths;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public String getRemark() {
        return remark;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
