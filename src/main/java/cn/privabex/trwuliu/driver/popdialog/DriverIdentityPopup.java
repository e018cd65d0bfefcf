/*
 * Shows a bottom confirmation popup that presents the cached driver's name and ID number, and
 * reports confirm or cancel to an IdentityListener. fillDriverInfo reads the driver from
 * DriverInfoUtil, so it must be called after generateCustomView has found infoText.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

public class DriverIdentityPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private TextView infoText;

    private TextView confirmText;

    private TextView cancelText;

    private Context context;

    private IdentityListener listener;

    public DriverIdentityPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    /**
     * Does nothing when no driver info is cached, leaving whatever text the layout already shows.
     */
    public void fillDriverInfo() {
        DriverInfoBean driverInfo = DriverInfoUtil.getDriverInfo();
        if (driverInfo != null) {
            String idCard = driverInfo.getIdcard();
            // Only an 18-character number is masked: the first 6 characters are kept, 8 asterisks
            // replace the next 8, and the last 4 are kept (6 + 8 + 4 = 18). A number of any other
            // length is shown in full.
            if (idCard.length() == 18) {
                idCard = String.format("%s********%s", idCard.substring(0, 6), idCard.substring(14));
            }
            // The text is the prefix string resource, the driver's name and the (possibly masked)
            // number, joined by single spaces.
            infoText.setText(String.format("%s %s %s", context.getResources().getString(R.string.driver_identity_prefix), driverInfo.getDriverName(), idCard));
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_afr_popup_wndow, null);

        infoText = view.findViewById(R.id.info_text2);
        confirmText = view.findViewById(R.id.confirm_button7);
        cancelText = view.findViewById(R.id.cancel_view);

        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap that ActionThrottle reports as too fast is dropped, so confirm or cancel cannot be
        // sent twice from one tap.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirm_button7:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Although named like a View method, it only stores the IdentityListener that onClick calls.
     */
    public void setOnClickListener(IdentityListener listener) {
        this.listener = listener;
    }

    public interface IdentityListener {
        void onConfirm();

        void onCancel();
    }
}
