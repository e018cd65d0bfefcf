/*
 * Callbacks through which DriverAuthPresenter hands each request's result or failure back to the
 * screen. Each success method receives the payload unchanged, sometimes with an echoed argument
 * such as the dictionary type or a flag. For requests whose login errors call handleError, the
 * presenter casts the implementer to Context.
 */
package cn.privabex.trwuliu.driver.business.auth;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrCardBean;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import java.util.ArrayList;

import mvp.base.BaseView;

interface DriverAuthView extends BaseView {

    void uploadImageResult(UploadImageEntity entity);

    /**
     * msg is null when the upload failed without any errorData.
     */
    void uploadImageError(String msg);

    void driverApplyReturn(Long aLong);

    void driverIdCardVerifyResult(Boolean flag, OcrCardBean card);

    void commonDicListResult(ArrayList<DicBean> list, int type);

    void getLackOfLicenseResult(LackOfLicenseInfoBean infoBean);

    void driverInfoResult(DriverInfoEntity infoEntity);

    /**
     * status is the flag given to uploadDriverDoc, passed back unchanged next to the returned
     * agent id.
     */
    void uploadDriverResult(Long agentId, boolean status);

    void ocrDriverLicence(OcrDriverLicenseEntity driverLicenseEntity);

    void driverLicenseOcrError();

    void ocrIDCardBack(OcrIdCardBackEntity cardBackEntity);

    /**
     * Shared by the face and back ID card recognitions.
     */
    void idCardOcrError();

    void ocrIDCardFace(OcrIdCardFaceEntity cardFaceEntity);

    void driverRejectSubmitResult(Object o);

    void uploadDriveRejectDocResult(boolean status);

    void forgetLicenseReqResult(Boolean aBoolean);
}
