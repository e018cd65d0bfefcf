/*
 * Screen contract for the MelmeFen list: it receives the full accumulated list and the footer
 * state, plus signals to move on after finishing and to end refreshing.
 */
package app.melmefen;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.MelmeFenEntity;

import java.util.List;

import mvp.base.BaseView;

public interface MelmeFenView extends BaseView {
    void updateMelmeFen(List<MelmeFenEntity> mMelmeFen);

    void startMelmeFen();

    void closeRefresh();

    void refreshFooterView(RvFooterViewStatue finish);
}
