/*
 * Declares the callbacks GoodsListPresenter uses to push results to the screen: the merged goods
 * list, plan rows, footer state, ads, dictionaries, share URLs and provinces.
 */
package cn.privabex.trwuliu.driver.business.goodlist;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public interface GoodsListView extends BaseView {

    /**
     * Called after each page request finishes or fails.
     */
    void updateUi();

    void showGoodsPlanList(List<GoodsEntity> goodsEntities);

    /**
     * Receives the presenter's own growing list instance on every page, with plan rows first.
     */
    void showGoodsList(ArrayList<GoodsEntity> goodsEntities);

    void refreshFooterView(RvFooterViewStatue statue);

    void updateADData(List<ADEntity> entities);

    void homeScrollAdResult(ArrayList<OilAdBean> list);

    void showDicList(ArrayList<DicBean> dicList);

    void showDicLevels(ArrayList<DicLevelBean> dicList, boolean isShowTyc);

    void commonDicListError();

    void showShareResult(String shareUrl, int platform);

    void showProvinces(ArrayList<ProvinceCityBean> provinces);
}
