/*
 * Bottom popup that shows two quota amounts and lets the user pick one of two pay types or cancel.
 * setPayInfo fills the amounts once generateCustomView has created the text views. onClick maps
 * each button to a PayTypeListener call without dismissing the popup. Taps are throttled by
 * ActionThrottle and ignored while no listener is set.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.utils.Utils;

public class RalriRelPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView wechatQuotaView;
    private TextView currentQuotaView;
    private PayTypeListener listener;

    public interface PayTypeListener {
        void onPayTypeSelected(int type);
        void onCancel();
    }

    public RalriRelPopup(Context context) {
        super(context, false);
        setOutsideTouch(false);
    }

    /**
     * Returns unchanged if the text views do not exist yet. A null info shows "¥ --" in both
     * fields. Otherwise each quota is formatted by Utils.fun22 and prefixed with "¥ ".
     */
    public RalriRelPopup setPayInfo(RalriRelInfo info) {
        if (wechatQuotaView == null || currentQuotaView == null) {
            return this;
        }
        if (info == null) {
            wechatQuotaView.setText("¥ --");
            currentQuotaView.setText("¥ --");
        } else {
            wechatQuotaView.setText("¥ " + Utils.fun22(info.getWeChatOilQuota()));
            currentQuotaView.setText("¥ " + Utils.fun22(info.getCurrentOilQuota()));
        }
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View rootView = View.inflate(context, R.layout.popup_oil_pay, null);
        wechatQuotaView = rootView.findViewById(R.id.tv_wechat_quota);
        currentQuotaView = rootView.findViewById(R.id.tv_current_quota);
        rootView.findViewById(R.id.tv_left).setOnClickListener(this);
        rootView.findViewById(R.id.btn_quota).setOnClickListener(this);
        rootView.findViewById(R.id.btn_wechat).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        // With no listener set, every button tap is dropped here, including cancel.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_left:
                listener.onCancel();
                break;
            // The quota button reports type 7 and the WeChat button reports type 8.
            case R.id.btn_quota:
                listener.onPayTypeSelected(7);
                break;
            case R.id.btn_wechat:
                listener.onPayTypeSelected(8);
                break;
        }
    }

    public void setOnPayTypeSelectListener(PayTypeListener listener) {
        this.listener = listener;
    }

}
