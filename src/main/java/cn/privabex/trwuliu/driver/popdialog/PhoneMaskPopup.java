/*
 * Bottom popup that shows one phone number with its middle digits masked, plus a button that
 * closes it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import com.umeng.union.R;

import screen.ScreenUtils;

public class PhoneMaskPopup extends BottomPopupWindow {

    Button closeButton;
    TextView phoneView;

    /**
     * Height leaves the status bar and a 46 dp gap uncovered, and outside touches do not close the
     * popup.
     */
    public PhoneMaskPopup(Context context) {
        super(context, false);
        setHeight(ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46));

        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_real_phone, null);
        phoneView = contentView.findViewById(R.id.tv_phone);
        closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }

    /**
     * Spaces are removed first so a spaced number fits the pattern: "123 4567 8901" becomes
     * "12345678901", then "123****8901". Each run of 11 digits is masked, shorter text is shown as
     * is, and null input throws.
     */
    public void setMaskedPhone(String maskedPhone) {
        maskedPhone = maskedPhone.replaceAll(" ", "");
        maskedPhone = maskedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        phoneView.setText(maskedPhone);
    }
}
