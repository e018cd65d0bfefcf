/*
 * Bottom sheet for paying a fueling order. It offers two payment tabs, identified by the type
 * codes 7 and 8, and lists the order's write-off entries with totals. bindOrder stores the order,
 * the selected type, each tab's limit and a read-only flag, then redraws the tabs, the list and
 * the amount texts. Tab taps never change selectedType here; they only ask the listener via
 * onTypeSelected, so the caller must call bindOrder again to switch. The pay button reports the
 * currently bound type through onConfirm.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.WriteOffOrderAdapter;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import screen.ScreenUtils;

import java.util.List;

/**
 * 加油支付菜单
 */
public class FuelingPaymentPopup extends BottomPopupWindow implements View.OnClickListener {
    private TypeSelectListener listener;
    private TextView typeOneView;
    private TextView typeTwoView;
    private Context context;
    private WriteOffOrderAdapter adapter;
    private TextView totalAmountView;
    private TextView subsidyView;
    private TextView payView;
    /**
     * Defaults to 7, the code updateTabs treats as tab one; any other value highlights tab two.
     */
    private int selectedType = 7;
    private FuelingOrderEntity order;
    private double typeTwoLimit;
    private double typeOneLimit;
    /**
     * Cached by refreshAmounts for the getters below; both stay 0 until an order is bound.
     */
    private double realPayAmount;
    private double totalAmount;
    private boolean readOnly;

    public FuelingPaymentPopup(Context context) {
        super(context, false);
        // Fills the screen height minus the status bar and a 46dp top gap.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
        this.context = context;
    }

    /**
     * Subsidy plus real pay, or 0 with no order. Tab clicks compare this sum against a tab's
     * limit.
     */
    private double getPayableAmount() {
        return order == null ? 0d : (order.getRealPayAmount() + order.getSubsidyAmount());
    }

    /**
     * Whole values drop the decimal part: 120.0 becomes "120". Anything fractional, such as 12.5,
     * goes through Utils.fun22.
     */
    private String formatAmount(double amount) {
        if (amount == Math.rint(amount)) {
            return String.valueOf((long) amount);
        }
        return Utils.fun22(amount);
    }

    private void refreshAmounts() {
        FuelingOrderEntity current = order;
        if (current == null) {
            return;
        }
        double subsidyAmount = current.getSubsidyAmount();
        // Total is subsidy plus real pay. For example, subsidy 15 plus pay 85 shows a total of
        // 100.
        double payAmount = order.getRealPayAmount();
        double overallAmount = subsidyAmount + payAmount;
        realPayAmount = payAmount;
        totalAmount = overallAmount;

        String totalText = formatAmount(overallAmount);
        String subsidyText = formatAmount(subsidyAmount);
        // Shown payment is total minus subsidy, which gives back the real pay amount (85 in the
        // example above).
        String paymentText = formatAmount(overallAmount - subsidyAmount);

        totalAmountView.setText("总金额：¥" + totalText);

        String subsidyString = "补贴金额：¥" + subsidyText;
        SpannableString subsidySpan = new SpannableString(subsidyString);
        // The red span covers the currency sign plus the digits. For "补贴金额：¥15", the sign sits at
        // index 5, so the span ends at 5 + 2 + 1 = 8, the string's full length. The bounds check
        // only skips colouring if the sign is missing.
        int subsidyIndex = subsidyString.indexOf("¥");
        int subsidyEnd = subsidyIndex + subsidyText.length() + 1;
        if (subsidyIndex >= 0 && subsidyEnd <= subsidyString.length()) {
            subsidySpan.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    subsidyIndex,
                    subsidyEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        subsidyView.setText(subsidySpan);

        String paymentString = "支付金额：¥" + paymentText;
        SpannableString paymentSpan = new SpannableString(paymentString);
        int payIndex = paymentString.indexOf("¥");
        int payEnd = payIndex + paymentText.length() + 1;
        if (payIndex >= 0 && payEnd <= paymentString.length()) {
            paymentSpan.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    payIndex,
                    payEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        payView.setText(paymentSpan);
    }

    /**
     * Only type 7 selects tab one; every other code styles tab two as selected. In read-only mode
     * the unselected tab is hidden, so the user sees just the bound type.
     */
    private void updateTabs(int type) {
        boolean typeOneSelected = type == 7;

        typeOneView.setBackgroundResource(typeOneSelected ? R.drawable.driver_bg_s_333333_g_c_5_a : android.R.color.transparent);
        typeOneView.setTextColor(typeOneSelected ? Color.WHITE : Color.BLACK);
        typeOneView.setTypeface(Typeface.DEFAULT_BOLD, typeOneSelected ? Typeface.BOLD : Typeface.NORMAL);

        typeTwoView.setBackgroundResource(typeOneSelected ? android.R.color.transparent : R.drawable.driver_bg_s_333333_g_c_5_a);
        typeTwoView.setTextColor(typeOneSelected ? Color.BLACK : Color.WHITE);
        typeTwoView.setTypeface(Typeface.DEFAULT_BOLD, typeOneSelected ? Typeface.NORMAL : Typeface.BOLD);

        if (readOnly) {
            typeOneView.setVisibility(typeOneSelected ? View.VISIBLE : View.GONE);
            typeTwoView.setVisibility(typeOneSelected ? View.GONE : View.VISIBLE);
        } else {
            typeOneView.setVisibility(View.VISIBLE);
            typeTwoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Value from the most recent refreshAmounts, not recomputed from the order.
     */
    public double getRealPayAmount() {
        return realPayAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Same as bindOrder with readOnly set to false, so both tabs stay visible and clickable.
     */
    public FuelingPaymentPopup bindOrderDefault(FuelingOrderEntity order, int selectedType, double typeTwoLimit, double typeOneLimit) {
        return bindOrder(order, selectedType, typeTwoLimit, typeOneLimit, false);
    }

    /**
     * The order must not be null, because its write-off orders are read directly. Call this after
     * the view exists, since it touches the tab views and the adapter.
     */
    public FuelingPaymentPopup bindOrder(FuelingOrderEntity order, int selectedType, double typeTwoLimit, double typeOneLimit, boolean readOnly) {
        this.order = order;
        this.selectedType = selectedType;
        this.typeTwoLimit = typeTwoLimit;
        this.typeOneLimit = typeOneLimit;
        this.readOnly = readOnly;
        // Runs after readOnly is stored, because updateTabs uses it to decide which tabs stay
        // visible.
        updateTabs(selectedType);
        List<FuelingOrderEntity.WriteOffOrderBean> orders = order.getWriteOffOrders();
        adapter.setData(orders);
        adapter.notifyDataSetChanged();
        refreshAmounts();
        return this;
    }

    public interface TypeSelectListener {
        void onTypeSelected(int type);
        void onConfirm(int type);
        void onCancel();
    }

    @Override
    protected View generateCustomView(Context context) {
        View inflate = View.inflate(context, R.layout.driver_layout_dayi_write_off, null);
        TextView closeView = inflate.findViewById(R.id.cancel_view);
        closeView.setOnClickListener(this);

        typeOneView = inflate.findViewById(R.id.type_one_view);
        typeTwoView = inflate.findViewById(R.id.type_two_view);
        typeOneView.setOnClickListener(this);
        typeTwoView.setOnClickListener(this);

        totalAmountView = inflate.findViewById(R.id.total_amount_view);
        subsidyView = inflate.findViewById(R.id.subsidy_view);
        payView = inflate.findViewById(R.id.pay_view);

        Button payButton = inflate.findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        ZRecyclerView rvPayment = inflate.findViewById(R.id.rv_payment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvPayment.setLayoutManager(layoutManager);
        adapter = new WriteOffOrderAdapter();
        rvPayment.setAdapter(adapter);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel_view:
                if (listener == null) {
                    return;
                }
                listener.onCancel();
                break;
            case R.id.type_one_view: {
                if (readOnly) {
                    return;
                }
                // Tapping the tab that is already selected does nothing.
                if (selectedType == 7) {
                    return;
                }
                // The payable sum must not exceed this tab's limit; an equal amount is allowed.
                // For example, 300 payable against a limit of 250 shows the shortage toast and
                // does not notify the listener.
                if (getPayableAmount() > typeOneLimit) {
                    ToastUtil.showShortToast("额度不足");
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onTypeSelected(7);
                break;
            }
            case R.id.type_two_view: {
                if (readOnly) {
                    return;
                }
                if (selectedType == 8) {
                    return;
                }
                if (getPayableAmount() > typeTwoLimit) {
                    ToastUtil.showShortToast("额度不足");
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onTypeSelected(8);
                break;
            }
            // Works in read-only mode too, and sends whatever type the last bindOrder set.
            case R.id.pay_button:
                if (listener == null) {
                    return;
                }
                listener.onConfirm(selectedType);
                break;
        }
    }

    public void setOnActionListener(TypeSelectListener listener) {
        this.listener = listener;
    }
}
