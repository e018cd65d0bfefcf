/*
 * Callbacks that a bank-card screen implements so BankCardPresenter can hand it the card list and
 * main-card results, plus the outcome of the SMS and confirmation steps of a card rebinding.
 */
package driver.bankcard;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface BankCardView extends BaseView {

    /**
     * Called only with a non-null list, which may be empty.
     */
    void showCards(ArrayList<BankCardEntity> bankCardEntities);

    //解绑银行卡
    void deleteBack(MainBankCardBean bankCard);

    //设置主卡
    void setMainCard(MainBankCardBean card);


    // 二次绑定银行卡 结果提交结果
    void accountChangeBindCardResult(int type);

    // 二次绑定银行卡 结果提交异常
    void accountChangeBindCardError();

    // 二次绑定银行卡 短信验证结果
    void accountChangeBindCardVerifySmsResult(int type);

    // 二次绑定银行卡 短信验证异常
    void accountChangeBindCardVerifySmsError();


}
