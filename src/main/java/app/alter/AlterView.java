/*
 * Callbacks the alter screen receives: the full loaded list, end of refresh, footer state and a
 * successful refuse.
 */
package app.alter;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlterDataEntity;

import java.util.List;

import mvp.base.BaseView;

public interface AlterView  extends BaseView {

    void updateAlterData(List<AlterDataEntity> list);
    void closeRefresh();
    void refreshFooterView(RvFooterViewStatue statue);
    void refuseCommonAlter();
}
