/*
 * Callbacks VehiclePresenter calls with the outcome of each request. Several take back values the
 * presenter got from its caller, such as licenseBean, the operate and added flags and the
 * dictionary position, so the screen can link a result to the action that started it. The error
 * methods cover failed bind checks, dictionary loads, permit recognition, paper uploads and image
 * uploads.
 */
package app.vehicle;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;

import java.util.ArrayList;

import mvp.base.BaseView;

/**
 * 车辆View
 */
public interface VehicleView extends BaseView {

    void ocrPermitFace(OcrPermitEntity bean);

    void ocrPermitBack(OcrPermitEntity bean);

    void commonDicListResult(ArrayList<DicBean> tag, int posotion);

    void commonDicListError();

    void checkVehicleExistWaybill(ResultEntity entity, boolean operate);

    void checkDriverHasBindCar(Boolean hasBind, CheckDriverBindBean bindBean, DrivingLicenseBean licenseBean);

    void checkBindByNoError(DrivingLicenseBean licenseBean);

    void checkBindByNoResult(CheckDriverBindBean bean, DrivingLicenseBean licenseBean, boolean boolType);

    /**
     * real receives the added flag the caller gave uploadVehiclePapers.
     */
    void uploadVehiclePapersResult(VehicleDocResult entity, boolean real);

    void uploadVehiclePapersErr();

    void drivingLicenseOcrError();

    void uploadImageResult(UploadImageEntity entity);

    // 上传图片失败
    void uploadImageError(String msg);
    /**
     * 车辆绑定结果
     */
    void vehicleBindResult(Long bindFlag);
}
