package waitwithhold;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WaitWithholdEntity;

import java.util.List;

import mvp.base.BaseView;

public interface WaitWithholdDetailsView extends BaseView {

    void closeRefresh();

    void updateWaitWithholdDetailsResult(List<WaitWithholdEntity> entities);

    void refreshFooterView(RvFooterViewStatue statue);
}
