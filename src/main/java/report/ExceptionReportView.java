package report;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * The presenter drives the exception-report list through this: refresh state, accumulated data and
 * the footer state.
 */
public interface ExceptionReportView extends BaseView {

    /**
     * 关闭刷新控件
     */
    void closeRefresh();

    /**
     * 显示异常上报数据
     *
     * @param datas 异常上报数据
     */
    void showReports(List<ExceptionReportDetailEntity> datas);

    /**
     * 显示异常更新UI状态
     *
     * @param statue RecyclerView Footer View UI状态
     */
    void refreshFooterView(RvFooterViewStatue statue);
}
