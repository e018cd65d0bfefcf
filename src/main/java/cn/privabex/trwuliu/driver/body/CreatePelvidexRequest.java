package cn.privabex.trwuliu.driver.body;

import cn.privabex.trwuliu.driver.bean.ImgPathsEntity;
import java.util.List;

/**
 * 提交车辆公益照片
 */
public class CreatePelvidexRequest {
    private long driverId;
    private List<ImgPathsEntity> imgPaths;
    private int type;
    private long vehicleId;

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setImgPaths(List<ImgPathsEntity> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
