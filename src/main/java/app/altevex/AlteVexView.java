/*
 * Callbacks the AlteVex presenter uses to push the collected list, the refresh and footer state,
 * the batch result and the contract parameters to the screen.
 */
package app.altevex;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;

import java.util.List;

import mvp.base.BaseView;

public interface AlteVexView extends BaseView {

    void updateAlteVex(List<AlteVexEntity> data);
    void closeRefresh();
    void refreshFooterView(RvFooterViewStatue statue);
    void batchAlteVex(Boolean data);
    void contractParamsResult(ContractParamsEntity data);
}
