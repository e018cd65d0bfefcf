/*
 * Callbacks that BankCardPresenter invokes to deliver card list, balance, delete, main card and
 * reserved phone results, plus refresh and failure hooks; dialog and toast methods come from
 * BaseView.
 */
package app.bankcard2;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindReservedTelBean;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface BankCardView extends BaseView {
    void deleteBankCardResult(MainBankCardBean data);

    void setMainCard(MainBankCardBean data);

    void updateAccountResult(AccountBalanceEntity data);

    void updateAccountError();

    void closeRefresh();

    void updateMineCardsResult(ArrayList<BankCardEntity> data, String userId);

    void bindReservedTelResult(BindReservedTelBean data);

    void bankCardAuthError();
}
