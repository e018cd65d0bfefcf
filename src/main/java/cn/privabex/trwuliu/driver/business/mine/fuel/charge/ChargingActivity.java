/*
 * Shows the charging screen: the current charging order, the charging quota, and the balance with
 * its detail phone list. On create, initData asks the presenter for the current order and the
 * balance, and the presenter answers through the show callbacks. When no order exists or its fetch
 * fails, the empty state appears and quota info is requested. That result fills payInfo, which the
 * charge button needs. Both the charge and order buttons ask the presenter for an H5 login URL,
 * which showChargingH5 opens in ChargingH5Activity. Views are looked up once and null-checked
 * before use.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.ChargingH5Activity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.ChargeOrderEntity;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.oilfare.OilRecordActivity;
import cn.privabex.trwuliu.driver.popdialog.BalanceDetailPopup;
import cn.privabex.trwuliu.driver.popdialog.RalriRelTipDialog;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import driver.charging.ChargingPresenter;
import driver.charging.ChargingView;

/**
 * 充电
 */
public class ChargingActivity extends DriverBasePActivity<ChargingView, ChargingPresenter<ChargingView>>
        implements ChargingView, View.OnClickListener {


    private TextView titleText; // 标题
    private TextView rightText;

    private View backView;      // 返回
    private TextView quotaText; // 额度
    private TextView chargeButton; // 充电按钮
    private TextView balanceText;  // 余额
    private View recordItem;       // 充电记录
    private View phoneItem;        // 油站电话
    /**
     * Non-null balance details from the latest balance result, sorted by balance in descending
     * order, for the phone list popup.
     */
    private List<AccountBalanceEntity.Details> detailList;

    private View emptyView;         // 空视图
    private View contentView;       // 充电信息
    private TextView stationNameText; // 充电站名称
    private TextView orderSnText;     // 充电订单号
    private TextView carNoText;        // 充电车辆
    private TextView createTimeText;   //创建时间
    private TextView quantityText;    // 充电数量
    private TextView moneyText;       // 充电金额
    private TextView orderButton;        // 当前充电订单

    /**
     * The consumer id passed with the latest order result, stored even when that order is null.
     * The order button sends 0 while it is still null.
     */
    private Long chargeId;
    /**
     * Set only by a successful quota result. While it is null, the charge button only shows a
     * toast.
     */
    private RalriRelInfo payInfo;
    /**
     * Kept only when an order exists; getCarNo reads the car number from it.
     */
    private ChargeOrderEntity chargeOrder;

    @Override
    protected ChargingPresenter<ChargingView> createPresenter() {
        return new ChargingPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charing);

        initView();
        initListener();
        initData();
    }


    /**
     * 充电记录时间
     */
    private String formatTime(Long time) {
        // Null or non-positive times show "--". Other values are read as epoch milliseconds and
        // printed as year-month-day hour:minute:second.
        if (time == null || time <= 0) {
            return "--";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        String timeStr = simpleDateFormat.format(date);
        return timeStr;
    }

    /**
     * 获取充电车辆
     */
    private String getCarNo() {
        return chargeOrder == null ? null : chargeOrder.getCarNo();
    }

    /**
     * Returns defaultText for null or blank input and returns the input unchanged otherwise.
     */
    private static String defaultIfEmpty(String s, String defaultText) {
        if (s == null) {
            return defaultText;
        }
        String value = s.trim();
        // The blank check uses the trimmed copy but returns the original: "  " gives the default,
        // while " A1 " stays " A1 ".
        return value.isEmpty() ? defaultText : s;
    }

    /**
     * 没有充电记录
     */
    private void showEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示余额 电话弹窗
     */
    private void showPhoneList() {
        final BalanceDetailPopup popup = new BalanceDetailPopup(this);
        popup.setDetails(-1, detailList);
        popup.setListener(new BalanceDetailPopup.BalanceListener() {
            @Override
            public void onTitleClick() {
                popup.dismiss();
            }

            @Override
            public void onPhoneClick(String phone) {
                DialogUtils.callPhone(phone, ChargingActivity.this);
            }
        });
        popup.showBottom();
    }


    /**
     * Switches to the content panel before the null check, so a null order leaves the panel
     * visible with whatever text it had before.
     */
    private void showOrderDetail(ChargeOrderEntity order) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        if (order == null) {
            return;
        }
        if (stationNameText != null) {
            stationNameText.setText(defaultIfEmpty(order.getStationName(), "--"));
        }
        if (orderSnText != null) {
            orderSnText.setText(defaultIfEmpty(order.getOrderSn(), "--"));
        }
        if (carNoText != null) {
            // The car number comes from the stored chargeOrder field rather than the order
            // argument. showChargingOrder stores that same object just before calling this.
            carNoText.setText(defaultIfEmpty(getCarNo(), "--"));
        }
        if (createTimeText != null) {
            createTimeText.setText(formatTime(order.getCreateTime()));
        }
        if (quantityText != null) {
            Double quantity = order.getElectricQuantity();
            if (quantity == null) {
                quantityText.setText("--");
            } else {
                // Three decimals plus the degree unit string: 12.5 becomes "12.500" followed by
                // that unit.
                DecimalFormat decimalFormat = new DecimalFormat("0.000");
                String text = decimalFormat.format(quantity) + getString(R.string.str_degree);
                quantityText.setText(text);
            }
        }
        if (moneyText != null) {
            Double money = order.getActualMoney();
            if (money == null) {
                // Falls back to the frozen amount when no actual amount is set. Either value then
                // prints with two decimals, so 35.0 shows as "¥35.00".
                money = order.getFreezeAmount();
            }
            if (money == null) {
                moneyText.setText("--");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String text = "\u00a5" + decimalFormat.format(money);
                moneyText.setText(text);
            }
        }
    }

    private void initData() {
        // Issues the order request and the balance request with bankType 8; each answer arrives
        // through its own callback.
        presenter.fetchChargingOrder();

        HashMap<String, Object> map = new HashMap<>();
        map.put("bankType", 8);
        presenter.fetchAccountBalance(map);
    }

    private void initListener() {
        // Any view may be missing from the layout, so listeners go only on the views that were
        // found.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (chargeButton != null) {
            chargeButton.setOnClickListener(this);
        }
        if (recordItem != null) {
            recordItem.setOnClickListener(this);
        }
        if (phoneItem != null) {
            phoneItem.setOnClickListener(this);
        }
        if (orderButton != null) {
            orderButton.setOnClickListener(this);
        }
    }

    private void initView() {
        backView = findViewById(R.id.rl_back);
        rightText = findViewById(R.id.tv_refuel_right);
        titleText = findViewById(com.umeng.union.R.id.tv_title);

        if (rightText != null) {
            rightText.setText(getResources().getString(R.string.str_oil));
        }
        if (titleText != null) {
            titleText.setText(R.string.str_charge_deposit_instructions);
        }

        quotaText = findViewById(R.id.tv_quota_text);
        chargeButton = findViewById(R.id.tv_charge_button);
        balanceText = findViewById(R.id.tv_balance_text);
        recordItem = findViewById(R.id.rl_record_item);
        phoneItem = findViewById(R.id.rl_phone_item);

        emptyView = findViewById(R.id.rl_time_empty);
        contentView = findViewById(R.id.ll_time_content);
        stationNameText = findViewById(R.id.tv_station_name);
        orderSnText = findViewById(R.id.tv_order_sn);
        carNoText = findViewById(R.id.tv_car_no);
        createTimeText = findViewById(R.id.tv_create_time);
        quantityText = findViewById(R.id.tv_charging_quantity);
        moneyText = findViewById(R.id.tv_charging_money);
        orderButton = findViewById(R.id.tv_order_button);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_charge_button) {
            // 充电入口
            if (payInfo != null) {
                // The quota info supplies both the billing id and the vehicle number for the H5
                // login.
                presenter.fetchChargingH5Login(payInfo.getBillingCid(), payInfo.getVehicleNo());
            } else {
                ToastUtil.showShortToast("没有额度");
            }
        } else if (id == R.id.tv_order_button) {
            // 当前充电订单
            long cunsumerId = (chargeId == null ? 0L : chargeId);
            // A missing consumer id is sent as 0, and the car number is null when no order was
            // stored.
            presenter.fetchChargingH5Login(cunsumerId, getCarNo());
        } else if (id == R.id.rl_record_item) {
            // 充电记录
            Intent intent = new Intent(this, OilRecordActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_phone_item) {
            // 显示余额 电话列表
            showPhoneList();
        }
    }

    @Override
    public void onLoadFinished() {
        // Closes the progress dialog once the presenter reports that loading is over.
        closeProDialog();
    }

    @Override
    public void showAccountBalance(AccountBalanceEntity accountBalanceEntity) {
        if (accountBalanceEntity == null || balanceText == null) {
            return;
        }
        // Rebuilt on each result. A null details list leaves it empty, so the amount shows "--".
        detailList = new ArrayList<>();
        List<AccountBalanceEntity.Details> userList = accountBalanceEntity.getDetails();
        if (userList != null) {
            for (AccountBalanceEntity.Details bean : userList) {
                if (bean == null) {
                    continue;
                }
                detailList.add(bean);
            }

            // 按照余额降序例
            Collections.sort(detailList, new Comparator<AccountBalanceEntity.Details>() {
                @Override
                public int compare(AccountBalanceEntity.Details o1, AccountBalanceEntity.Details o2) {
                    double value = o2.getOilBalance();
                    double value2 = o1.getOilBalance();
                    return Double.compare(value, value2);
                }
            });
        }

        NumberFormat numberFormat = new DecimalFormat("#,##0.00");
        // The amount shown is the entity's overall oil balance, shown only when at least one
        // non-null detail exists. For example, 12345.6 prints as "¥ 12,345.60".
        if (detailList.size() == 0) {
            balanceText.setText("--");
        } else {
            balanceText.setText("¥ " + numberFormat.format(accountBalanceEntity.getOilBalance()));
        }
    }

    @Override
    public void showAccountBalanceError() {
        if (balanceText != null) {
            balanceText.setText("--");
        }
    }

    @Override
    public void showChargingH5(String url) {
        // Null or empty URLs get a toast instead of opening a blank H5 page.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortToast(getString(R.string.str_not_pull_h5));
            return;
        }
        ChargingH5Activity.start(this, url, getString(R.string.str_charge_deposit_instructions));
    }


    @Override
    public void showChargingOrder(ChargeOrderEntity chargeOrderEntity, Long consumerId) {
        // Stored before the null check, so the order button can send this id even when no order
        // exists.
        chargeId = consumerId;
        if (chargeOrderEntity == null) {
            showEmptyState();
            // In this class, quota info is requested only here and in showChargingOrderError, with
            // empty, zero and false arguments. So payInfo is only filled when there is no current
            // order.
            presenter.fetchRalriRelInfo("", 0.0, 0.0, false);
            return;
        }
        chargeOrder = chargeOrderEntity;
        showOrderDetail(chargeOrderEntity);
    }


    @Override
    public void showChargingOrderError() {
        // A failed order fetch takes the same path as having no order: the empty state, then a
        // quota request.
        showEmptyState();
        presenter.fetchRalriRelInfo("", 0.0, 0.0, false);
    }

    @Override
    public void showRalriRelInfo(RalriRelInfo ralriRelInfo) {
        if (ralriRelInfo == null || quotaText == null) {
            return;
        }
        payInfo = ralriRelInfo;
        double quota = ralriRelInfo.getCurrentOilQuota();
        // Uses the fullwidth yen sign, unlike the balance text, and formats the number with
        // Utils.fun22.
        quotaText.setText("￥" + Utils.fun22(quota));
    }

    /**
     * 充电错误提示
     */
    @Override
    public void showRalriRelInfoError(String errMsg) {
        // A null or empty error message is replaced by this default text.
        String showerrMsg = "网络异常，重试";
        if (errMsg != null && !errMsg.isEmpty()) {
            showerrMsg = errMsg;
        }
        final RalriRelTipDialog dialog = new RalriRelTipDialog(this).show().setTitleText("充电提醒")
                .setDescText(showerrMsg).setButtonText("关闭");
        // 关闭页面
        dialog.setListener(new RalriRelTipDialog.RalriRelTipListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


}
