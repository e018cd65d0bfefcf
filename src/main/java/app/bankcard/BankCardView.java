/*
 * Callbacks BankCardPresenter uses to return recognition, upload, bind and card-bin results, plus
 * two error hooks for a failed bind and a failed card-bin lookup.
 */
package app.bankcard;

import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.OcrBankCardBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;

import mvp.base.BaseView;

/**
 * 银行卡View
 */
public interface BankCardView extends BaseView {

    void ocrBack(OcrBankCardBean bean);

    void uploadBack(UploadImageEntity bean);
    /**
     * 绑定银行卡回调
     */
    void bindBack(BindBankCardEntity entity);

    void bindCardError();

    void cardBinQueryResult(CardBinEntity entity);

    void cardBinQueryError();
}
