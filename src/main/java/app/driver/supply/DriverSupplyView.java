/*
 * Callbacks the driver supply presenter uses to deliver application, detail and image upload
 * results, plus an upload error message that may be null.
 */
package app.driver.supply;

import cn.privabex.trwuliu.driver.bean.DriverSupplyDetailBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import mvp.base.BaseView;

public interface DriverSupplyView extends BaseView {

    void applyDriverSupplyResult(String result);
    void getDriverSupplyDetailResult(DriverSupplyDetailBean result);
    void uploadImageResult(UploadImageEntity result);
    void uploadImageError(String error);

}
