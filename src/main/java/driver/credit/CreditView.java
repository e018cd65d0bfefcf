/*
 * Callbacks that CreditPresenter drives: credit info, the paged record list and its footer state,
 * the result of contract signing, and a second dialog pair the presenter uses for signing.
 */
package driver.credit;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditBean;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface CreditView extends BaseView {

    // 获取信息
    void getCreditInfo(CreditInfoBean infoBean);
    void setAdvanceRecordsDataAdapter(ArrayList<OrderCreditBean> records, boolean isRefresh);

    void refreshFooterView(RvFooterViewStatue statue);

    void contractSignLoanSuccess(String pdfFilePath);

    void closeProDialog2();

    /**
     * 弹出加载框
     *
     * @param msg
     */
    void showProDialog2(String msg);

    /**
     * Called after each completed order-page or contract request, and after a failed page request.
     */
    void updateUi();
}
