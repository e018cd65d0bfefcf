package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 首页司机认证状态的底部弹框
 * verifyStatus：0 未认证，1 审核中，2 未通过，3 已认证
 */
public class BottomDialog extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private TextView titleText;
    private TextView contentText;
    private Button confirmButton;
    private Button cancelButton;
    private ImageView closeIcon;
    private Listener listener;

    public interface Listener {
        void onCancel();

        void onConfirm();

        void onClose();
    }

    public BottomDialog(Context context, boolean touchable, boolean isNeedDelay, boolean isDismiss) {
        super(context, touchable, isNeedDelay, isDismiss);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVerifyStatus(int verifyStatus) {
        switch (verifyStatus) {
            case 0:
                titleText.setText("您还未认证");
                contentText.setText("完成司机认证后才能接单，请先去认证");
                confirmButton.setText("去认证");
                break;
            case 1:
                titleText.setText("认证审核中");
                contentText.setText("您的认证资料正在审核，请耐心等待");
                confirmButton.setText("刷新");
                break;
            case 2:
                titleText.setText("认证未通过");
                contentText.setText("您的认证资料审核未通过，请重新认证");
                confirmButton.setText("重新认证");
                break;
            case 3:
                titleText.setText("认证已通过");
                contentText.setText("您已完成司机认证，可以接单了");
                confirmButton.setText("知道了");
                break;
            default:
                titleText.setText("提示");
                contentText.setText("您的认证资料待完善");
                confirmButton.setText("知道了");
                break;
        }
        // 已认证时不再需要退出登录
        cancelButton.setVisibility(verifyStatus == 3 ? View.GONE : View.VISIBLE);
        closeIcon.setVisibility(verifyStatus == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_bottom_verify_pop, null);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.btn_cancel);
        closeIcon = view.findViewById(R.id.iv_close);
        // 未认证不能使用，取消即退出登录
        cancelButton.setText("退出登录");
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                listener.onConfirm();
                break;
            case R.id.btn_cancel:
                dismiss();
                listener.onCancel();
                break;
            case R.id.iv_close:
                dismiss();
                listener.onClose();
                break;
            default:
                break;
        }
    }
}
