/*
 * Shows the driver's pending deductions with their total and pays them all at once through WeChat
 * Pay, then polls the server for the result. A refresh asks the presenter for the list, which
 * comes back through deductWxList. The deduct button opens a confirm dialog, submitDeduct orders
 * payment for every listed item, and deductWxPay hands the returned parameters to launchWxPay.
 * WeChat results arrive as EventBus events, and onResume turns them into a toast or a polling loop
 * run by the handler. The flags submitting, payPendingCheck, payCancelled and checking carry state
 * between these steps, and resetState clears them.
 */
package cn.privabex.trwuliu.driver.business.loans.deduct;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import app.adapter.DeductWxAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DeductWxCheckEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxPayEntity;
import cn.privabex.trwuliu.driver.event.WxPayCancelEvent;
import cn.privabex.trwuliu.driver.event.WxPaySuccessEvent;
import cn.privabex.trwuliu.driver.popdialog.CountdownDialog;
import cn.privabex.trwuliu.driver.popdialog.MoneyDialog;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.union.R;

import deduct.DeductWxPresenter;
import deduct.DeductWxView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class PendingDeductListActivity extends DriverBasePActivity<DeductWxView, DeductWxPresenter<DeductWxView>>
    implements DeductWxView, ZRvRefreshLayout.OnRefreshListener, View.OnClickListener {

  private ZRecyclerView recyclerView;
  private DeductWxAdapter adapter;
  private LinearLayoutManager mLayoutManager;
  private ZRvRefreshLayout refreshLayout;
  private TextView amountView, deductButton;
  private MoneyDialog confirmDialog;
  private CountdownDialog loadingDialog;

  /**
   * Recomputed by updateTotal whenever the list changes; requestDeduct refuses to proceed while it
   * is zero or negative.
   */
  private double totalAmount;

  /**
   * submitting locks the button from order request until the payment ends, payPendingCheck records
   * a success event awaiting onResume, payCancelled defers the cancel toast to onResume, and
   * checking is true while polling runs.
   */
  private boolean checking, payPendingCheck, payCancelled, submitting;
  /**
   * Taken from the order response and used by every poll; polling only starts when it is positive.
   */
  private long deductApplyId;
  /**
   * Reset to 0 by startDeductCheck and raised by scheduleRetry, which stops at 10.
   */
  private int retryCount;
  /**
   * Holds the activity only weakly, so a delayed poll message does not keep a finished activity
   * alive; resetState removes its queued messages.
   */
  private PendingDeductListActivity.WeakActivityHandler handler =
      new WeakActivityHandler(PendingDeductListActivity.this);

  /**
   * The one list handed to the adapter; it is cleared and refilled in place rather than replaced.
   */
  private final List<DeductWxEntity> deductList = new ArrayList<>();

  /** 返回第一个缺失的支付参数名，参数齐全时返回 null */
  private String checkPayParams(DeductWxPayEntity p) {
    // The checks run in a fixed order, so only the first gap is reported: with both appId and sign
    // empty the result is "appId".
    if (TextUtils.isEmpty(p.getAppId())) return "appId";
    if (TextUtils.isEmpty(p.getPartnerId())) return "partnerId";
    if (TextUtils.isEmpty(p.getPrepayId())) return "prepayId";
    if (TextUtils.isEmpty(p.getPackageValue())) return "packageValue";
    if (TextUtils.isEmpty(p.getNonceStr())) return "nonceStr";
    if (TextUtils.isEmpty(p.getTimeStamp())) return "timeStamp";
    if (TextUtils.isEmpty(p.getSign())) return "sign";
    return null;
  }

  private void dismissConfirmDialog() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
  }

  private void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismissDialog();
    }
  }

  /**
   * Must run after initView, because updateTotal writes to amountView and autoRefresh triggers
   * onRefresh. The EventBus registration here is undone in onDestroy.
   */
  private void initData() {
    EventBusUtil.getInstance().register(this);
    updateTotal();
    refreshLayout.autoRefresh();
  }

  private void initListener() {
    refreshLayout.setRefreshListener(this);
    adapter.setOnItemClickListener(
        new DeductWxAdapter.DeductWxClickListener() {
          @Override
          public void onPrimaryClick(int position) {
            if (ClickUtils.isFastClick()) return;
            List<DeductWxEntity> items = adapter.getData();
            // The click position is checked against the current data, since the list may have been
            // replaced after the row was bound.
            if (items == null || position < 0 || position >= items.size()) return;
            DeductWxEntity entity = items.get(position);
            if (entity == null) return;
            // Only entries with a positive order id open the waybill detail; the id is passed as a
            // string.
            if (entity.getOrderId() > 0) {
              startActivity(
                  new Intent(PendingDeductListActivity.this, WayBillDetailActivity.class)
                      .putExtra("backname", "运单")
                      .putExtra("id", String.valueOf(entity.getOrderId())));
            }
          }
        });
  }

  private void initView() {
    TextView titleTv = (TextView) findViewById(R.id.tv_title);
    TextView rightTextView = (TextView) findViewById(R.id.tv_right);
    RelativeLayout rlit = (RelativeLayout) findViewById(R.id.back_layout);
    amountView = (TextView) findViewById(R.id.amount_view2);
    deductButton = (TextView) findViewById(R.id.deduct_button);
    refreshLayout = (ZRvRefreshLayout) findViewById(R.id.refresh_layout3);
    recyclerView = refreshLayout.zRecyclerView;
    titleTv.setText(getResources().getString(R.string.pending_deduct_title));
    rightTextView.setText(getResources().getString(R.string.back));
    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mLayoutManager.setSmoothScrollbarEnabled(true);
    recyclerView.setLayoutManager(mLayoutManager);
    EmptyView emptyView =
        new EmptyView(
            this,
            new EmptyDataLite(
                R.mipmap.ic_empty_record,
                getResources().getString(R.string.pending_deduct_empty),
                null,
                EmptyEnum.STATUE_DEFAULT));
    adapter = new DeductWxAdapter();
    // The empty view appears whenever the adapter data is empty, including after a refresh returns
    // nothing.
    adapter.addRvEmptyView(emptyView);
    recyclerView.setAdapter(adapter);
    rlit.setOnClickListener(this);
    deductButton.setOnClickListener(this);
  }

  @Override
  protected DeductWxPresenter<DeductWxView> createPresenter() {
    return new DeductWxPresenter<>();
  }

  @Override
  public void deductWxCheck(DeductWxCheckEntity result) {
    // A missing result is treated as "not settled yet" and uses up a retry instead of ending the
    // check.
    if (result == null) {
      scheduleRetry();
      return;
    }
    int status = result.getStatus();
    // Status 4 is the success path: polling stops, RESULT_OK is set and the page closes.
    if (status == 4) {
      resetState();
      ToastUtil.showShortToast(getResources().getString(R.string.pay_success));
      setResult(RESULT_OK);
      finish();
    } else if (status == 5) {
      resetState();
      String msg = result.getMessage();
      ToastUtil.showShortToast(
          TextUtils.isEmpty(msg) ? getResources().getString(R.string.pay_failed) : msg);
    } else if (status == 1 || status == 3) {
      scheduleRetry();
    } else {
      // 未知状态，继续轮询
      scheduleRetry();
    }
  }

  @Override
  public void deductWxList(List<DeductWxEntity> list) {
    // Clearing first means a null or empty response empties the page and sets the total to 0.
    deductList.clear();
    if (list != null && !list.isEmpty()) {
      deductList.addAll(list);
    }
    adapter.setData(deductList);
    adapter.notifyDataSetChanged();
    updateTotal();
  }

  /** 1. 点立即抵扣 → 弹确认框 */
  private void requestDeduct() {
    // Blocks a second confirm dialog while an order is already in flight.
    if (submitting) return;
    if (totalAmount <= 0 || deductList.isEmpty()) {
      ToastUtil.showShortToast(getResources().getString(R.string.pending_deduct_empty));
      return;
    }
    showConfirmDialog();
  }

  /** 2. 调下单接口 */
  private void submitDeduct() {
    if (submitting) return;
    // Collects the applyId of every non-null entry in the list; there is no per-item selection.
    List<Long> ids = new ArrayList<>();
    for (DeductWxEntity entity : deductList) {
      if (entity != null) ids.add(entity.getApplyId());
    }
    if (ids.isEmpty()) {
      ToastUtil.showShortToast(getResources().getString(R.string.pending_deduct_empty));
      return;
    }
    // Set before the request. It is cleared by a null response, failed parameter checks, WeChat
    // not installed, sendReq returning false, a cancel event, resetState, or an onResume with no
    // pending check.
    submitting = true;
    presenter.payDeductWx(ids);
  }

  /** 3. 拿到 payparams → 拉起微信 */
  @Override
  public void deductWxPay(DeductWxPayEntity payParams) {
    if (payParams == null) {
      submitting = false;
      ToastUtil.showShortToast(getResources().getString(R.string.pay_failed));
      return;
    }
    // Stored before launching WeChat so the later polls know which application to check.
    deductApplyId = payParams.getDeductApplyId();
    launchWxPay(payParams);
  }

  /** 微信支付成功回调：标记待检测 */
  @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
  public void onEvent(WxPaySuccessEvent event) {
    markPayPending();
  }

  /** 微信侧未完成支付：结束本次抵扣，回到页面时提示 */
  @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
  public void onEvent(WxPayCancelEvent event) {
    new StringBuilder().append("微信侧未完成支付，errCode=").append(event.getErrCode());
    // A cancel event is ignored when no payment is in flight or polling has already begun.
    if (!submitting) {
      return;
    }
    if (checking) {
      return;
    }
    submitting = false;
    payPendingCheck = false;
    // Drops any queued poll so none runs after the cancellation.
    handler.removeCallbacksAndMessages(null);
    payCancelled = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // While polling runs, coming back to the page changes nothing.
    if (checking) return;
    if (payCancelled) {
      payCancelled = false;
      ToastUtil.showShortToast(getResources().getString(R.string.pay_cancelled));
    }
    // Polling starts only here, after the user returns from WeChat with a success event recorded
    // and a positive id. Returning without any event clears submitting so the button works again.
    if (payPendingCheck && deductApplyId > 0) {
      payPendingCheck = false;
      startDeductCheck();
    } else {
      submitting = false;
    }
  }

  /** 收到微信支付成功宣告后标记待轮询 */
  private void markPayPending() {
    // A success event counts only for a payment this page started and only before polling begins.
    if (!submitting || deductApplyId <= 0) return;
    if (checking) return;
    payPendingCheck = true;
  }

  // --- 轮询校验 ---------------------------------------------------------

  private void startDeductCheck() {
    // The first check is sent at once; later checks are driven by scheduleRetry through the
    // handler.
    checking = true;
    retryCount = 0;
    showLoadingDialog();
    presenter.checkDeductWx(deductApplyId);
  }

  private void scheduleRetry() {
    // With retryCount starting at 0, up to 10 retries are queued 2000 ms apart. That allows 11
    // checks in total, about 20 seconds, before the timeout toast.
    if (retryCount >= 10) {
      resetState();
      ToastUtil.showShortToast(getResources().getString(R.string.pay_result_timeout));
      return;
    }
    retryCount++;
    // Clearing first keeps at most one poll message pending.
    handler.removeCallbacksAndMessages(null);
    handler.sendEmptyMessageDelayed(1, 2000);
  }

  /**
   * The shared exit for success, failure, timeout and destroy: all flags are cleared, polls stop
   * and the loading dialog closes.
   */
  private void resetState() {
    checking = false;
    payPendingCheck = false;
    payCancelled = false;
    submitting = false;
    handler.removeCallbacksAndMessages(null);
    dismissLoadingDialog();
  }

  private void updateTotal() {
    // Entries are summed as a double; for example, amounts 12.5 and 7.5 give 20.0, which is passed
    // to moneyFormat as "20.0".
    totalAmount = 0;
    for (DeductWxEntity entity : deductList) {
      if (entity != null) totalAmount += entity.getAmount();
    }
    amountView.setText(
        String.format(
            getResources().getString(R.string.pending_deduct_total), Utils.moneyFormat(String.valueOf(totalAmount))));
  }

  // ---- Dialogs --------------------------------------------------------

  private void showConfirmDialog() {
    // The dialog and its listener are created once; setMoney refreshes the amount on every show.
    if (confirmDialog == null) {
      confirmDialog = new MoneyDialog(this);
      confirmDialog.setOnConfirmListener(
          new MoneyDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
              submitDeduct();
            }
          });
    }
    confirmDialog.setMoney(totalAmount).show();
  }

  private void showLoadingDialog() {
    // The countdown dialog is created once and restarted on each check.
    if (loadingDialog == null) {
      loadingDialog = new CountdownDialog(this);
    }
    loadingDialog.startCountdown(1).show();
  }

  // ---- WeChat ---------------------------------------------------------

  private void launchWxPay(DeductWxPayEntity p) {
    if (p == null) {
      submitting = false;
      ToastUtil.showShortToast(getResources().getString(R.string.pay_failed));
      return;
    }
    // A missing field ends the attempt before WeChat is called, and its name is put into the
    // toast.
    String piece = checkPayParams(p);
    if (!TextUtils.isEmpty(piece)) {
      submitting = false;
      new StringBuilder().append("微信支付参数缺失：").append(piece)
          .append("，下单接口返回=").append(p);
      ToastUtil.showShortToast(getResources().getString(R.string.wechat_pay_param_missing, piece));
      return;
    }
    if (!"YOUR_WX_APP_ID".equals(p.getAppId())) {
      new StringBuilder()
          .append("appId 与服务端返回不一致，本地=YOUR_WX_APP_ID，服务端=")
          .append(p.getAppId());
    }
    // The SDK instance uses the fixed literal app id, while the request below carries the appId
    // returned by the server.
    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    if (!wxapi.isWXAppInstalled()) {
      submitting = false;
      ToastUtil.showShortToast(getResources().getString(R.string.wechat_not_installed));
      return;
    }
    wxapi.registerApp("YOUR_WX_APP_ID");
    PayReq req = new PayReq();
    req.appId = p.getAppId();
    req.partnerId = p.getPartnerId();
    req.prepayId = p.getPrepayId();
    req.packageValue = p.getPackageValue();
    req.nonceStr = p.getNonceStr();
    req.timeStamp = p.getTimeStamp();
    req.sign = p.getSign();
    // A false return means WeChat did not take the request, so submitting is cleared and the user
    // can try again.
    boolean sent = wxapi.sendReq(req);
    if (!sent) {
      submitting = false;
      new StringBuilder().append("微信 sendReq 返回 false，参数=").append(p);
      ToastUtil.showShortToast(getResources().getString(R.string.wechat_pay_failed));
    }
  }

  // ---- Handler for polling -------------------------------------------

  private static class WeakActivityHandler extends Handler {
    private final WeakReference<PendingDeductListActivity> activityRef;

    WeakActivityHandler(PendingDeductListActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      PendingDeductListActivity activity = activityRef.get();
      // Once the activity has been collected, the message is dropped.
      if (activity == null) return;
      // Only message 1, which scheduleRetry posts, triggers a check with the current
      // deductApplyId.
      if (msg.what == 1) {
        activity.presenter.checkDeductWx(activity.deductApplyId);
      }
    }
  }

  // ---- Lifecycle / refresh -------------------------------------------

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.driver_activity_pending_deduct_list);
    initView();
    initListener();
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops polling and closes the loading dialog so no callback touches the destroyed page.
    resetState();
    dismissConfirmDialog();
    EventBusUtil.getInstance().unregister(this);
  }

  @Override
  public void refreshFinish() {
    if (refreshLayout != null) refreshLayout.setRefreshing(false);
  }

  @Override
  public void onRefresh() {
    // Without a network the spinner stops and no request is sent.
    if (!NetworkUtil.isNetworkConnected(this)) {
      refreshFinish();
      ToastUtil.showShortToast(getResources().getString(R.string.network_error));
      return;
    }
    presenter.loadDeductWxList();
  }

  @Override
  public void onClick(View v) {
    // Throttles repeated taps for both back and deduct.
    if (ClickUtils.isFastClick()) return;
    int id = v.getId();
    if (id == R.id.back_layout) {
      finish();
    } else if (id == R.id.deduct_button) {
      requestDeduct();
    }
  }
}
