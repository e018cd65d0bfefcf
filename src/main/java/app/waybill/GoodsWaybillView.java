/*
 * Callbacks the goods and waybill presenter uses: list updates that receive the presenter's own
 * list, refresh and footer state changes, and the results of contract signing, frame-sign checks
 * and company-info lookups.
 */
package app.waybill;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.List;

import mvp.base.BaseView;

public interface GoodsWaybillView extends BaseView {

    void updateGoodsResult(List<GoodsEntity> goodsEntities);

    void updateWaybillResult(List<WayBillEntity> waybillEntities);

    void closeRefresh();

    void refreshFooterView(RvFooterViewStatue footerViewStatue);

    void signTransContractResult();

    void checkFrameSignResult(FrameEntity frameEntity);

    void contractCompanyInfoResult(CompanyEntity companyEntity, boolean isShowDialog);
}
