/*
 * Receives the QR results: broker results reach setVehicleData, driver results setDriverData.
 */
package app.recruit;

import cn.privabex.trwuliu.driver.bean.ConveneBean;

import mvp.base.BaseView;

public interface RecruitQrView extends BaseView {
    void setDriverData(ConveneBean conveneBean);

    void setVehicleData(ConveneBean conveneBean);
}
