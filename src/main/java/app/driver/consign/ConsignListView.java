/*
 * Callbacks through which the consign list presenter pushes the whole list, sets the footer state
 * and ends a refresh.
 */
package app.driver.consign;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;

import java.util.List;

import mvp.base.BaseView;

public interface ConsignListView extends BaseView {
    void updateAlteVexList(List<AlteVexListEntity> alteVexList);
    void refreshFooterView(RvFooterViewStatue statue);
    void closeRefresh();
}
