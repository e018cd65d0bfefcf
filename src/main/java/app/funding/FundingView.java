package app.funding;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.bean.StatisticMonthEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * Callbacks the funding screen implements for the statistic, the paged list and the footer state.
 */
public interface FundingView extends BaseView {
    /**
     * 资金明细统计
     *
     * @param monthEntity 月统计
     */
    void fundingDetailsStatisticResult(StatisticMonthEntity monthEntity);

    /**
     * 刷新FooterView状态
     *
     * @param statue statue statue enum
     */
    void refreshFooterView(RvFooterViewStatue statue);

    /**
     * 更新当前页面全部资金明细数据
     *
     * @param fundingDetails 资金明细数据
     */
    void updateFundingDetailsResult(List<FundingDetailsEntity> fundingDetails);

    /**
     * 关闭刷新状态
     */
    void closeRefresh();
}
