/*
 * Callbacks that ElnoNorPresenter calls on its view: one result method per request, each echoing
 * back the tag or flags its caller passed, plus list, footer and refresh-indicator controls for
 * waybill paging. An implementation must also be a Context, because the presenter casts the view
 * to Context for handleError.
 */
package app.elnonor;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.List;

import mvp.base.BaseView;

public interface ElnoNorView extends BaseView {
    void checkElnoNorResult(ElnoNorEntity incomeEntity, int tag);
    void checkElnoNorError(int tag);
    void checkFrameSignResult(FrameEntity entity, int tag);
    void contractCompanyInfoResult(CompanyEntity entity, boolean showDetail, int opType);
    void refreshFooterView(RvFooterViewStatue statue);
    void updateDepositResult(DepositEntity depositEntity, int tag);
    void updateWaybillResult(List<WayBillEntity> list);
    void closeRefresh();

    /**
     * 触发回调信号
     *
     * @param tag 判断逻辑标签
     */
    void signTransContractResult(int tag);

    /**
     * Receives null as well as a real result, because the presenter passes null whenever the
     * deduct-info request fails.
     */
    void getDeductInfoResult(PlanDeductInfoEntity deductInfo);
}
