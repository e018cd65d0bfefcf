/*
 * Lists the callbacks MinePresenter calls to show profile, header, ad and check results, plus a
 * method that supplies an Activity.
 */
package cn.privabex.trwuliu.driver.fragment.mine;

import android.app.Activity;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.CenterInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;

import java.util.List;

import mvp.base.BaseView;

public interface MineView extends BaseView {

    void showDriverInfo(DriverInfoEntity entity);

    void showCenterInfo(CenterInfoBean centerInfoBean);

    void updateADData(List<ADEntity> data);

    void checkCustomerRegister(Boolean data);

    /**
     * MinePresenter passes this Activity as the context for handleError.
     */
    Activity getActivity2();

    //检测欺诈举报是否存在
    void onFraudReportChecked(Boolean result);
}
