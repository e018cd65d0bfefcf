package payeelistmvp;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface PayeeListView extends BaseView {

    // 收款人银行卡列表，needsValidation为true时检查提醒
    void showCards(ArrayList<BankCardEntity> list, boolean needsValidation);

    // 删除银行卡
    void deleteBack(MainBankCardBean bean);
}
