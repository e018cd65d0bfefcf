package correlation;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.List;

import mvp.base.BaseView;

public interface CorrelationWayBillView extends BaseView {

    void updateWayBillDataResult(List<WayBillEntity> wayBills);

    void refreshFooterView(RvFooterViewStatue statue);

    void closeRefresh();
}
