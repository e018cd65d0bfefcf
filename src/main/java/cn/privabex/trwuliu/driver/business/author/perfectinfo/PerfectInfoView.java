/*
 * Callbacks that PerfectInfoPresenter invokes to deliver each request's result or failure to the
 * screen, on top of what BaseView supplies.
 */
package cn.privabex.trwuliu.driver.business.author.perfectinfo;

import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;

import mvp.base.BaseView;

interface PerfectInfoView extends BaseView {

    void driverAuthInfoSuccess(DriverAuthInfoBean authInfoBean);

    void driverApplyReturn(Long applyId);

    void uploadDriverResult(Long applyId, boolean isLast);

    void uploadImageResult(UploadImageEntity imageEntity);

    void vehicleAuditReturn(Long applyId);

    /**
     * Called only when uploadVehiclePapers ran with isAllCommit true; isLast is the caller's value
     * passed back.
     */
    void uploadVehiclePapersResult(VehicleDocResult vehicleDocResult, boolean isLast);
    void uploadVehiclePapersErr();

    /**
     * errMsg is null when the failure carried no error data.
     */
    void uploadImageError(String errMsg);
}
