package cn.privabex.trwuliu.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 接单页联系人：装货地、卸货地联系人和签收人员；经纪人运单只有经纪人
 */
public class ContactDialog extends Dialog implements View.OnClickListener {
    private final TextView loadItem;
    private final TextView unloadItem;
    private final TextView shipperItem;
    private final TextView cancelItem;
    private ContactDialogListener listener;

    public interface ContactDialogListener {
        void onCancel();

        void onCallUnload();

        void onCallShipper();

        void onCallLoad();
    }

    public ContactDialog(Context context) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_contact, null);
        loadItem = root.findViewById(R.id.tv_load);
        unloadItem = root.findViewById(R.id.tv_unload);
        shipperItem = root.findViewById(R.id.tv_shipper);
        cancelItem = root.findViewById(R.id.tv_cancel);
        loadItem.setOnClickListener(this);
        unloadItem.setOnClickListener(this);
        shipperItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
        setContentView(root);
        // 从底部弹出
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 经纪人运单：只显示经纪人，由签收人员一栏拨打
     */
    public void setBrokerName(String brokerName) {
        loadItem.setVisibility(View.GONE);
        unloadItem.setVisibility(View.GONE);
        shipperItem.setText("经纪人(" + brokerName + ")");
    }

    public void setLoadContactTitle(String title) {
        loadItem.setText(title);
    }

    public void setUnloadContactTitle(String title) {
        unloadItem.setText(title);
    }

    public void setShipperTitle(String title) {
        shipperItem.setText(title);
    }

    public void setListener(ContactDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        if (v == loadItem) {
            listener.onCallLoad();
        } else if (v == unloadItem) {
            listener.onCallUnload();
        } else if (v == shipperItem) {
            listener.onCallShipper();
        } else {
            listener.onCancel();
        }
    }
}
