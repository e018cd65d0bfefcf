/*
 * Shows the fuel, gas and charging fee management screen. On create it fills three shared row
 * layouts, wires click handling, builds a tappable service tip and asks the presenter for the
 * account balance. The presenter answers through getAccountBalanceResult or
 * getAccountBalanceError. These fill the balance text and keep the non-null balance details that
 * the phone list popup shows when that text is tapped. Other rows open the oil card and record
 * screens, and every click first passes through ActionThrottle.isFastClick.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.admin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.business.mine.fuel.tu.RechargeFuelActivity;
import cn.privabex.trwuliu.driver.oilfare.OilCardActivity;
import cn.privabex.trwuliu.driver.oilfare.OilRecordActivity;
import cn.privabex.trwuliu.driver.popdialog.BalanceDetailPopup;
import cn.privabex.trwuliu.driver.utils.DialogUtils;

import app.balance.AccountBalanceView;
import app.balance.AccountBalancePresenter;
import app.camera.ActionThrottle;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 油气电管理
 */
public class RefuelingAdminActivity extends DriverBasePActivity<AccountBalanceView, AccountBalancePresenter<AccountBalanceView>>
        implements AccountBalanceView,View.OnClickListener {
    private TextView titleText;// 标题
    private TextView rightText;
    private TextView tipText;// 服务提醒
    private RelativeLayout backLayout;// 返回

    /**
     * The balance row. Its right-hand text view, not the row itself, gets the click listener in
     * initListener.
     */
    private View balanceItem;
    private TextView balanceText;// 油气余额
    private View chargeItem;
    private View recordItem;// 加油加气充电记录

    /**
     * Non-null balance details from the latest balance result, sorted by balance in descending
     * order. It is null until the first result arrives and is handed as is to the popup in
     * showPhoneList.
     */
    private List<AccountBalanceEntity.Details> detailList;
    @Override
    protected AccountBalancePresenter<AccountBalanceView> createPresenter() {
        return new AccountBalancePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById depends on it. initView
        // must run before initListener, because listeners go on the fields it fills.
        setContentView(R.layout.activity_refuelingadmin);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tipText = findViewById(R.id.tv_service_tip);
        rightText = findViewById(R.id.tv_refuel_right);
        backLayout = findViewById(R.id.rl_back);
        titleText = findViewById(com.umeng.union.R.id.tv_title);

        balanceItem = findViewById(R.id.rl_balance_item);
        bindItem(balanceItem, "油气电费余额", getResources().getDrawable(R.mipmap.icon_refuel_balance), false);
        balanceText = balanceItem.findViewById(R.id.tv_right_function);
        // bindItem never touches the right-hand text, so it is made visible here and shows "--"
        // until the presenter answers.
        balanceText.setVisibility(View.VISIBLE);
        balanceText.setText("--");

        chargeItem = findViewById(R.id.rl_charge_item);
        bindItem(chargeItem, getString(R.string.str_balance3), getResources().getDrawable(R.mipmap.icon_refuel_three), true);

        recordItem = findViewById(R.id.rl_record_item);
        bindItem(recordItem, "加油加气充电记录", getResources().getDrawable(R.mipmap.icon_refuel_record), true);
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        chargeItem.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        recordItem.setOnClickListener(this);
    }

    private void initData() {
        titleText.setText("油气电费管理");
        rightText.setText(getResources().getString(R.string.str_oil));

        setupServiceTip();

        // The request carries bankType 8, and the answer comes back through
        // getAccountBalanceResult or getAccountBalanceError.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bankType", 8);
        presenter.queryAccountBalance(map);
    }

    /**
     * Fills one shared row layout. The left icon and title are always shown. When changerIcone is
     * true the next arrow is shown; when false the arrow is INVISIBLE, so it still keeps its space
     * in the row.
     */
    private void bindItem(View view, String title, Drawable drawable, boolean changerIcone) {
        ImageView logoImage = view.findViewById(R.id.iv_left_function);
        TextView titleText = view.findViewById(R.id.tv_title);
        ImageView changerImage = view.findViewById(R.id.iv_right_function);

        logoImage.setImageDrawable(drawable);
        logoImage.setVisibility(View.VISIBLE);
        titleText.setText(title);

        if (changerIcone) {
            changerImage.setVisibility(View.VISIBLE);
            changerImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_refuel_next));
        } else {
            changerImage.setVisibility(View.INVISIBLE);
        }
    }

    private void setupServiceTip() {
        // LinkMovementMethod is needed for the ClickableSpan below to receive taps at all.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        // 利用ClickableSpan 实现对应的文字点击弹出拨号对话框
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // 设置文字的颜色
                textPaint.setColor(Color.parseColor("#008EDD"));
            }

            @Override
            public void onClick(View view) {
                // A transparent highlight hides the selection background that LinkMovementMethod
                // draws over the tapped span.
                tipText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                DialogUtils.showCallDialog(RefuelingAdminActivity.this, "4000000000", "客服电话");
            }
        };

        String tipTextStr = "温馨提醒：欢迎提供油站信息，为您的线路匹配定点油站，联系电话 400-000-0000";
        SpannableString spannableString = new SpannableString(tipTextStr);
        // 设置点击事件
        spannableString.setSpan(clickableSpan, 31, 43, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 将 SpannableString 设置给 TextView 显示
        tipText.setText(spannableString);
    }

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
                DialogUtils.callPhone(phone, RefuelingAdminActivity.this);
            }

        });
        popup.showBottom();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any handling, so one burst of taps cannot open a
        // screen twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // 余额明细电话列表
            case R.id.tv_right_function:
                showPhoneList();
                break;
            case R.id.rl_charge_item: {
                Intent intent = new Intent(this, OilCardActivity.class);
                startActivity(intent);
            }
            break;
            // 加油加气充电记录
            case R.id.rl_record_item: {
                Intent intent = new Intent(this, OilRecordActivity.class);
                startActivity(intent);
            }
            break;
            // 油气电费余额
            case R.id.rl_balance_item: {
                Intent intent = new Intent(this, RechargeFuelActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void getAccountBalanceResult(AccountBalanceEntity accountBalanceEntity) {
        // A null result keeps the current text, which is "--" on first load.
        if (accountBalanceEntity == null) {
            return;
        }

        List<AccountBalanceEntity.Details> userList = accountBalanceEntity.getDetails();
        // The list is rebuilt on each result, and null entries are skipped, so neither the
        // comparator nor the popup sees them.
        detailList = new ArrayList<>();
        for (AccountBalanceEntity.Details bean : userList) {
            if (bean == null) {
                continue;
            }
            detailList.add(bean);
        }
        // 按照余额降序例
        Collections.sort(detailList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                double value = ((AccountBalanceEntity.Details) o2).getOilBalance();
                double value2= ((AccountBalanceEntity.Details) o1).getOilBalance();
                return Double.compare(value,value2);
            }
        });

        NumberFormat numberFormat = new DecimalFormat("#,##0.00");
        // The amount shown is the entity's overall oil balance, not a sum of details, but it
        // appears only when at least one non-null detail exists. For example, 12345.6 prints as "¥
        // 12,345.60".
        if (detailList.size() == 0) {
            balanceText.setText("--");
        } else {
            balanceText.setText("¥ " + numberFormat.format(accountBalanceEntity.getOilBalance()));
        }
    }

    @Override
    public void getAccountBalanceError() {
        balanceText.setText("--");
    }
}
