package payeeinputmvp;

import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;

import app.driver.verify.AfrVerifyView;

public interface PayeeInputView extends AfrVerifyView {

    // 卡bin查询结果，姓名和身份证号原样带回
    void cardBinQueryResult(CardBinEntity bin, String name, String card);

    // 绑卡结果，success 为 false 时需要人脸核验后重试
    void bindCardResult(BindBankCardEntity bean, boolean success);

    // 修改收款人银行卡
    void editCardResult(BindBankCardEntity bean);

    void bindCardError();
}
