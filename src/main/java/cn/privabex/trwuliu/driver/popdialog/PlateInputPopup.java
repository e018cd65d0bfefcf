/*
 * Bottom popup with a plate text field and a confirm view. On confirm it passes the plate to the
 * PlateListener only if RegularExpressionUtil.isVehicleNum accepts it. Empty input and rejected
 * input each show their own short toast instead of a callback. The soft input mode is set so that
 * the window resizes with the keyboard.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

public class PlateInputPopup extends BottomPopupWindow {
    private EditText plateInput;
    private TextView confirmView;
    private PlateListener listener;

    @SuppressLint("WrongConstant")
    public PlateInputPopup(Context context) {
        super(context);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 让输入法一起上移
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.driver_layout_bind_union_vehicle, null);
        plateInput = contentView.findViewById(R.id.plate_input);
        confirmView = contentView.findViewById(R.id.confirm_view);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at tap time; nothing here trims it, so the text goes to the
                // check exactly as typed.
                Editable input = plateInput.getText();
                if (TextUtils.isEmpty(input)) {
                    // context here is the generateCustomView parameter, since this class keeps no
                    // Context field.
                    ToastUtil.showShortToast(context.getResources().getString(R.string.plate_input_required));
                } else {
                    String plateNumber = input.toString();
                    if (RegularExpressionUtil.isVehicleNum(plateNumber)) {
                        if (listener != null) {
                            // The popup stays open after a valid plate; closing it is up to the
                            // listener.
                            listener.onPlateConfirmed(plateNumber);
                        }
                    } else {
                        ToastUtil.showShortToast(
                                context.getResources().getString(R.string.plate_input_invalid));
                    }
                }
            }
        });


        return contentView;
    }


    /**
     * Despite the name, this sets the PlateListener rather than a View click listener.
     */
    public void setOnClickListener(PlateListener listener) {
        this.listener = listener;
    }

    public interface PlateListener {
        void onPlateConfirmed(String plateNumber);
    }
}
