/*
 * Defines the callbacks VehiclePresenter drives: each method receives the result or failure of one
 * request, often together with flags the presenter echoes back from the original call. The dialog
 * and toast methods the presenter also calls come through BaseView.
 */
package cn.privabex.trwuliu.driver.business.vehicle;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;

import java.util.ArrayList;

import mvp.base.BaseView;

/**
 * 车辆view
 */

interface VehicleView extends BaseView {

    /**
     * drivingLicenseBean and needsubmit are the values the caller passed to checkBindByNo,
     * returned unchanged.
     */
    void checkBindByNoResult(CheckDriverBindBean croptext, DrivingLicenseBean drivingLicenseBean, boolean needsubmit);

    void checkDriverHasBindCar(Boolean result, CheckDriverBindBean bean, DrivingLicenseBean drivingLicenseEntity, boolean hasChange);

    void checkVehicleExistWaybill(ResultEntity resultEntity, boolean mIsDriverBack);

    /**
     * type is the tag given to getCommonDicList, not data from the server.
     */
    void commonDicListResult(ArrayList<DicBean> dicBeans, int type);

    /**
     * 字典表请求失败
     */
    void commonDicListError();

    void deleteVehicleResult(DeleteVehicleEntity vehicleListEntity);

    /**
     * 行驶证反页OCR错误
     */
    void drivingLicenseOcrError();

    void forgetLicenseReqResult(Boolean response);

    void getLackOfLicenseResult(LackOfLicenseInfoBean lackOfLicenseInfoBean);

    void modifyVehicleInfoResult(Object object);

    /**
     * isVehicleHead carries the isVehicleFce flag passed to modifyVehiclePapers.
     */
    void modifyVehiclePapersResult(Boolean response, boolean isVehicleHead);

    void ocrPermitBack(OcrPermitEntity ocrPermitEntity);

    void ocrPermitFace(OcrPermitEntity ocrPermitEntity);

    /**
     * errorMsg is null when the failure had no ErrorData.
     */
    void uploadImageError(String errorMsg);

    void uploadImageResult(UploadImageEntity uploadImageEntity);

    /**
     * 上传车辆证件失败
     */
    void uploadVehiclePapersErr();

    void uploadVehiclePapersResult(VehicleDocResult vehicleDocResult, boolean isVehicleHead);

    void vehicleBindResult(Long id);

    void vehicleDetailResult(VehicleListEntity vehicleListEntity);

}
