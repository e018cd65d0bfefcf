package consign;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * Screen for changing a consignment. The presenter delivers the accumulated list, footer state,
 * the confirmation result and contract parameters through it.
 */
public interface AlteVexView extends BaseView {

    /**
     * 关闭刷新
     */
    void closeRefresh();

    /**
     * 刷新改约数据
     *
     * @param datas 改约数据
     */
    void updateAlteVexResult(List<AlteVexEntity> datas);

    /**
     * 刷新底部ReclyerView UI状态
     *
     * @param viewStatue 底部ReclyerView UI状态
     */
    void refreshFooterView(RvFooterViewStatue viewStatue);

    /**
     * 确认改约回调
     *
     * @param isConfirmSuccess 确认结果
     */
    void confirmAlteVexResult(Boolean isConfirmSuccess);

    /**
     * 获取合同参数
     *
     * @param contractParamsEntity 合同参数
     */
    void contractParamsResult(ContractParamsEntity contractParamsEntity);

}
