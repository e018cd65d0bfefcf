/*
 * Receives the address dictionary levels, a child dictionary list tagged with its requested code,
 * and the driver details result.
 */
package app.driverinfo;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface DriverInfoView extends BaseView {

    void commonAddrDicListResult(ArrayList<DicLevelBean> dicBeans);
    void getDicSuccess(ArrayList<DicBean> dicBeans, String type);
    void updateDriverInfoResult(DriverInfoEntity result);
}
