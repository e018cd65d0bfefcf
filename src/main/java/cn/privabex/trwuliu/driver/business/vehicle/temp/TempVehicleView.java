/*
 * Callbacks through which TempVehiclePresenter returns each request's outcome; the progress dialog
 * and toast methods come from BaseView.
 */
package cn.privabex.trwuliu.driver.business.vehicle.temp;

import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;

import mvp.base.BaseView;

interface TempVehicleView extends BaseView {

    /**
     * bindId is never null when called from TempVehiclePresenter; goJump echoes the isGo flag
     * given to uploadTempVehicleNum.
     */
    void uploadTempVehicleNumResult(Long bindId, boolean goJump);


    /**
     * 上传图片
     *
     * @param image
     */
    void uploadImageResult(UploadImageEntity image);

    /**
     * error may be null when the failure carried no message.
     */
    void uploadImageError(String error);

    void checkVehicleExistWaybill(ResultEntity data,
                                  TempLicenseImgBody body);

    /**
     * 绑定车辆
     *
     * @param bindId
     */
    void vehicleBindResult(Long bindId);

    /**
     * 查询车辆详情
     *
     * @param entity
     */
    void vehicleDetailResult(VehicleListEntity entity);

    /**
     * 删除车辆
     *
     * @param entity
     */
    void deleteVehicleResult(DeleteVehicleEntity entity);
}
