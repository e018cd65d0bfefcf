/*
 * Callbacks the goods list presenter uses to push results back to the screen: page data, footer
 * state, city codes for the located position, shipper signing info, cash deposit and the signing
 * outcome.
 */
package driver.goods;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

/** 商品列表 */

public interface GoodsListView extends BaseView {

    void refreshFooterView(RvFooterViewStatue statue);  // 请求更多数据，刷新FooterView

    void setAllGoodData(ArrayList<GoodsEntity> goodsInfos);  // 货源信息

    /**
     * Called after every goods request ends, whether it succeeded or failed.
     */
    void updateUi();

    void queryLocationCityCodeResult(List<CityCodeEntity> cityCodes);  // 获取定位的城市编码

    void contractCompanyInfoResult(CompanyEntity object);  // 获取货主的电子签名信息

    void getCashDepositResult(Float object);

    void signTransContractResult();


}
