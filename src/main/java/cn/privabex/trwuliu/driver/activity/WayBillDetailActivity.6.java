package cn.privabex.trwuliu.driver.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverDeposit;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import org.json.JSONObject;

public class WayBillDetailActivity extends BaseActivity {

    private int orderStatus;
    private Integer auditStatus;
    private String orderId = "";
    private long businessType;

    // ==================== 字符串数据 ====================

    /** 提货凭证 */
    private String takeDoc;
    /** 磅单号 */
    private String poundNo;
    /** 磅单 */
    private String poundDoc;
    /** 运量单位 */
    private String capacityUnit;
    private String contactPhone;
    private String shipperName;
    private String loadDoc;
    private String unloadDoc;
    private String shareUrl;
    private String remarkContent;

    // ==================== View 引用 ====================

    // ---------- 顶部状态栏 ----------
    /** 主状态标签，如"待提货"、"待卸货"等 */
    private TextView statusButton;
    private Button btnConfirm;
    /** 运费单价 / 预估运费 标题标签 */
    private TextView amountText2;
    /** 运费金额 */
    private TextView textValue2;
    /** 金额单位 */
    private TextView tvBtnPause;
    private TextView fareLabel;
    private TextView noticeText;
    private TextView deadlineText;
    private TextView cargoText;
    private ImageView avatarView;
    private MagicIndicator indicatorBottom;
    private View container;

    // ---------- 状态区 ----------
    private ConstraintLayout statusLayout;
    private LinearLayout llTimelineC;
    private View cityLayout;
    private View bottomLine;
    private LinearLayout llBody;
    private TextView orderStatusText2;
    private View viewPagerContainerTop;
    private View viewPagerContainerBottom;
    private TextView tvRemarkTitle;
    private TextView textName;

    // ---------- 地址显示 ----------
    /** 装货地址 */
    private TextView score2Name;
    /** 卸货地址 */
    private TextView score3Name;

    // ---------- 凭证 / 磅单 ----------
    /** 提货凭证说明 */
    private TextView cargoText1;
    /** 磅单说明 */
    private TextView poundNoLabel;
    private ImageView imageFourth;
    private ImageView imageFifth;
    /** 磅单审核结果区域 */
    private ConstraintLayout changeLayout;
    /** 磅单审核结果标题 */
    private TextView remarkText;
    /** 磅单审核结果内容 */
    private TextView modifyInfoText;
    private TextView tvEndTime;
    private LinearLayout llCompanyInfo;

    // ---------- 运量 ----------
    private TextView takeCapacityText;

    // ---------- 保证金区 ----------
    private TextView tvDeliverHint;
    private LinearLayout rateLayout;
    /** 保证金金额 */
    private TextView confirmText;
    /** 保证金支付状态 */
    private TextView takeTimeText;
    private View rejectDivider;
    private View pendingDivider;
    /** 退款申请状态区域 */
    private LinearLayout refundStatusLayout;
    /** 退款申请状态 */
    private TextView driverView;
    private LinearLayout llSignRow;
    private TextView nameText;
    /** 退款驳回原因 */
    private TextView cancelView;

    // ---------- 底部操作按钮区 ----------
    private Button btnConfirm2;

    // ---------- 其他 ----------
    private TextView textConsignorTel;
    private TextView textTenthRow;
    private TextView tvPagerCount;
    private TextView tvBtnAgainOrder;
    private TextView statusButton2;
    private TextView deliverTimeText;
    private TextView deadlineView;
    private TextView remark;
    private TextView remarkText2;
    private TextView scoreLabel;
    private TextView completionTitle;
    private TextView textValue;
    private LinearLayout hrTopDriverData;
    private LinearLayout extraLayout;
    private LinearLayout recipientLayout;
    private LinearLayout feeLayout;
    private ConstraintLayout bottomLayout3;
    private ConstraintLayout bottomLayout1;

    // ==================== static 封装 ====================

    static void cancelWaitTake(WayBillDetailActivity activity, String reasonCode, String reasonText) {
        activity.cancelWaitTakeOrder(reasonCode, reasonText);
    }

    static void invokeRefundApply(WayBillDetailActivity activity, Map<String, Object> params) {
        activity.submitRefundApply(params);
    }

    static void invokeRefundDeposit(WayBillDetailActivity activity, Map<String, Object> params) {
        activity.refundDeposit(params);
    }

    static void invokeFetchUserInfo(WayBillDetailActivity activity) {
        activity.fetchHuanxinUserInfo();
    }

    static void invokeFetchElnoNor(WayBillDetailActivity activity) {
        activity.fetchElnoNor();
    }

    // ==================== 各状态绑定方法 ====================
    
    /**
     * 待签收
     */
    private void bindToBeSigned(WayBillDetailEntity order) {
        // 显示状态区
        statusLayout.setVisibility(View.VISIBLE);

        statusButton.setText("待签收");
        statusButton.setTextColor(getResources().getColor(R.color.positive_status_text));
        statusButton.setBackgroundResource(R.drawable.orange_back);

        amountText2.setText("预估运费");
        // The "under review" text replaces the amount only when orderStatus is 3 and auditStatus
        // is 2; auditStatus is boxed, so the null check must come first or unboxing throws.
        // Otherwise the estimate is shown with the 元 unit.
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            textValue2.setText(getResources().getString(R.string.money_under_review));
        } else {
            textValue2.setText(Utils.fun2(BigDecimal.valueOf(order.getEstimateAmount())));
            tvBtnPause.setText("元");
        }
        //显示运单详细信息
        llBody.setVisibility(View.VISIBLE);
        orderStatusText2.setVisibility(View.VISIBLE);

        // 地址数据
        score2Name.setText(order.getLoadAddr());
        score3Name.setText(order.getUnloadAddr());

        viewPagerContainerTop.setVisibility(View.VISIBLE);
        viewPagerContainerBottom.setVisibility(View.VISIBLE);
        tvRemarkTitle.setVisibility(View.VISIBLE);
        textName.setVisibility(View.VISIBLE);
        // 按是否有提货凭证显示说明
        if (TextUtils.isEmpty(takeDoc)) {
            cargoText1.setText(getResources().getString(R.string.no_certificate));
        } else {
            cargoText1.setText(getResources().getString(R.string.need_certificate));
        }

        // The label choice is inverted relative to the name: an empty poundNo selects
        // has_pound_no, a non-empty one selects no_pound_no. Keep this pairing unless the string
        // resources are swapped too.
        if (TextUtils.isEmpty(poundNo)) {
            poundNoLabel.setText(getResources().getString(R.string.has_pound_no));
        } else {
            poundNoLabel.setText(getResources().getString(R.string.no_pound_no));
        }

        // Order matters: bindPoundDocStatus runs last so it can hide poundNoLabel and cargoText1
        // after the certificate texts above were set; moving it earlier would let later binds be
        // overridden inconsistently.
        bindDepositStatus(order);
        updateFeeDisplay();
        bindFeeSection();
        bindOrderHeader(order);
        bindTakeCapacity(order);
        bindUnloadCapacity(order);
        bindPoundDocStatus(order);
    }

    /**
     * 待提货
     */
    private void bindWaitTake(WayBillDetailEntity order) {
        // 显示状态区，隐藏 llTimelineC 和 cityLayout
        statusLayout.setVisibility(View.VISIBLE);
        llTimelineC.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);

        statusButton.setText("待提货");
        statusButton.setTextColor(getResources().getColor(R.color.light_orange));
        statusButton.setBackgroundResource(R.drawable.ksd);

        score2Name.setText(order.getLoadAddr());
        score3Name.setText(order.getUnloadAddr());

        amountText2.setText("运费单价");

        // 保证金检查
        DriverDeposit deposit = order.getDriverDeposit();
        // For type 6 orders the deposit must be in status 3 (paid) before pickup; a missing
        // deposit counts as unpaid. Only after that check does the service-fee flag decide between
        // paying the fee and picking up.
        if (order.getType() == 6 && (deposit == null || deposit.getStatus() != 3)) {
            // 保证金未支付
            btnConfirm2.setText("支付保证金");
        } else {
            // 需支付服务费
            if(order.isNeedPayInfoCost()){
                btnConfirm2.setText(getResources().getString(R.string.pay_serve));
            }else{
                btnConfirm2.setText("提货");
            }

        }

        // bindDepositStatus may overwrite btnConfirm2's text (re-apply when status is "1" with no
        // deposit), so it must run after the button text is chosen here.
        bindBrokerProfit(order);
        bindDepositStatus(order);
        updateFreightPriceView();
        bindFeeSection();
    }

    /**
     * 待接单
     */
    private void bindWaitAccept(WayBillDetailEntity order) {
        // 隐藏状态区
        statusLayout.setVisibility(View.GONE);
        llTimelineC.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);

        statusButton.setText("待接单");
        statusButton.setTextColor(getResources().getColor(R.color.grey));
        statusButton.setBackgroundResource(R.drawable.dkd);

        amountText2.setText("运费单价");
        btnConfirm2.setText("立即接单");
        bottomLine.setVisibility(View.GONE);

        bindBrokerProfit(order);
        bindDepositStatus(order);
        updateFreightPriceView();
        bindAddresses(order);
        bindFeeSection();

    }

    /**
     * 待卸货
     */
    private void bindToUnload(WayBillDetailEntity order) {
        // 显示状态区
        statusLayout.setVisibility(View.VISIBLE);

        statusButton.setText("待卸货");
        statusButton.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
        statusButton.setBackgroundResource(R.drawable.dxhuo);

        amountText2.setText("预估运费");
         // Same review rule as in bindToBeSigned: amount hidden only for orderStatus 3 with
         // auditStatus 2, null auditStatus falls through to the estimate.
         if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            textValue2.setText(getResources().getString(R.string.money_under_review));
        }else{
            textValue2.setText(Utils.fun2(BigDecimal.valueOf(order.getEstimateAmount())));
            tvBtnPause.setText("元");
        }

        // 地址数据
        score2Name.setText(order.getLoadAddr());
        score3Name.setText(order.getUnloadAddr());

        // 显示运单详情
        llBody.setVisibility(View.VISIBLE);
        orderStatusText2.setVisibility(View.VISIBLE);
        viewPagerContainerTop.setVisibility(View.VISIBLE);
        tvRemarkTitle.setVisibility(View.VISIBLE);

        btnConfirm2.setText("卸货");

        if (TextUtils.isEmpty(takeDoc)) {
            cargoText1.setText(getResources().getString(R.string.no_certificate));
        } else {
            cargoText1.setText(getResources().getString(R.string.need_certificate));
        }

        bindDepositStatus(order);
        updateFeeDisplay();
        bindFeeSection();
        bindOrderHeader(order);
        bindTakeCapacity(order);
    }

    /**
     * 显示货主提货运量
     */
    private void bindTakeCapacity(WayBillDetailEntity order) {
        OrderExtendEntity extend = order.getExtend();
        // With no extend data the capacity text is left unchanged rather than cleared.
        if (extend == null) {
            return;
        }
        // Prints the capacity and unit separated by a space, e.g. 12.5 and "吨" give "12.5 吨"; a
        // null capacityUnit prints as "null".
        takeCapacityText.setText(String.format("%s %s", Double.valueOf(extend.getShipperTakeCapacity()), capacityUnit));
    }

    /**
     * 磅单审核状态
     */
    private void bindPoundDocStatus(WayBillDetailEntity order) {
        if (order == null) {
            return;
        }
        Integer pdcs = order.getPoundDocCheckStatus();
        // A null check status leaves the voucher and pound views as the status binders set them;
        // any non-null value first hides all four, and only status 0 restores some of them.
        if (pdcs != null) {
            poundNoLabel.setVisibility(View.GONE);
            cargoText1.setVisibility(View.GONE);
            imageFourth.setVisibility(View.GONE);
            imageFifth.setVisibility(View.GONE);
            if (pdcs == 1) {
                changeLayout.setVisibility(View.VISIBLE);
                remarkText.setText(getResources().getString(R.string.pound_doc_check_status_title));
                modifyInfoText.setText(getResources().getString(R.string.pound_doc_check_pass));
                tvEndTime.setVisibility(View.GONE);
                llCompanyInfo.setVisibility(View.GONE);
            } else if (pdcs == 3) {
                changeLayout.setVisibility(View.VISIBLE);
                remarkText.setText(getResources().getString(R.string.pound_doc_notice_doc));
                // Status 3 reads extend without a null check, so an order with pound status 3 is
                // expected to carry extend data.
                OrderExtendEntity extend = order.getExtend();
                llCompanyInfo.setVisibility(View.VISIBLE);

                //提货、卸货单据审核状态
                Integer takeDocCheckStatus = extend.getTakeDocCheckStatus();
                Integer unloadDocCheckStatus = extend.getUnloadDocCheckStatus();
                StringBuilder sb = new StringBuilder();
                // 如果提货单据未通过
                if (takeDocCheckStatus != null && takeDocCheckStatus == 3) {
                    String takeDocCheckMsg = extend.getTakeDocCheckMsg();
                    if (!TextUtils.isEmpty(takeDocCheckMsg)) {
                        sb.append("提货-" + takeDocCheckMsg);
                    }
                }
                // 如果卸货单据未通过
                if (unloadDocCheckStatus != null && unloadDocCheckStatus == 3) {
                    String unloadDocCheckMsg = extend.getUnloadDocCheckMsg();
                    // The separator is added only when both parts are non-empty, so a lone unload
                    // message has no leading ";".
                    if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(unloadDocCheckMsg)) {
                        sb.append(";");
                    }
                    if (!TextUtils.isEmpty(unloadDocCheckMsg)) {
                        sb.append("卸货-" + unloadDocCheckMsg);
                    }

                }

                String warnMessage = sb.toString();
                // If neither document left a message, the result line is hidden while the title
                // still shows.
                if (!TextUtils.isEmpty(warnMessage)) {
                    modifyInfoText.setText(getResources().getString(R.string.pound_doc_no_match) + warnMessage);
                    modifyInfoText.setVisibility(View.VISIBLE);
                } else {
                    modifyInfoText.setVisibility(View.GONE);
                }


            } else if (pdcs == 0) {
                // Status 0 re-shows the pound hint only when no pound document is stored yet.
                if (TextUtils.isEmpty(poundDoc)) {
                    poundNoLabel.setVisibility(View.VISIBLE);
                }
                cargoText1.setVisibility(View.VISIBLE);
            } else {
                changeLayout.setVisibility(View.GONE);
                llCompanyInfo.setVisibility(View.GONE);
            }
        }
    }

    // ==================== 操作方法 ====================

    /**
     * 申请运单
     */
    private void applyForOrder() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            // The error is only shown while the activity is alive, avoiding UI work on a closing
            // screen.
            if (!isFinishing() && !isDestroyed()) {
                showNetworkError();
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        ApiRequests.getRequest("driver/apply/do_apply", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.getString("code");
                            // Any parse error in the response is swallowed silently, so malformed
                            // replies give no feedback.
                            if (code.equals("200")) {
                                ToastUtil.showMessage("已发送要求给货主", WayBillDetailActivity.this.mContext);
                            } else {
                                ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * 取消运单
     */
    private void cancelOrder() {

        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.net_work_not_connect));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.postJson("/api/driver/order/v1.1/cancel_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");

                    if (code.equals("200")) {
                        // Success requires both code "200" and a positive entity; otherwise the
                        // server message is shown and the screen stays open.
                        if (jsonObject.getLong("entity") > 0) {
                            // Before finishing, the shared texts are reset and cached trajectory
                            // data is cleared so a cancelled order leaves no tracking state;
                            // RESULT_OK tells the caller to refresh.
                            WayBillDetailActivity.setTipText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            WayBillDetailActivity.setTakeTimeText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            WayBillDetailActivity.callD1(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            TrajectoryInfoUtil.clearTrajectoryInfo();
                            WayBillDetailActivity.this.setResult(RESULT_OK);
                            WayBillDetailActivity.this.finish();
                        } else {
                            ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                        }
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                }

            }
        });

    }

    /**
     * 取消待提货运单
     */
    private void cancelWaitTakeOrder(String orderCode, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // reason and remark are only sent when non-empty; the server receives just orderId and
        // shipperCid otherwise.
        if (!TextUtils.isEmpty(orderCode)) {
            params.put("reason", orderCode);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("remark", reason);
        }

        // shipperCid is filled from businessType.
        params.put("shipperCid", businessType);
        ApiRequests.postJson("/api/driver/order/v1.0/cancel_wait_take_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");

                    if (code.equals("200")) {
                        // This endpoint reports success as a boolean entity, unlike cancelOrder's
                        // numeric one; getBoolean throws on other types and lands in the
                        // network-error toast.
                        if (jsonObject.getBoolean("entity")) {
                            WayBillDetailActivity.setTipText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            WayBillDetailActivity.setTakeTimeText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            WayBillDetailActivity.callD1(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            TrajectoryInfoUtil.clearTrajectoryInfo();
                            WayBillDetailActivity.this.setResult(RESULT_OK);
                            WayBillDetailActivity.this.finish();
                        } else {
                            ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                        }
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                }


            }
        });

    }

    /**
     * 申请退还保证金
     */
    private void submitRefundApply(Map<String, Object> params) {
        ApiRequests.postJson("/api/driver/order/v1.0/refund_deposit_apply", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");

                    if (code.equals("200")) {
                        // Success here means a non-empty entity string; the screen closes without
                        // setting a result.
                        if (!TextUtils.isEmpty(jsonObject.getString("entity"))) {
                            ToastUtil.showShortToast(WayBillDetailActivity.this.getResources().getString(2131755415));
                            WayBillDetailActivity.this.finish();
                        } else {
                            ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                        }
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                }
            }
        });
    }

    // ==================== 工具方法 ====================


    /**
     * 切换区域展开/收起状态
     *
     * @param contentView 内容区域
     * @param arrowView   箭头图标
     */
    private void toggleSection(View contentView, ImageView arrowView) {
        // Anything not VISIBLE, including INVISIBLE, is treated as collapsed and expanded on
        // toggle.
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            arrowView.setBackgroundResource(R.mipmap.jt_down);
        } else {
            contentView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.mipmap.jt_up);
        }
    }

    /**
     * 添加图片页码变更事件：
     * 显示当前/总页数，左右箭头按页码显隐
     */
    private void addPageListener(final int pagerCount, final MagicIndicator indicator, final ViewPager viewPager, final ImageView btnBefore, final ImageView btnNext, final TextView tvProgress) {
        // Scroll events are forwarded to the indicator so it stays in sync with the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                if (tvProgress.getVisibility() == View.VISIBLE) {
                    // Page numbers are shown 1-based, e.g. position 0 of 3 reads "1/3"; updated
                    // only when the counter is visible.
                    tvProgress.setText((position + 1) + "/" + pagerCount);
                }

                // The previous arrow hides on the first page and the next arrow on the last, e.g.
                // with 3 pages next hides at position 2; with 1 page both hide.
                if (position > 0) {
                    btnBefore.setVisibility(View.VISIBLE);
                } else {
                    btnBefore.setVisibility(View.GONE);
                }

                if (position == pagerCount - 1) {
                    btnNext.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 保证金状态
     */
    private void bindDepositStatus(WayBillDetailEntity order) {
        DriverDeposit deposit = order.getDriverDeposit();
        // Without a deposit record only type 6 orders show the deposit area, as unpaid; the amount
        // is fetched separately and other types leave the area untouched.
        if (deposit == null) {
            if (order.getType() == 6) {
                // Status compared as the string "1"; null status is handled by calling equals on
                // the literal.
                if("1".equals(order.getStatus())){
                    btnConfirm2.setText(getResources().getString(R.string.order_re_apply));
                }
                requestDepositAmount();
                tvDeliverHint.setVisibility(View.VISIBLE);
                rateLayout.setVisibility(View.VISIBLE);
                rejectDivider.setVisibility(View.GONE);
                pendingDivider.setVisibility(View.GONE);
                refundStatusLayout.setVisibility(View.GONE);
                llSignRow.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                takeTimeText.setText("未支付");
            }

            return;
        }
        tvDeliverHint.setVisibility(View.VISIBLE);
        rateLayout.setVisibility(View.VISIBLE);

        int depositStatus = deposit.getStatus();
        confirmText.setText(deposit.getMoney() + " 元");

        // All refund-related views are reset first so each case shows only its own rows, which
        // matters when the view is rebound with a new status.
        rejectDivider.setVisibility(View.GONE);
        pendingDivider.setVisibility(View.GONE);
        refundStatusLayout.setVisibility(View.GONE);
        llSignRow.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);

        // Statuses 1, 2 and 4 count as unpaid; 5 and 7 still count as paid because the deposit is
        // held; only 6 means refunded. Unknown values leave the payment text unchanged.
        switch (depositStatus) {
            case 1:
            case 2:
            case 4:
                takeTimeText.setText("未支付");
                break;
            case 3: // 已支付
                takeTimeText.setText("已支付");

                break;
            case 5: // 已提交，审核中
                takeTimeText.setText("已支付");
                rejectDivider.setVisibility(View.VISIBLE);
                refundStatusLayout.setVisibility(View.VISIBLE);
                driverView.setText("已提交,审核中");
                break;
            case 6:// 申请已通过
                takeTimeText.setText("已退款");
                rejectDivider.setVisibility(View.VISIBLE);
                refundStatusLayout.setVisibility(View.VISIBLE);
                driverView.setText("申请已通过");


                break;
            case 7://申请被驳回
                takeTimeText.setText("已支付");
                rejectDivider.setVisibility(View.VISIBLE);
                refundStatusLayout.setVisibility(View.VISIBLE);
                driverView.setText("申请被驳回");

                String refundMsg = deposit.getRefundRejectMsg();
                // An empty rejection reason is shown as "-" so the row is never blank.
                if (TextUtils.isEmpty(refundMsg)) {
                    cancelView.setText("-");
                } else {
                    cancelView.setText(refundMsg);
                }

                nameText.setVisibility(View.VISIBLE);
                pendingDivider.setVisibility(View.VISIBLE);
                llSignRow.setVisibility(View.VISIBLE);
                break;
        }
    }

}
