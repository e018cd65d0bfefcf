package waybill.unsubmitted;

import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

import java.util.List;

/**
 * 未提交的运单
 */
public class UnSubmitWayBillModel extends SubscriptionHelper {

    /** api call */
    private ApiCall<List<UnSubmitWayBillBean>, DaYi56ResultData<List<UnSubmitWayBillBean>>> waybillListCall;

    /**
     * @param presenter 需要用到 SubscriptionHelper 功能的对应的 presenter
     */
    public UnSubmitWayBillModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 加载未提交的运单列表
     *
     * @param callback        回调
     * @param pageIndex       页码
     * @param pageSize        每页多少条
     * @param fileType        档案类型
     * @param appFlag         客户端标志
     * @param readStatus      已读状态
     * @param orderType       订单类型
     * @param refuseReinstate 是否查询已拒绝复牌订单
     */
    public void loadWayBills(ResultCallback<List<UnSubmitWayBillBean>> callback, int pageIndex, int pageSize,
                             Integer fileType, boolean appFlag, boolean readStatus, int orderType,
                             boolean refuseReinstate) {
        // Only one list request runs at a time. A new page request cancels one still pending, so
        // fast paging keeps only the last.
        unsubscribe(waybillListCall);
        waybillListCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getUnsubmittedWayBills(waybillListCall, pageIndex, pageSize, fileType,
                appFlag, readStatus, orderType, refuseReinstate);
        requestManager.add(waybillListCall);
    }
}
