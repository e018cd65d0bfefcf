/*
 * Callbacks the alter presenter uses to show list pages, the list footer state, the end of a
 * pull-to-refresh and a finished common alter action.
 */
package alter;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlterDataEntity;

import java.util.List;

import mvp.base.BaseView;

public interface AlterView extends BaseView {
    void closeRefresh();

    void refreshFooterView(RvFooterViewStatue statue);

    void updateAlterData(List<AlterDataEntity> data);

    void refuseCommonAlter();
}
