package uploadlist;

import cn.privabex.trwuliu.driver.body.ShortPoundDocBody;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 单据补传：修改装车、卸车单据，短倒磅单
 */
public class UploadListModel extends SubscriptionHelper {

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> loadCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> unloadCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> shortPoundCall;

    public UploadListModel(BasePresenter presenter) {
        super(presenter);
    }

    public void modifyLoadWayBill(ResultCallback<Boolean> callback, WayBillLoadEntity entity) {
        unsubscribe(loadCall);
        loadCall = new ApiCall<>(callback);
        DriverRequests.getInstance().submitLoad(loadCall, entity);
        subscriptions.add(loadCall);
    }

    public void modifyUnloadWayBill(ResultCallback<Boolean> callback, WayBillUnLoadEntity entity) {
        unsubscribe(unloadCall);
        unloadCall = new ApiCall<>(callback);
        DriverRequests.getInstance().submitUnload(unloadCall, entity);
        subscriptions.add(unloadCall);
    }

    public void shortPoundDoc(ResultCallback<Boolean> callback, ShortPoundDocBody body) {
        unsubscribe(shortPoundCall);
        shortPoundCall = new ApiCall<>(callback);
        DriverRequests.getInstance().submitShortPoundDoc(shortPoundCall, body);
        subscriptions.add(shortPoundCall);
    }
}
