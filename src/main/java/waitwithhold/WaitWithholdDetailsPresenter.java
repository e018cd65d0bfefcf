package waitwithhold;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WaitWithholdDetailsEntity;
import cn.privabex.trwuliu.driver.bean.WaitWithholdEntity;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 待扣费明细：刷新取第一页，加载更多时页码加一，已取完时底部显示加载完成
 */
public class WaitWithholdDetailsPresenter<V extends WaitWithholdDetailsView> extends ErrorHandlingPresenter<V> {

    private WaitWithholdDetailsModel detailsModel;
    private final int pageSize = 10;
    private int pageIndex = 1;
    private int total = 0;
    private final List<WaitWithholdEntity> entities = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        detailsModel = new WaitWithholdDetailsModel(this);
    }

    public void fetchWaitWithholdDetails(long billingCid) {
        pageIndex = 1;
        total = 0;
        loadDetails(billingCid);
    }

    public void fetchMoreWaitWithholdDetails(long billingCid) {
        if (viewRef.get() == null) return;
        // 已全部加载
        if (total != 0 && entities.size() >= total) {
            viewRef.get().closeRefresh();
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        pageIndex++;
        viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADING);
        loadDetails(billingCid);
    }

    private void loadDetails(long billingCid) {
        if (viewRef.get() == null) return;
        detailsModel.loadWaitWithholdDetails(new ResultCallback<WaitWithholdDetailsEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(WaitWithholdDetailsEntity result) {
                if (pageIndex == 1) entities.clear();
                if (result != null) {
                    total = result.getTotal();
                    if (result.getList() != null) entities.addAll(result.getList());
                }
                viewRef.get().updateWaitWithholdDetailsResult(entities);
                viewRef.get().refreshFooterView(entities.size() >= total
                        ? RvFooterViewStatue.STATUE_LOADED : RvFooterViewStatue.STATUE_DEFAULT);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                // 加载失败时页码退回
                if (pageIndex > 1) pageIndex--;
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_HIDDEN);
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, pageIndex, pageSize, billingCid);
    }
}
