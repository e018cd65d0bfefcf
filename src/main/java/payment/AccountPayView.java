/*
 * Callback surface the payment presenter drives. Each method receives one request's result or
 * failure, on top of the inherited dialog and toast methods.
 */
package payment;

import cn.privabex.trwuliu.driver.bean.AccountInfosEntity;
import cn.privabex.trwuliu.driver.bean.WxPayCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayDepositCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;

import java.util.List;

import mvp.base.BaseView;

public interface AccountPayView extends BaseView{

    void payAccountResult(Integer integer);
    void wxPayCheckResult(WxPayCheckEntity wxPayCheckEntity);
    void setPayPwdBack(Boolean aBoolean);
    void wrongPayPwdBack(Integer integer);
    void hasPayPwdBack(Boolean aBoolean);
    void codeBack(int type);
    void checkCodeBack();
    void getCashDepositResult(Float aFloat);
    /**
     * The presenter calls this on failure from wxPayCheck, wxPayDepositCheck and getBankAccounts.
     */
    void wxPayCheckError();
    void wxPayDepositCheckResult(WxPayDepositCheckEntity wxPayDepositCheckEntity);
    void getBankAccountResult(List<AccountInfosEntity> accountInfosEntityList);
    void wxPayRequestResult(WxPayRequestEntity wxPayRequestEntity);

    /**
     * Called only when the verification-code check ends in an error.
     */
    void resetBtnStatus();



    void accountPayInfoFeeRequest(Integer o);
    void wxPayInfoFeeCheck(WxPayCheckEntity o);
    void wxPayInfoFeeRequest(WxPayRequestEntity o);

    void accountPayInfoFeeRequestError();
    void wxPayInfoFeeCheckError();
}
