/*
 * View contract for the credit screen. It receives credit query results and an updateUi signal
 * when a query finishes or fails.
 */
package app.credit3;

import cn.privabex.trwuliu.driver.bean.CreditQueryBean;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface CreditView extends BaseView {
    void getCreditQueryData(ArrayList<CreditQueryBean> creditQueryList);

    void updateUi();
}
