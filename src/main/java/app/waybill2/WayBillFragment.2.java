package app.waybill2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.adapter.TabAdapter4;
import app.adapter.TransportPlanAdapter;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.CompanyResult;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetail;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.DragImage;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG;
    private static final String[] statusTexts;
    private WayBillDetailEntity waybillDetail;
    private ImageView ivStatusOne;
    private ImageView ivStatusTwo;
    private String brokerName;
    private ImageDialog confirmDialog;
    private String vehicleNo;
    private TextView issuedByText;
    private TextView issuedFlagText;
    private ZRvRefreshLayout orderRefresh;
    private TextView orderNoText;
    private ConstraintLayout contentLayout;
    private ConstraintLayout detailLayout;
    private TransportPlanAdapter planAdapter;
    private TextView statusText;
    private boolean hasPendingOrder;
    private boolean autoSubmit;
    private DragImage dragImage;
    private TextView brokerNameText;
    private TextView transitTimeText;
    private double latitude;
    private View rootView;
    private String brokerId;
    private WayBillDetailMapEntity wayBillDetailMap;
    private String vehicleId2;
    private String orderNo;
    private Long planCreateTime;
    private int retryCount;
    private TabAdapter4 tabAdapter;
    private int count;
    private ZSwipeRefreshLayout swipeRefreshLayout;
    private WayBillDetailPopup confirmDialog3;
    private PlanDeductPopup bottomDialog2;
    private TextView vehicleNoText;
    private TextView addressText2;
    private PendingDeductChecker pendingDeductChecker;
    private TextView priceText2;
    private ConstraintLayout contentLayout2;
    private TextView distanceView;
    private TextView counterText;
    private TextView moneyText;
    private long billingCid;
    private TextView tvTen;
    private TextView priceLabel;
    private Boolean canTakeOrder;
    private String orderId2;
    private String areaText;
    private Boolean isSelected;
    private Boolean canFinish;
    private ImageView ivArrow;
    private long lastLocationTime;
    private ImageView ivPhoto;
    private double amount;
    private Boolean autoFlag;
    private ImageView driverImageView;
    private String status = "";
    private boolean firstLoad = true;
    private boolean firstShow = true;
    private final RefreshHandler handler = new RefreshHandler(this);
    private final List<TabEntity> tabEntities = new ArrayList<>();

    /**
     * Fetches the single latest take-order page and routes it by fetchType; pageNo and showAll are
     * only used on the paged path when fetchType is 1.
     */
    private void fetchOrderStatus(final int fetchType, final boolean showAll, final int pageNo) {
        // Earlier requests are cancelled first so a stale response cannot overwrite the state this
        // request sets.
        cancelPendingRequests();

        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "1");
        ApiRequests.getRequest("driver/order/v1.2/take_order_list", this.spUtils.getString(MyContents.ACCESSTOKEN, ""), this.spUtils.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(this.context, "请求中。。。") {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The spinner is stopped before the activity check so it never stays spinning
                // after a failure, even when no toast is shown.
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                // No toast is shown once the hosting activity is gone, since the context would no
                // longer be usable.
                if (isActivityGone(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                try {
                    JSONObject response = new JSONObject(content);
                    String code = response.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        setWayBillDetail(WayBillFragment.this, gson.fromJson(content, WayBillDetail.class));
                        // Only the first entry is read since the page size is 1; an empty list
                        // throws and is reported as a network error by the catch below.
                        setWayBillDetailMap(WayBillFragment.this, getWayBillDetail(WayBillFragment.this).getEntity().getList().get(0));
                        OrderLists allOrders = getDetailMapEntity(WayBillFragment.this).getOrderLists();
                        dispatchModifyType(WayBillFragment.this, fetchType);
                        setListState(WayBillFragment.this, fetchType);
                        // fetchType 1 applies the paged lists, 2 stops the order refresh spinner
                        // and shows history, and any other value applies the plain lists without
                        // showing all.
                        if (fetchType == 1) {
                            applyPagedOrderLists(WayBillFragment.this, allOrders, showAll, pageNo);
                        } else if (fetchType == 2) {
                            getOrderRefresh(WayBillFragment.this).setRefreshing(false);
                            showHistoryOrders(WayBillFragment.this, allOrders);
                        } else {
                            applyOrderLists(WayBillFragment.this, allOrders, false);
                        }
                    } else if ("403".equals(code)) {
                        JSONObject message = response.getJSONObject("message");
                        String subCode = message.getString("subCode");
                        // A token used on another device sends the user to login with mode 1 and
                        // marks the agreement as showing; any other 403 shows a token-expired
                        // toast and uses mode 0.
                        if (subCode != null && "TOKEN:OTHER_DEVICE".equals(subCode)) {
                            setShowingAgreement(WayBillFragment.this, true);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 1);
                        } else {
                            ToastUtil.showMessage("token 失效", WayBillFragment.this.context);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 0);
                        }
                    } else {
                        ToastUtil.showMessage(response.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception exception) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    static RefreshHandler getHandler(WayBillFragment fragment) {
        return fragment.handler;
    }

    static void setDetailEntity(WayBillFragment fragment, WayBillDetailEntity entity) {
        fragment.waybillDetail = entity;
    }

    static void accessShowStatusMessage(WayBillFragment fragment, String message, int type) {
        fragment.showStatusMessage(message, type);
    }

    private void modifyOrderStatus(boolean markProcessed, long approvalId) {
        // The counter is decremented before the request is sent, so it counts attempts rather than
        // successful responses.
        retryCount--;
        AlterCommonRequest requestBody = new AlterCommonRequest();
        requestBody.setUpdateStatus(markProcessed);
        List<Long> approvalIds = new ArrayList<>();
        approvalIds.add(approvalId);
        requestBody.setApprovalIds(approvalIds);
        ApiRequests.postJson("/api/driver/order/v1.0/processorOrderModify", spUtils.getString(MyContents.ACCESSTOKEN, ""),
                spUtils.getString(MyContents.DEVICEID, ""), new Gson().toJson(requestBody), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        CommonBooleanEntity result = new Gson().fromJson(content, CommonBooleanEntity.class);
                        if (result != null && result.getCode() == 200) {
                            // The modify flow finishes only after a successful response once no
                            // pending items remain.
                            if (getPendingCount(WayBillFragment.this) <= 0) {
                                finishPendingModify(WayBillFragment.this);
                            }
                        } else {
                            // A null parsed result would fail here as well, since this branch is
                            // reached whenever result is null.
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    private void showAddresses() {
        counterText.setText(waybillDetail.getLoadAddr());
        tvTen.setText(waybillDetail.getUnloadAddr());
        refreshAddressViews();
    }

    /**
     * Reloads the latest order and picks the plain or paged display; without network the offline
     * sheet is shown and no request is made.
     */
    private void loadTakeOrderList(final boolean showAll) {
        // The secondary content is hidden before loading so it is not left visible behind the
        // result.
        if (contentLayout2.getVisibility() == View.VISIBLE) {
            contentLayout2.setVisibility(View.GONE);
        }
        cancelPendingRequests();
        if (!NetworkUtil.isNetworkConnected(context)) {
            showConfirmSheet();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "1");
        ApiRequests.getRequest("driver/order/v1.2/take_order_list", spUtils.getString(MyContents.ACCESSTOKEN, ""), spUtils.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "请求中。。。") {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                showOffline(WayBillFragment.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                try {
                    JSONObject response = new JSONObject(content);
                    String code = response.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        setWayBillDetail(WayBillFragment.this, gson.fromJson(content, WayBillDetail.class));
                        // Only the first list entry is used because the request asks for a page
                        // size of 1; an empty list throws here and lands in the catch, which shows
                        // the offline sheet.
                        setWayBillDetailMap(WayBillFragment.this, getWayBillDetail(WayBillFragment.this).getEntity().getList().get(0));
                        OrderLists currentOrders = getDetailMapEntity(WayBillFragment.this).getOrderLists();
                        // In detail mode the history list is shown and the detail/refresh
                        // visibility toggles below are skipped.
                        if (isDetailMode(WayBillFragment.this)) {
                            showHistoryOrders(WayBillFragment.this, currentOrders);
                            return;
                        }
                        if (getDetailLayout(WayBillFragment.this).getVisibility() == View.GONE) {
                            getDetailLayout(WayBillFragment.this).setVisibility(View.VISIBLE);
                        }
                        if (getOrderRefresh(WayBillFragment.this).getVisibility() == View.VISIBLE) {
                            getOrderRefresh(WayBillFragment.this).setVisibility(View.GONE);
                        }
                        // The plain list path is taken only when the highlight flag is not 2 and
                        // auto submit is off; either a highlight flag of 2 or auto submit switches
                        // to the paged dispatch path with the drag image shown.
                        if ((getDetailMapEntity(WayBillFragment.this) == null || getDetailMapEntity(WayBillFragment.this).getHighlightFlag() != 2) && !isAutoSubmit(WayBillFragment.this)) {
                            dispatchModifyType(WayBillFragment.this, 0);
                            getDragImage(WayBillFragment.this).setVisibility(View.GONE);
                            applyOrderLists(WayBillFragment.this, currentOrders, showAll);
                        } else {
                            dispatchModifyType(WayBillFragment.this, 1);
                            setBusy(WayBillFragment.this, false);
                            setHighlightVisible(WayBillFragment.this, true);
                            getDragImage(WayBillFragment.this).setVisibility(View.VISIBLE);
                            applyPagedOrderLists(WayBillFragment.this, currentOrders, false, 1);
                        }
                    } else if ("403".equals(code)) {
                        JSONObject message = response.getJSONObject("message");
                        String subCode = message.getString("subCode");
                        if (subCode != null && "TOKEN:OTHER_DEVICE".equals(subCode)) {
                            setShowingAgreement(WayBillFragment.this, true);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 1);
                        } else {
                            ToastUtil.showMessage("token 失效", WayBillFragment.this.context);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 0);
                        }
                    } else {
                        ToastUtil.showMessage(response.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception exception) {
                    showOffline(WayBillFragment.this);
                }
            }
        });
    }

    static ImageDialog getConfirmDialog(WayBillFragment fragment) {
        return fragment.confirmDialog;
    }

    static void setWayBillDetailMap(WayBillFragment fragment, WayBillDetailMapEntity entity) {
        fragment.wayBillDetailMap = entity;
    }

    static void accessShowCancelConfirm(WayBillFragment fragment, String message) {
        fragment.showCancelConfirm(message);
    }

    /**
     * A non-empty business name opens the contract popup built from the cached driver info and the
     * shipper name with phone; otherwise income info is loaded instead. Any open detail or deduct
     * popups are dismissed first so they do not stack.
     */
    private void showContract(WayBillDetailEntity waybill) {
        if (waybill == null) {
            return;
        }
        if (confirmDialog3 != null && confirmDialog3.isShowing()) {
            confirmDialog3.dismiss();
        }
        if (bottomDialog2 != null && bottomDialog2.isShowing()) {
            bottomDialog2.dismiss();
        }
        if (!TextUtils.isEmpty(waybill.getBusiName())) {
            ContractUserInfo userInfo = new ContractUserInfo();
            userInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
            userInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
            userInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
            ContractOrderInfo orderInfo = new ContractOrderInfo();
            orderInfo.setBillingParty(waybill.getShipperCname() + " (" + waybill.getShipperTel() + ")");
            openContractPopup(userInfo, orderInfo);
        } else {
            loadIncomeInfo();
        }
    }

    private void showTransitTime(WayBillDetailEntity waybill) {
        OrderShuntExtendBean shuntExtend = waybill.getOrderShuntExtend();
        if (shuntExtend == null) {
            return;
        }
        Double transTime = shuntExtend.getTransTime();
        // A missing, zero or negative transit time hides the row; a null shuntExtend above returns
        // early and leaves the row's visibility as it was.
        if (transTime == null || transTime <= 0) {
            transitTimeText.setVisibility(View.GONE);
            return;
        }
        transitTimeText.setVisibility(View.VISIBLE);
        // Status "1" and "2" show the raw transit duration, "3" shows a computed arrival time, and
        // any other status hides the view even though a positive transit time exists.
        if ("1".equals(status) || "2".equals(status)) {
            transitTimeText.setText(String.format(getResources().getString(2131755945), String.valueOf(transTime)));
        } else if ("3".equals(status)) {
            // Take time plus transit hours converted to milliseconds gives the expected arrival;
            // for example 2.5 hours adds 2.5 * 3,600,000 = 9,000,000 ms. The product is a double
            // and is cast back to long, so fractional milliseconds are dropped.
            long arrivalTime = (long) (waybill.getTakeTime() + transTime * 60 * 60 * 1000);
            transitTimeText.setText(String.format(getResources().getString(2131756694), TimeUtils.getDotTimeStr(arrivalTime)));
        } else {
            transitTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Records the actual pickup (timeType 1) or unload (any other value) time for the current
     * order; the recorded flag is set only when the server returns code 200 and entity true.
     */
    private void saveActualTime(final long timestamp, final int timeType) {
        // The formatted time is captured once so the request and the confirmation toast show the
        // same value.
        final String dateTime = TimeUtils.getTimeResult(timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId2);
        if (1 == timeType) {
            params.put("timeType", "takegoods");
        } else {
            params.put("timeType", "unloadgoods");
        }
        params.put("realTime", dateTime);
        Gson gson = new Gson();
        ApiRequests.postJson("/api/driver/order/v1.0/save_time", this.spUtils.getString(MyContents.ACCESSTOKEN, ""),
                this.spUtils.getString(MyContents.DEVICEID, ""), gson.toJson(params), new LoadingResponseHandler(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (isActivityGone(WayBillFragment.this)) {
                            return;
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject response = new JSONObject(content);
                            String code = response.getString("code");
                            if (code.equals("200")) {
                                boolean saveSuccess = response.getBoolean("entity");
                                if (saveSuccess) {
                                    if (1 == timeType) {
                                        ToastUtil.showShortToast(String.format("您已记录实际提货时间-%s", dateTime));
                                        markTakeTimeRecorded(WayBillFragment.this, true);
                                    } else {
                                        ToastUtil.showShortToast(String.format("您已记录实际卸货时间-%s", dateTime));
                                        markUnloadTimeRecorded(WayBillFragment.this, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                        }
                    }
                });
    }

    static String getOrderId(WayBillFragment fragment) {
        return fragment.orderId2;
    }

    static void accessReloadOrders(WayBillFragment fragment) {
        fragment.reloadOrders();
    }

    static void showOffline(WayBillFragment fragment) {
        fragment.showConfirmSheet();
    }

    /**
     * showChoice chooses which dialog is dismissed on success: the choice dialog when true, the
     * company dialog otherwise. Failures are silent.
     */
    private void loadContractInfo(final boolean showChoice) {
        Map<String, String> params = new HashMap<>();
        ApiRequests.getRequest("driver/trans_contract/get_information", spUtils.getString(MyContents.ACCESSTOKEN, ""), spUtils.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CompanyResult response = new Gson().fromJson(content, CompanyResult.class);
                if (response == null) {
                    return;
                }
                if (response.getCode() == 200) {
                    if (showChoice) {
                        if (getChoiceDialog(WayBillFragment.this) != null) {
                            getChoiceDialog(WayBillFragment.this).dismiss();
                        }
                    } else {
                        if (getCompanyDialog(WayBillFragment.this) != null) {
                            getCompanyDialog(WayBillFragment.this).dismissDialog();
                        }
                    }
                    CompanyEntity entity = response.getEntity();
                    if (entity != null) {
                        applyCompany(WayBillFragment.this, entity, showChoice);
                    }
                }
            }
        });
    }

    /**
     * Dispatch type 1 turns auto submit on and shows the drag image; every other type turns it off
     * and hides it.
     */
    private void updateDragVisibility(int dispatchType) {
        if (dispatchType == 1) {
            autoSubmit = true;
            if (dragImage.getVisibility() == View.GONE) {
                dragImage.setVisibility(View.VISIBLE);
            }
        } else {
            autoSubmit = false;
            if (dragImage.getVisibility() == View.VISIBLE) {
                dragImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets each check row's colour and icon from a nullable Boolean; null and false share the
     * unchecked look and only true uses the checked look.
     */
    private void updateCheckIndicators(WayBillDetailEntity waybill) {
        autoFlag = waybill.getTakeGoodsTrackCheck();
        isSelected = waybill.getTakeGoodsDocCheck();
        canTakeOrder = waybill.getUnloadGoodsDocCheck();
        canFinish = waybill.getUnloadGoodsTrackCheck();
        Boolean unloadDocChecked = waybill.getTrackCheck();
        // These two results are read but not used.
        waybill.getTakeGoodsTimeCheck();
        waybill.getUnloadGoodsTimeCheck();
        lastLocationTime = waybill.getOrderTime();
        // The plan creation time is kept only for waybills whose type is not 2, so type 2 keeps
        // whatever value was stored before.
        if (waybill.getType() != 2) {
            planCreateTime = waybill.getPlanCreateTime();
        }
        // 提货轨迹
        if (autoFlag == null) {
            addressText2.setTextColor(getResources().getColor(2131099814));
            ivArrow.setBackground(getResources().getDrawable(2131624110));
        } else {
            if (autoFlag) {
                addressText2.setTextColor(getResources().getColor(2131099763));
                ivArrow.setBackground(getResources().getDrawable(2131624111));
            } else {
                addressText2.setTextColor(getResources().getColor(2131099814));
                ivArrow.setBackground(getResources().getDrawable(2131624110));
            }
        }
        // 提货单据
        if (isSelected == null) {
            priceText2.setTextColor(getResources().getColor(2131099814));
            distanceView.setTextColor(getResources().getColor(2131099814));
            ivPhoto.setBackground(getResources().getDrawable(2131624110));
            driverImageView.setBackground(getResources().getDrawable(2131624110));
            distanceView.setText(getResources().getString(2131756668));
        } else {
            distanceView.setTextColor(getResources().getColor(2131099763));
            driverImageView.setBackground(getResources().getDrawable(2131624111));
            distanceView.setText(getResources().getString(2131756673));
            if (isSelected) {
                priceText2.setTextColor(getResources().getColor(2131099763));
                ivPhoto.setBackground(getResources().getDrawable(2131624111));
            } else {
                priceText2.setTextColor(getResources().getColor(2131099814));
                ivPhoto.setBackground(getResources().getDrawable(2131624110));
            }
        }
        // 卸货轨迹
        if (canFinish == null) {
            priceLabel.setTextColor(getResources().getColor(2131099814));
            ivStatusOne.setBackground(getResources().getDrawable(2131624110));
        } else {
            if (canFinish) {
                priceLabel.setTextColor(getResources().getColor(2131099763));
                ivStatusOne.setBackground(getResources().getDrawable(2131624111));
            } else {
                priceLabel.setTextColor(getResources().getColor(2131099814));
                ivStatusOne.setBackground(getResources().getDrawable(2131624110));
            }
        }
        // 卸货单据
        if (canTakeOrder == null) {
            moneyText.setTextColor(getResources().getColor(2131099814));
            ivStatusTwo.setBackground(getResources().getDrawable(2131624110));
        } else {
            // When the unload document flag is present, this row is redrawn from the track check
            // and overrides the pickup document styling set above.
            distanceView.setText(getResources().getString(2131756668));
            if (unloadDocChecked != null && unloadDocChecked) {
                distanceView.setTextColor(getResources().getColor(2131099763));
                driverImageView.setBackground(getResources().getDrawable(2131624111));
            } else {
                distanceView.setTextColor(getResources().getColor(2131099814));
                driverImageView.setBackground(getResources().getDrawable(2131624110));
            }
            if (canTakeOrder) {
                moneyText.setTextColor(getResources().getColor(2131099763));
                ivStatusTwo.setBackground(getResources().getDrawable(2131624111));
            } else {
                moneyText.setTextColor(getResources().getColor(2131099814));
                ivStatusTwo.setBackground(getResources().getDrawable(2131624110));
            }
        }
    }

    static String getVehicleNo(WayBillFragment fragment) {
        return fragment.vehicleNo;
    }

    static void accessCheckArrival(WayBillFragment fragment) {
        fragment.checkArrival();
    }

    static void accessShowDepositDialog(WayBillFragment fragment, String message) {
        fragment.showDepositDialog(message);
    }

    /**
     * Builds one tab per status text with only the first tab checked, then records a normal-order
     * tab click.
     */
    private void initTabs() {
        for (int index = 0; index < statusTexts.length; index++) {
            TabEntity entity = new TabEntity();
            entity.setChecked(index == 0);
            entity.setPos(index);
            entity.setTitle(statusTexts[index]);
            tabEntities.add(entity);
        }
        tabAdapter.setData(tabEntities);
        tabAdapter.notifyDataSetChanged();
        recordEvent(null, UmengUtil.CLICK_TAB_NORMAL_ORDER);
    }

    /**
     * When addresses are hidden, the detailed part is stripped from each full address; if that
     * fails, for example on a null detail, the full address is shown instead.
     */
    private void refreshAddresses(WayBillDetailEntity waybill) {
        if (waybill.isAddrHide()) {
            try {
                counterText.setText(waybill.getLoadAddr().replace(waybill.getLoadDetail(), ""));
            } catch (Exception exception) {
                counterText.setText(waybill.getLoadAddr());
            }
            try {
                tvTen.setText(waybill.getUnloadAddr().replace(waybill.getUnloadDetail(), ""));
            } catch (Exception exception) {
                tvTen.setText(waybill.getUnloadAddr());
            }
        } else {
            counterText.setText(waybill.getLoadAddr());
            tvTen.setText(waybill.getUnloadAddr());
        }
        refreshAddressViews();
    }
}
