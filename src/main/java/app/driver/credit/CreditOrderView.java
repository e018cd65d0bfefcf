/*
 * Receives the credit order result or a failure signal from CreditOrderPresenter.
 */
package app.driver.credit;

import cn.privabex.trwuliu.driver.bean.CreditOrderResultBean;

import mvp.base.BaseView;

public interface CreditOrderView extends BaseView {
    void setAdvanceRecordsData(CreditOrderResultBean data);

    void contractCreditOrderError();
}
