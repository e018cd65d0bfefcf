/*
 * Shows the result screen after a waybill operation. initData reads load and unload coordinates,
 * the order id, supplier details and optional carrier-driver details from the launching intent,
 * then picks status texts from operState. When the order id is positive it requests the order
 * detail. For type-3 orders from the two listed shipper ids, getOrderDetailResult then asks for a
 * fraud-inform count; that count comes back in checkFraudInformNum and may open a bottom dialog
 * whose answer is uploaded through updateFraudInformNum2. A later updateFraudInformNum callback
 * with isArbitrary true opens FraudReportActivity and closes this screen.
 */
package cn.privabex.trwuliu.driver.business.orders.success;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.FraudReportActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.RefuelingActivity;
import cn.privabex.trwuliu.driver.event.UpdateOrder;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.popdialog.RalriRelTipDialog;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import waybill.fraud.FraudInformPresenter;
import waybill.fraud.FraudInformView;

public class TakeOrderSuccessActivity extends DriverBasePActivity<FraudInformView, FraudInformPresenter<FraudInformView>>
        implements FraudInformView {
    private TextView titleView, hintView, completeButton;
    private TextView orderStatusView, statusTextView, supplyNameView, supplyTelView, driverBNameView, driverBTelView;
    private ImageView closeImageView;
    private RelativeLayout closeLayout;
    private LinearLayout statusLayout;
    private ConstraintLayout contentLayout;
    private LinearLayout driverInfoLayout, refuelLayout;

    /**
     * Only the value "goods" changes what the complete button does; any other value, including
     * null, just closes the screen.
     */
    private String from;
    private String supplyTel;
    private String supplyName;

    /**
     * Stays -1 when the extra is absent and 0 when there is no intent; neither value triggers the
     * detail request.
     */
    private long orderId;
    private long supplyType;
    /**
     * operState falls back to 2 when the extra is missing and stays 0 when there is no intent;
     * only 1 and 3 change the texts.
     */
    private int orderType, operState;

    /**
     * The coordinates default to 0.0 and are forwarded unchanged to the refueling screen.
     */
    private double loadLat, loadLon;
    private double unloadLat, unloadLon;

    ///////////////////////////////////   onCreate and onCreate drived method ////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes into the views; the listeners read the
        // fields only when clicked, so they see the values initData sets.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.driver_activity_take_order_success);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        supplyTelView = findViewById(R.id.supply_tel_text);
        orderStatusView = findViewById(R.id.order_status_text);
        closeImageView = findViewById(R.id.back_img);
        closeLayout = findViewById(R.id.rl_close);
        titleView = findViewById(R.id.tv_title);
        statusTextView = findViewById(R.id.status_text_tv);
        hintView = findViewById(R.id.hint_text);
        supplyNameView = findViewById(R.id.supply_name_text);
        driverBNameView = findViewById(R.id.driver_b_name_text);
        driverBTelView = findViewById(R.id.driver_b_tel_text);
        driverInfoLayout = findViewById(R.id.driver_b_layout);
        completeButton = findViewById(R.id.success_button);
        statusLayout = findViewById(R.id.status_layout);
        contentLayout = findViewById(R.id.parent_layout);

        titleView.setText(getResources().getString(R.string.take_order_success_title));

        closeImageView.setVisibility(View.GONE);

        refuelLayout = findViewById(R.id.refuel_layout);
    }

    private void initListener() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isEmpty check keeps from.equals off null. With from="goods" the main
                // activity opens on tabId 0 and this screen finishes; otherwise it only finishes.
                if (!TextUtils.isEmpty(from) && from.equals("goods")) {
                    Intent intent = new Intent(TakeOrderSuccessActivity.this, DriverMainActivity.class);
                    intent.putExtra("tabId", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        supplyTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // supplyTel is read when the view is clicked and is null if the launching intent
                // had no such extra.
                DialogUtils.callPhone(supplyTel, TakeOrderSuccessActivity.this);
            }
        });

        /*
          加油按钮点击事件
         */
        refuelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakeOrderSuccessActivity.this, RefuelingActivity.class);
                // The extra keys match the ones initData reads, so the coordinates pass through
                // under the same names.
                intent.putExtra("mapType", 1);
                intent.putExtra("loadLatNew", loadLat);
                intent.putExtra("loadLonNew", loadLon);
                intent.putExtra("unloadLatNew", unloadLat);
                intent.putExtra("unloadLonNew", unloadLon);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent every field keeps its Java default (orderId 0, operState 0), so no status
        // text changes and no detail is loaded.
        if (intent != null) {
            loadLat = intent.getDoubleExtra("loadLatNew", 0.0d);
            loadLon = intent.getDoubleExtra("loadLonNew", 0.0d);

            unloadLat = intent.getDoubleExtra("unloadLatNew", 0.0d);
            unloadLon = intent.getDoubleExtra("unloadLonNew", 0.0d);

            orderId = intent.getLongExtra("orderId", -1);
            supplyType = intent.getLongExtra("supplyType", -1);

            supplyTel = intent.getStringExtra("supplyTel");
            supplyName = intent.getStringExtra("supplyName");
            String driverBTel = intent.getStringExtra("driverBTel");
            String driverBName = intent.getStringExtra("driverBName");

            // 是否显示承运司机信息
            boolean carrier = intent.getBooleanExtra("carrier", false);

            operState = intent.getIntExtra("operState", 2);
            from = intent.getStringExtra("from");

            supplyNameView.setText(supplyName);
            supplyTelView.setText(Utils.phoneForm(supplyTel));

            // When carrier is false, driverInfoLayout keeps the visibility set in the layout and
            // the driver-B texts stay unset.
            if (carrier) {
                driverInfoLayout.setVisibility(View.VISIBLE);
                driverBNameView.setText(driverBName);
                driverBTelView.setText(driverBTel);
            }
        }

        // For operState 1 only the status text changes. For 3 the status layout is hidden, the
        // title and both texts are replaced, and the content layout is shown. Any other value,
        // such as the default 2, keeps the layout's texts.
        if (operState == 1) {
            statusTextView.setText(getResources().getString(R.string.take_order_success_status));
        } else if (operState == 3) {
            statusLayout.setVisibility(View.GONE);
            titleView.setText("卸货");
            statusTextView.setText("卸货成功：）");
            hintView.setText("记得去货源大厅逛一逛");
            contentLayout.setVisibility(View.VISIBLE);
        }

        // The check rules out both the -1 default and the 0 left when there was no intent.
        if (orderId > 0) {
            presenter.loadOrderDetail(orderId);     // 获取订单详情
        }
    }

    @Override
    protected FraudInformPresenter<FraudInformView> createPresenter() {
        return new FraudInformPresenter<>();
    }

    @Override
    public void updateFraudInformNum(Boolean result, boolean isArbitrary) {
        // When isArbitrary is false, nothing happens and result is ignored.
        if (isArbitrary) {
            startActivity(new Intent(TakeOrderSuccessActivity.this,
                    FraudReportActivity.class));
            finish();
        }
    }

    @Override
    public void checkFraudInformNum(Integer fraudInformNum) {
        // The count is null-checked before it is compared, so a null count also shows the dialog.
        // For example, 6 shows nothing, while 5 or null does. The count is passed on so the
        // confirm handler can test for exactly 5.
        if (fraudInformNum == null || fraudInformNum <= 5) {
            showArbitraryChargeDialog(fraudInformNum);
        }
    }

    /**
     * 任意充权限弹框
     */
    private void showArbitraryChargeDialog(Integer fraudInformNum) {
        // Each button first records a click event through umengBuriedPoint and closes the dialog.
        // Cancel uploads true and confirm uploads false.
        final ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitleColor(getResources().getColor(R.color.driver_color_000000));
        dialog.setTitle(getResources().getString(R.string.take_order_success_dialog_title));
        dialog.setContentText(getResources().getString(R.string.take_order_success_dialog_content));
        dialog.setCancelText(getResources().getString(R.string.take_order_success_later));
        dialog.setCancelTextColor(getResources().getColor(R.color.driver_color_008edd));
        dialog.setConfirmText(getResources().getString(R.string.take_order_go_load));
        dialog.setConfirmTextColor(getResources().getColor(R.color.driver_color_008edd));
        dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onCancel() {     // 有
                umengBuriedPoint(UmengUtil.CLICK_ARBITRARY_CHARGE_EXIST);
                dialog.dismiss();
                // 上传是否有权限弹框
                presenter.updateFraudInformNum2(true);
            }

            @Override
            public void onConfirm() {       // 没有
                umengBuriedPoint(UmengUtil.CLICK_ARBITRARY_CHARGE_INEXISTENCE);
                dialog.dismiss();
                // 上传是否有权限弹框
                presenter.updateFraudInformNum2(false);
                // Only a count of exactly 5 adds the notice; null or 3, for example, do not. The
                // null check keeps the unboxing comparison from failing.
                if (fraudInformNum != null && fraudInformNum == 5) {
                    showNoticeDialog();
                }
            }
        });
        dialog.showBottom();
    }

    /**
     * 提示弹框
     */
    private void showNoticeDialog() {
        // The notice has a single button, and that button only dismisses it.
        final RalriRelTipDialog dialog = new RalriRelTipDialog(this);
        dialog.setDescText(getResources().getString(R.string.take_order_success_tip))
                .setButtonText(getResources().getString(R.string.i_got_it))
                .setButtonColor(getResources().getColor(R.color.driver_color_008edd)) // 按钮颜色
                .setListener(new RalriRelTipDialog.RalriRelTipListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismissDialog();
                    }
                }).show();
    }

    @Override
    public void getOrderDetailResult(WayBillDetailEntity wayBill) {
        long shipperCid = wayBill.getShipperCid();
        // orderType is stored in a field but is only used in this method.
        orderType = wayBill.getType();
        // 特定货主的场景
        boolean isSpecialShipper = shipperCid == 394 || shipperCid == 805;

        // 订单类型为 3 且为特定货主时，检查举报次数
        if (orderType == 3 && isSpecialShipper) {
            // The count arrives through checkFraudInformNum, which decides whether the permission
            // dialog appears.
            presenter.checkFraudInformNum2();
        }
    }

    /**
     * Posts an UpdateOrder event on the shared EventBus instance so its subscribers can react,
     * shows a toast, then closes this screen.
     */
    public void updateArriveTimeResult(Boolean result) {
        EventBusUtil.getInstance().post(new UpdateOrder());
        showToast("时间更新成功");
        finish();
    }
}
