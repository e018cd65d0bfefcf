/*
 * Declares what a withdrawal screen must handle. It covers result callbacks for withdrawal,
 * verification status, request numbers, pay-password state, bank-card binding and its code step,
 * transfer white-list levels, balance and payee lists. It also declares error and button-reset
 * signals. Several results carry extra values beside the response, such as the amount, flag, card
 * digits and type.
 */
package app.wallet;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.TransferWhiteListEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface WithdrawView extends BaseView {

    void withdrawRequestResult(TransferEntity response);

    void checkCodeResult();

    /**
     * Besides the entity, the screen receives the amount, withdraw flag, last four card digits and
     * type.
     */
    void checkVerifyStatusResult(CheckVerifyEntity entity, Double requestSum, int withdrawFlag, String lastFourNumber, int type);

    void uniqueRequestNoResult(WithdrawRequest depositBody);

    void getAFRConfigResult(AFRConfigEntity result, double requestSum, int withdrawFlag, String lastFourNumber, int type);

    void saveAFRResultDone(boolean requestSuccess, double requestTime, int exchangeId);

    void setPayPwdResult(Boolean success);

    void hasPayPwdResult(Boolean success);

    void withdrawValidatorResult(WithdrawValidatorEntity response, double amount);

    void bankCardAuthVerifyCodeError();

    void bankCardAuthVerifyCode(Long verifyCodeId, BankCardEntity bankCardEntity);

    void bankCardAuth(BankCardEntity bankCardEntity, String requestNo);

    void checkTimesResult(Integer o);

    void sendCodeResult(int type);

    void resetBtnStatus();

    void checkTransferWhiteList(TransferWhiteListEntity response);

    void updateAccountResult(AccountBalanceEntity response);

    void updateAccountError();

    void updatePayeeResult(boolean success, ArrayList<BankCardEntity> cards);

    void updatePayeeError();

    void bankCardAuthError();
}
