package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 抢单模式到达后自动提货、卸货成功的提示弹框
 */
public class HintDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;

    public HintDialog(Context context) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_hint, null);
        titleView = root.findViewById(R.id.tv_title);
        contentView = root.findViewById(R.id.tv_content);
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    /**
     * 提示类型："2" 自动提货成功，"3" 自动卸货成功
     */
    public void setMessage(String hint) {
        titleView.setText("3".equals(hint) ? "已到达卸货地，自动卸货成功" : "已到达装货地，自动提货成功");
    }

    /**
     * 今日已完成的短倒运单数
     */
    public void setType(int finishedCount) {
        contentView.setText("今日已完成" + finishedCount + "单");
    }
}
