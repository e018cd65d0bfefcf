/*
 * Receives the full accumulated car list after each loaded page, plus signals for ending a pull
 * refresh and for setting the list footer state.
 */
package app.findcar;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FindCarBean;

import java.util.List;

import mvp.base.BaseView;

/**
 * 找车列表
 */
public interface FindCarView extends BaseView {

    void updateMelmeFen(List<FindCarBean> cars);

    void closeRefresh();

    void refreshFooterView(RvFooterViewStatue statue);

}
