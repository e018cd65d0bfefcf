/*
 * Confirmation screen shown after applying for an order, filled from intent extras for the
 * supplier's name, phone, type and status. Tapping the "完成" label posts an ApplyOrderEvent with
 * the supplier type on the event bus and closes the screen. Tapping the phone number starts the
 * call flow, and tapping the taken-time label opens a bottom date-time picker.
 */
package cn.privabex.trwuliu.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickPopup;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

/**
 *
 *  @Description: 申请接单成功
 */
public class ApplyOrderSucceedActivity extends BaseActivity{
    private String supplyPhone;
    private long supplyType;
    @Override
    public void init() {
        setContentLayout(R.layout.activity_applyordersucceed);
        // Falls back to -1 when the intent has no "supplyType", and this is the value
        // completeOrder posts.
        supplyType = getIntent().getLongExtra("supplyType", -1L);
        supplyPhone = getIntent().getStringExtra("supplyTel");
        String supplyName = getIntent().getStringExtra("supplyName");
        // Defaults to 2; only a value of 1 switches the taken-time text to the success message
        // below.
        int operStatue = getIntent().getIntExtra("operStatue",2);
        TextView tvConsigneePhone = findViewById(R.id.tv_consignee_phone);
        TextView tvBound = findViewById(R.id.tv_positioning);
        ImageView ivTag = findViewById(R.id.iv_tag);
        RelativeLayout tvClose = findViewById(R.id.rl_close);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView shipperOrConsigneeName = findViewById(R.id.tv_consignee_name);
        TextView tvTakenTime = findViewById(R.id.tv_taken_time);
        ((TextView) findViewById(R.id.tv_takentime)).setOnClickListener(this);
        shipperOrConsigneeName.setText(supplyName);
        tvConsigneePhone.setText(Utils.phoneForm(supplyPhone));
        tvTitle.setText("申请接单");
        tvClose.setVisibility(View.VISIBLE);
        ivTag.setVisibility(View.GONE);
        tvBound.setVisibility(View.VISIBLE);
        tvBound.setText("完成");
        tvBound.setTextColor(getResources().getColor(R.color.pickColor));
        tvBound.setOnClickListener(v->{completeOrder(v);});
        tvConsigneePhone.setOnClickListener(v-> callSupplier(v));
        if (operStatue == 1) {
            tvTakenTime.setText("申请成功：）");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Only tv_takentime is routed through onClick; the other taps use lambdas set in init.
        if (view.getId()==R.id.tv_takentime){
            showBottomDialog();
        }
    }

    @Override
    public void setContrl() {

    }

    /**
     * Posts the event before finishing, so listeners learn the supplier type even though this
     * screen then closes.
     */
    private void completeOrder(View view) {
        // 发布事件
        ApplyOrderEvent event = new ApplyOrderEvent(supplyType);
        EventBusUtils.post(event);
        finish();
    }

    /**
     * Passes the raw supplyPhone to DialogUtils, not the formatted text shown on screen.
     */
    private void callSupplier(View view) {
        DialogUtils.callPhone(supplyPhone,this);
    }

    /**
     * 显示底部弹框
     */
    private void showBottomDialog(){
        DateTimePickPopup popupWindow = new DateTimePickPopup(this);
        // Either callback closes the popup.
        popupWindow.setOnClickListener(new DateTimePickPopup.DateSelectListener() {
            @Override
            public void onDateSelected(long selectedTime) {
                popupWindow.dismiss();
            }

            @Override
            public void onCancel() {
                popupWindow.dismiss();
            }
        });
        popupWindow.showBottom();
    }
}
