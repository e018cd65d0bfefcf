/*
 * Shows a dialog announcing that an automatic pickup or an automatic unload has finished, with the
 * current time and an order count. Callers set the type with setType first, then fill the texts
 * with showCompletion and call show. Cancel and outside-touch are turned off, and apart from the
 * confirm button nothing in the class closes the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class AutoCompleteDialog implements View.OnClickListener {
    private DiyDialog dialog;
    private View contentView;
    private final Context context;
    TextView timeView;// 时间
    TextView countView;// 单数
    private TextView confirmButton;
    /**
     * Compared as the strings "2" and "3"; any other value, including null, makes showCompletion
     * change nothing.
     */
    private String type;// 2：提货，3：卸货

    public AutoCompleteDialog(Context mContext) {
        this.context = mContext;

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auto_unload_layout, null);
            timeView = contentView.findViewById(R.id.tv_title);
            countView = contentView.findViewById(R.id.tv_count);
            confirmButton = contentView.findViewById(R.id.confirmButton);
            confirmButton.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(80);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 展示自动卸货或者自动提货完成
     */
    public AutoCompleteDialog showCompletion(int successCount) {

        // Texts are written only for a matching type, so with any other type the earlier or layout
        // texts stay. The shown count is one past successCount: 4 shows 第5单.
        if ("3".equals(type)) {
            timeView.setText(String.format("%s 自动卸货已完成", TimeUtils.getTime(System.currentTimeMillis())));
            countView.setText("真不错,第" + (successCount + 1) + "单结束啦~");
        } else if ("2".equals(type)) {
            timeView.setText(String.format("%s 自动提货已完成", TimeUtils.getTime(System.currentTimeMillis())));
            countView.setText("真不错,第" + (successCount + 1) + "单开始啦~");
        }
        return this;
    }

    /**
     * 提货或者卸货
     */
    public AutoCompleteDialog setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 展示弹框
     */
    public AutoCompleteDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }


    @Override
    public void onClick(View view) {
        // When ClickUtils.isFastClick returns true the tap is dropped, so a double tap does not
        // dismiss twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only dismisses; no callback is reported, so callers are not told that confirm was
        // pressed.
        if (view.getId() == R.id.confirmButton) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
