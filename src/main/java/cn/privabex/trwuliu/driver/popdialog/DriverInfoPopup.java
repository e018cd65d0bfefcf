/*
 * Shows a bottom popup asking the driver to confirm the cached driver profile: the name and ID
 * number, with the middle of an 18-character number masked, plus an optional hint line. Outside
 * touches do not close it. Confirm and cancel taps pass a fast-click check and go to a
 * DriverInfoListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import click.ClickChecker;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

/**
 * 司机信息确认框
 */
public class DriverInfoPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private TextView driverInfoText;
    private TextView confirmButton;
    private TextView cancelButton;
    private Context context;
    private TextView hintText;

    public DriverInfoPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    public void showHint(String hintMessage) {
        // Refreshes the profile line first, then sets the hint. A null or empty hint clears any
        // earlier text.
        bindDriverInfo();
        if (!TextUtils.isEmpty(hintMessage)) {
            hintText.setText(hintMessage);
        } else {
            hintText.setText("");
        }
    }

    public void bindDriverInfo() {
        DriverInfoBean driverInfoBean = DriverInfoUtil.getDriverInfo();
        // With no cached profile, the previous text stays as it was.
        if (driverInfoBean != null) {
            String driverCode = driverInfoBean.getIdcard();
            // Only 18-character values are masked. The first 6 and last 4 characters stay, and
            // indices 6 to 13 become eight asterisks, keeping the length at 18; any other length
            // is shown unchanged.
            if (!TextUtils.isEmpty(driverCode) && driverCode.length() == 18) {
                // 隐藏身份证号中间八位
                driverCode = String.format("%s********%s", driverCode.substring(0, 6),
                        driverCode.substring(14));
            }
            // Joins the label from string resources, the name and the code with single spaces.
            String hintText = String.format("%s %s %s", context.getResources().getString(R.string.current_driver_info), driverInfoBean.getDriverName(), driverCode);
            driverInfoText.setText(hintText);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_driver_info, null);
        driverInfoText = (TextView) view.findViewById(R.id.driverInfoText);
        confirmButton = (TextView) view.findViewById(R.id.confirmInfoButton);
        hintText = (TextView) view.findViewById(R.id.hintText);
        cancelButton = (TextView) view.findViewById(R.id.cancelButton);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (ClickChecker.isFastClick()) {
            return;
        }
        // Only the listener is notified; the popup is not dismissed here.
        switch (view.getId()) {
            case R.id.cancelButton:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirmInfoButton:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public void setOnClickListener(DriverInfoListener listener) {
        this.listener = listener;
    }

    private DriverInfoListener listener;

    public interface DriverInfoListener {
        void onConfirm();

        void onCancel();
    }
}
