package cn.privabex.trwuliu.driver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.WaitTakeOrderActivity;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.R;

/**
 * 接单页右上角菜单：待接单任务、消息中心
 */
public class MenuDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final TextView waitOrderItem;
    private final TextView messageItem;

    public MenuDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        View root = View.inflate(activity, R.layout.dialog_menu, null);
        waitOrderItem = root.findViewById(R.id.tv_wait_order);
        messageItem = root.findViewById(R.id.tv_message);
        View cancelItem = root.findViewById(R.id.tv_cancel);
        waitOrderItem.setOnClickListener(this);
        messageItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
        setContentView(root);
        // 从底部弹出
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == waitOrderItem) {
            activity.startActivity(new Intent(activity, WaitTakeOrderActivity.class).putExtra("backname", "接单"));
        } else if (v == messageItem) {
            activity.startActivity(new Intent(activity, MessageActivity.class).putExtra("backname", "接单"));
        }
    }
}
