/*
 * Callbacks that the certification presenter calls on its screen. Each result method gets the
 * parsed server data plus any value echoed from the original call, and separate error methods
 * signal failed recognition or uploads.
 */
package cn.privabex.trwuliu.driver.business.author;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.CheckIdCardBindBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrCardBean;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;

import java.io.File;
import java.util.ArrayList;

import mvp.base.BaseView;

interface DriverAuthView extends BaseView {
    void ocrDriverLicence(OcrDriverLicenseEntity ocrDriverLicenseBean);

    void driverLicenseOcrError();

    void ocrIDCardFace(OcrIdCardFaceEntity ocrPreAuthInfoBean);

    void ocrIDCardBack(OcrIdCardBackEntity ocrPreAuthInfoBean);

    void idCardOcrError();

    void ocrPermitFace(OcrPermitEntity bean, boolean isTempDrivePic);

    void ocrPermitBack(OcrPermitEntity bean, boolean isTempDrivePic);

    void ocrPermitError();

    /**
     * auditId is the Long returned by the document submission, and isPassValidTime is the caller's
     * flag passed back unchanged.
     */
    void uploadDriverResult(Long auditId, boolean isPassValidTime);

    void checkVehicleExistWaybill(ResultEntity result);

    void driverIdCardVerifyResult(Boolean bool);

    /**
     * isClearCacheImg is the clearCache flag given to uploadVehicleDoc, returned unchanged.
     */
    void uploadVehiclePapersResult(VehicleDocResult result, boolean isClearCacheImg);

    void uploadVehiclePapersErr();

    void uploadImageResult(File file, UploadImageEntity bean);

    /**
     * msg is null when the failure carried no error object.
     */
    void uploadImageError(String msg);

    /**
     * key is the value given to getCommonDicList, so the implementation can tell which list
     * arrived.
     */
    void commonDicListResult(ArrayList<DicBean> comments, int key);

    void checkDriverResult(CheckDriverBindBean checkDriverBindBean,UpdateVehicleDoc doc);

    void updateTempVehicleDocResult(Long id, boolean isTempDrivePic);

    void driverAuthInfoSuccess(DriverAuthInfoBean infoBean);

    void checkDriverIdCardResult(CheckIdCardBindBean checkIdCardBindBean, OcrCardBean card);
}
