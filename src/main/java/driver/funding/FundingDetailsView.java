/*
 * Screen contract for the deposit details list: it receives the whole accumulated list, the footer
 * state, and a call to stop refreshing.
 */
package driver.funding;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;

import java.util.List;

import mvp.base.BaseView;

public interface FundingDetailsView extends BaseView {
    void updateCashDepositDetailsResult(List<FundingDetailsEntity> details);

    void refreshFooterView(RvFooterViewStatue statue);

    void closeRefresh();
}
