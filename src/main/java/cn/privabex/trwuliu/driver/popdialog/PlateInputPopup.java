package cn.privabex.trwuliu.driver.popdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

/**
 * This pop-up gets a plate number from the user and passes it on only if it is non-empty and
 * passes RegularExpressionUtil.isVehicleNum.
 */
public class PlateInputPopup extends a_2 {
    private EditText plateInput;
    private TextView confirmView;
    private PlateListener listener;

    @SuppressLint("WrongConstant")
    public PlateInputPopup(Context context) {
        super(context);

        // Only the last soft-input mode set, adjust-resize, is kept.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 让输入法一起上移
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, 2131558671, null);
        plateInput = contentView.findViewById(2131362319);
        confirmView = contentView.findViewById(2131363618);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable input = plateInput.getText();
                // Empty input and input that fails the format check each show their own toast, and
                // in both cases the listener is not called.
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showShortToast(context.getResources().getString(2131756269));
                } else {
                    String plateNumber = input.toString();
                    if (RegularExpressionUtil.isVehicleNum(plateNumber)) {
                        if (listener != null) {
                            listener.onPlateConfirmed(plateNumber);
                        }
                    } else {
                        ToastUtil.showShortToast(
                                context.getResources().getString(2131756284));
                    }
                }
            }
        });


        return contentView;
    }


    public void setOnClickListener(PlateListener listener) {
        this.listener = listener;
    }

    public interface PlateListener {
        void onPlateConfirmed(String plateNumber);
    }
}
