/*
 * Shows the oil-fund home screen. It has a header with a right-hand action button, a recharge item
 * that shows the formatted oil balance, a card package item, oil and gas station entries, and a
 * tip whose phone number opens a call dialog. init inflates the layout and wires every view
 * through initView, and setContrl then asks the server for the balance. The balance is fetched
 * again when an UpdateOilBalanceEvent arrives on EventBus or when an activity result comes back
 * with request code 10001. Every click goes through onClick, which drops fast repeats and then
 * opens the matching screen.
 */
package cn.privabex.trwuliu.driver.business.mine.oilfare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.AccountBalanceBean;
import cn.privabex.trwuliu.driver.business.mine.oilfare.card.record.RechargeRecordActivity;
import cn.privabex.trwuliu.driver.event.UpdateOilBalanceEvent;
import cn.privabex.trwuliu.driver.dialog.ConfirmDialog;
import cn.privabex.trwuliu.driver.oilfare.GasStationActivity;
import cn.privabex.trwuliu.driver.oilfare.OilCardActivity;
import cn.privabex.trwuliu.driver.oilfare.OilFeeChargeActivity;
import cn.privabex.trwuliu.driver.oilfare.OilRecordActivity;
import cn.privabex.trwuliu.driver.oilfare.OilStationActivity;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 油资主页
 */
public class OilFareActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView tvSubtitle;
    private TextView tvActionButton;
    private RelativeLayout actionContainer;
    private TextView tvTitle;
    /**
     * Included item layout; its child balance_text is looked up inside this view because the card
     * item reuses the same child ids.
     */
    private View chargeItem;
    private View cardItem;
    private RelativeLayout oilStationItem;
    private RelativeLayout gasStationItem;

    private TextView balanceText;
    private TextView tipText;// 油站提示文本

    /**
     * Created on first use by showConfirmDialog, reused after that, and dismissed in onDestroy.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Left empty; the balance request is made from setContrl instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * 绑定点击事件
     */
    private void bindClick(View view) {
        // The activity itself is the listener, so every bound view ends up in onClick and is told
        // apart by view id.
        view.setOnClickListener(this);
    }

    /**
     * 设置标题、副标题与右侧按钮文字
     */
    private void showActions(String tvTitles, String subTitles,
                             String actionTitles, boolean isShowActionTitles) {
        // When hidden, only the container is set to GONE and the button's own visibility is left
        // as it was. The three texts are set in both cases.
        if (isShowActionTitles) {
            actionContainer.setVisibility(View.VISIBLE);
            tvActionButton.setVisibility(View.VISIBLE);
        } else {
            actionContainer.setVisibility(View.GONE);
        }
        tvTitle.setText(tvTitles);
        tvSubtitle.setText(subTitles);
        tvActionButton.setText(actionTitles);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvTitle = findViewById(R.id.tv_title);
        actionContainer = findViewById(R.id.action_container);
        tvActionButton = findViewById(R.id.tv_action_button);
        tvActionButton.setOnClickListener(this);
        // The right button starts with the oil_action_record text, and onClick depends on this: it
        // compares the button text with string resources to choose where to go.
        showActions(getResources().getString(R.string.modify_load_addr),
                getResources().getString(R.string.oil_action_desc),
                getResources().getString(R.string.oil_action_record), true);
        // 返回按钮
        backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        // 油资充值
        chargeItem = findViewById(R.id.item_oil_fee_charge);
        setupItem(chargeItem, getString(R.string.oil_fare_recharge),
                getResources().getDrawable(R.mipmap.ic_oil_recharge));
        bindClick(chargeItem);
        // Must be set before a balance response arrives, because onSuccess writes into it.
        balanceText = chargeItem.findViewById(R.id.balance_text);// 充值余额
        // 我的卡包
        cardItem = findViewById(R.id.item_oil_card);
        setupItem(cardItem, getString(R.string.oil_card_package),
                getResources().getDrawable(R.mipmap.ic_oil_card_package));
        bindClick(cardItem);
        // 提示
        tipText = findViewById(R.id.tv_oil_station_tip);
        // 油站
        oilStationItem = findViewById(R.id.rl_oil_station);
        // 气站
        gasStationItem = findViewById(R.id.rl_gas_station);
        oilStationItem.setOnClickListener(this);
        gasStationItem.setOnClickListener(this);

        // Registered here and unregistered in onDestroy; this lets updateOilBalance receive events
        // while the activity is alive.
        EventBusUtils.register(this);
        setupTipText();
    }

    /**
     * 加载油资充值余额
     */
    private void loadBalance() {
        HashMap map = new HashMap<>();
        // Sends an empty parameter map with the stored access token and device id, each falling
        // back to "" when missing from preferences.
        ApiClient.request("common/v1.0/account_balance", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingCallback(mContext,
                        "加载中") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // Any network failure shows the same retry toast; the balance text keeps
                        // whatever it showed before.
                        ToastUtil.showMessage("服务器繁忙,请重试", OilFareActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Gson maps the raw response string onto AccountBalanceBean; only code 200
                        // counts as success.
                        AccountBalanceBean accountBalanceBean = new Gson().fromJson(result,
                                AccountBalanceBean.class);
                        if (accountBalanceBean.getCode() == 200) {
                            // Groups thousands and always keeps two decimals, e.g. 12345.6 becomes
                            // "12,345.60" and 0 becomes "0.00", before it is put into the
                            // oil_balance_format string.
                            DecimalFormat df = new DecimalFormat("#,##0.00");
                            String amountString = df.format(new BigDecimal(accountBalanceBean.getEntity().getOilBalance()));
                            balanceText.setText(String.format(getResources().getString(R.string.oil_balance_format), amountString));
                        } else {
                            // For any other code, the server's message from the nested message
                            // object is shown as a short toast.
                            ToastUtil.showShortToast(accountBalanceBean.getMessage().getMessage());
                        }
                    }
                });
    }

    @Override
    public void setContrl() {
        // 加载油资余额
        loadBalance();
    }

    /**
     * 动态设置界面样式
     */
    private void setupItem(View itemView, String text, Drawable icon) {
        // Every item view shares the same child ids for its icon, title and arrow, so they are
        // looked up inside itemView rather than across the whole activity.
        ImageView iconView = itemView.findViewById(R.id.img_mall_icon);
        TextView textView = itemView.findViewById(R.id.first_one_title_tv);
        ImageView arrowView = itemView.findViewById(R.id.img_arrow);

        iconView.setImageDrawable(icon);
        iconView.setVisibility(View.VISIBLE);
        textView.setText(text);
        arrowView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_task_vehicle));
    }

    /**
     * 设置客服电话点击文本样式
     */
    private void setupTipText() {
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, and
        // the number would not respond to taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan contactClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and super is not called, so the number is drawn in the
                // link color without the default underline.
                ds.setColor(Color.parseColor("#008EDD"));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Clears the highlight so no colored block stays on the number after it is tapped.
                tipText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                DialogUtils.showCallDialog(OilFareActivity.this, "400 000 0000", "客服电话");
            }
        };
        String tips = "温馨提醒：欢迎提供油站信息，为您的线路匹配定点油站，联系电话 400 000 0000";
        SpannableString text = new SpannableString(tips);
        // The offsets are hard-coded. 31 to 43 covers exactly the trailing "400 000 0000" in tips,
        // which is 43 characters long, so any change to the text must update both numbers.
        text.setSpan(contactClickSpan, 31, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipText.setText(text);
    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_oil_fare);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Returns early on taps that ClickUtils reports as too fast, so one double tap cannot open
        // two screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            case R.id.item_oil_fee_charge:
                startActivity(new Intent(this, OilFeeChargeActivity.class));
                break;
            case R.id.item_oil_card:// 我的卡包
                startActivity(new Intent(this, OilCardActivity.class));
                break;
            case R.id.rl_oil_station:
                // 油站
                startActivity(new Intent(this, OilStationActivity.class));
                break;
            case R.id.rl_gas_station:
                // 气站
                startActivity(new Intent(this, GasStationActivity.class));
                break;
            case R.id.tv_action_button:// 右侧动态按钮
                // Chooses the target by the button's current text instead of a flag: record text
                // opens OilRecordActivity, recharge-record text opens RechargeRecordActivity, and
                // any other text shows the confirm dialog.
                String actionText = tvActionButton.getText().toString();
                if (actionText.equals(getResources().getString(R.string.oil_action_record))) {
                    startActivity(new Intent(this, OilRecordActivity.class));
                } else if (actionText.equals(getResources().getString(R.string.oil_action_recharge_record))) {
                    startActivity(new Intent(this, RechargeRecordActivity.class));
                } else {
                    // 显示提示确认框
                    showConfirmDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 10001 refreshes the balance, whatever resultCode or data
        // hold.
        if (requestCode == 10001) {
            // 加载油资余额
            loadBalance();
        }
    }

    /**
     * 显示提示确认框
     */
    private void showConfirmDialog() {
        // The dialog is built once, but its title, content and listener are set again on every
        // show.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mContext);
        }
        confirmDialog.setTitleText(mContext.getResources().getString(
                R.string.oil_fare_confirm_title));
        confirmDialog.setContentText(mContext.getResources().getString(
                R.string.oil_fare_confirm_content));
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onCloseClick() {
                // Only the close button dismisses the dialog in this listener.
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
            }
        });
        confirmDialog.show();
    }

    /**
     * 刷新油资余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void updateOilBalance(UpdateOilBalanceEvent updateEvent) {
        // 加载油资余额
        loadBalance();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager's tracking before the base teardown runs.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Dismissed here so a dialog still on screen is not left tied to a destroyed activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
