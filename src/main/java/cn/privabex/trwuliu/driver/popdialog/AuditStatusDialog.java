/*
 * Shows a non-cancelable dialog that describes an identity or vehicle audit stage and forwards its
 * two clicks to an AuditDialogListener. The constructor inflates the layout and registers this
 * class as the click handler for the action button and the close icon. setStatus then rewrites the
 * title, description, button label and both icons for one status code, and show displays the
 * dialog. Clicks never close the dialog by themselves, so the listener must call dismiss.
 * setStatus, setListener, show and dismiss return this so calls can be chained.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;

public class AuditStatusDialog implements View.OnClickListener {
    private Button actionButton;
    private TextView titleView;
    private TextView descView;
    private ImageView statusIcon;
    private ImageView iconView;
    private ImageView closeView;
    private AuditDialogListener listener;
    /**
     * Created once in the constructor and never reassigned, so every method works on the same
     * dialog and view.
     */
    private final DiyDialog dialog;
    private final Context context;

    public AuditStatusDialog(Context mContext) {
        this.context = mContext;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audit_layout, null);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        iconView = view.findViewById(R.id.iv_audit_icon);
        statusIcon = view.findViewById(R.id.iv_audit_status);
        actionButton = view.findViewById(R.id.btn_audit_action);
        closeView = view.findViewById(R.id.iv_close);
        actionButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        dialog = new DiyDialog(mContext, view);
        // Only cancelability is set here; width, height and outside-touch behaviour are left at
        // whatever DiyDialog uses by default.
        dialog.setCancelable(false);
    }

    /**
     * 是否正在展示
     */
    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    /**
     * 展示弹框
     */
    public AuditStatusDialog show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * 关闭弹框
     */
    public AuditStatusDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * 设置弹框对应的状态
     */
    public AuditStatusDialog setStatus(int status) {
        // Codes 0 to 3 cover identity verification (not yet verified, in review, failed, passed)
        // and codes 7 to 9 cover vehicle verification (passed, in review, failed). Any other code
        // leaves the previous texts and icons in place, so a fresh dialog keeps the layout
        // defaults. Codes 3 and 7 share the same description and 确定 label, so a listener that must
        // tell them apart has to keep the code itself.
        switch (status) {
            case 0:
                titleView.setText("身份认证");
                descView.setText("接单前，请进行身份认证");
                actionButton.setText("立即认证");
                statusIcon.setImageResource(R.mipmap.ic_ban_gray);
                iconView.setImageResource(R.mipmap.ic_auth_home_v2);
                break;
            case 1:
                titleView.setText("资料审核中");
                descView.setText("审核中，请稍候");
                actionButton.setText("查看审核状态");
                statusIcon.setImageResource(R.mipmap.ic_ban_gray);
                iconView.setImageResource(R.mipmap.identify_loading);
                break;
            case 2:
                titleView.setText("资料审核失败");
                descView.setText("请您重新上传证件");
                actionButton.setText("查看详情");
                statusIcon.setImageResource(R.mipmap.ic_ban_fail);
                iconView.setImageResource(R.mipmap.ic_accout_fail);
                break;
            case 3:
                titleView.setText("资料审核成功");
                descView.setText("恭喜您，快去接单吧！");
                actionButton.setText("确定");
                statusIcon.setImageResource(R.mipmap.ic_ban_tip);
                iconView.setImageResource(R.mipmap.dialog_audit_v2);
                break;
            case 7:
                titleView.setText("车辆审核成功");
                descView.setText("恭喜您，快去接单吧！");
                actionButton.setText("确定");
                statusIcon.setImageResource(R.mipmap.ic_ban_tip);
                iconView.setImageResource(R.mipmap.drive_loading);
                break;
            case 8:
                titleView.setText("车辆审核中");
                descView.setText("审核中，请稍候");
                actionButton.setText("查看审核状态");
                statusIcon.setImageResource(R.mipmap.ic_ban_gray);
                iconView.setImageResource(R.mipmap.dialog_audit_v2);

                break;
            case 9:
                titleView.setText("车辆审核失败");
                descView.setText("请您重新上传证件");
                actionButton.setText("查看详情");
                statusIcon.setImageResource(R.mipmap.ic_ban_fail);
                iconView.setImageResource(R.mipmap.car_center);
                break;
        }
        return this;
    }


    public AuditStatusDialog setListener(AuditDialogListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View view) {
        // When ActionThrottle.isFastClick returns true the click is dropped before any listener
        // call, so a double tap does not fire the callback twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        // Both views share this handler, so they are told apart by resource id; with a null
        // listener either click does nothing.
        int id = view.getId();
        if (id == R.id.btn_audit_action) {// 操作
            if (listener != null) {
                listener.onActionClick();
            }
        } else if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Callbacks for the two clickable views; the implementer decides whether to dismiss, since
     * neither click closes the dialog.
     */
    public interface AuditDialogListener {
        void onDismiss();//弹框消失

        void onActionClick();//确认操作
    }


}
