package cn.privabex.trwuliu.driver.body;

import cn.privabex.trwuliu.driver.bean.ImgPathsEntity;
import java.util.List;

/**
 * 修改车辆公益照片
 */
public class ModifyPelvidexRequest {
    private long id;
    private List<ImgPathsEntity> imgPaths;
    private long vehicleId;

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPaths(List<ImgPathsEntity> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
