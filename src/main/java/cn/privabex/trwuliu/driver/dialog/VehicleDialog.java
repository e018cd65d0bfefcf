package cn.privabex.trwuliu.driver.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 接单时车辆不可用的提示：状态7审核中（知道了）、8状态有变（刷新）、9认证未通过（去认证），
 * 另一个按钮重新登录
 */
public class VehicleDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView messageView;
    private final TextView loginButton, actionButton;
    private int status;
    private String vehicleNo = "";
    private VehicleDialogListener listener;

    public VehicleDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_vehicle, null);
        messageView = view.findViewById(R.id.tv_content);
        loginButton = view.findViewById(R.id.tv_cancel);
        actionButton = view.findViewById(R.id.tv_confirm);
        loginButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setStatus(int status) {
        this.status = status;
        updateViews();
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo == null ? "" : vehicleNo;
        updateViews();
    }

    private void updateViews() {
        switch (status) {
            case 7:
                messageView.setText("车辆" + vehicleNo + "正在审核中，请耐心等待");
                actionButton.setText("知道了");
                break;
            case 8:
                messageView.setText("车辆" + vehicleNo + "状态已变更，请刷新后重试");
                actionButton.setText("刷新");
                break;
            case 9:
                messageView.setText("车辆" + vehicleNo + "认证未通过，请重新认证");
                actionButton.setText("去认证");
                break;
            default:
                messageView.setText("车辆" + vehicleNo + "暂不能接单");
                actionButton.setText("知道了");
                break;
        }
    }

    public void setListener(VehicleDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == actionButton) {
            listener.onAction();
        } else if (v == loginButton) {
            listener.onLogout();
        }
    }

    /**
     * 各页面实现的方法名不一：按状态处理 onAction → onStatusAction，重新登录 onLogout → onLoginRequired
     */
    public interface VehicleDialogListener {
        default void onAction() {
            onStatusAction();
        }

        default void onStatusAction() {
        }

        default void onLogout() {
            onLoginRequired();
        }

        default void onLoginRequired() {
        }
    }
}
