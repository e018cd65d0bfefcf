package app.withdraw;

import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawOtherFadadaEntity;

import app.driver.verify.AfrVerifyView;
import mvp.base.BaseView;

/**
 * Callbacks a withdraw screen receives from WithdrawOtherPresenter. Each method is called from the
 * presenter's onNext with the server value as it arrives. The AfrVerifyView and BaseView methods
 * provide the progress dialog and toast used on every request.
 */
public interface WithdrawOtherView extends AfrVerifyView, BaseView {
    void setPayPwdResult(Boolean bind);

    void cardBinQuery(CardBinEntity data);

    void hasPayPwd(Boolean bind);

    /**
     * 验证码错误剩余次数
     */
    void checkTimesResult(Integer times);

    void checkFadadaAfr(Boolean auth);

    void checkCodeResult();

    /**
     * The tag is the one passed to uniqueRequestNo2, so the screen can tell which action the
     * request number belongs to.
     */
    void uniqueRequestNo(String tag, String requestNo);

    void updateSignWithdrawOtherFadadaStatus(Boolean uploadStatus);

    void signWithdrawOtherFadada(WithdrawOtherFadadaEntity signStatus);

    void uploadImageResult(UploadImageEntity entity);

    void transferOther(Long transferStatus);

    void uploadImageError(String msg);

    void verifyBankCard(Boolean verifyStatus);

    void sendCodeResult(int type);

    void resetBtnStatus();
}
