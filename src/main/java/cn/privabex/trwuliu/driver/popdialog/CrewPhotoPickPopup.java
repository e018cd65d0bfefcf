/*
 * Bottom popup that offers taking a photo with the camera or picking an existing one, with
 * settable name, tip and hint texts. The height is fixed in the constructor at screen height minus
 * status bar height minus 46 dp. The text setters return the popup for chaining and act on views
 * created in generateCustomView. Camera and photo taps notify the PhotoListener and then dismiss;
 * the close icon only dismisses.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import screen.ScreenUtils;

public class CrewPhotoPickPopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private PhotoListener listener;
    private ImageView imageView;
    private TextView nameText;
    private TextView tipText;
    private TextView hintText;

    public interface PhotoListener {
        void onPhotoClick();

        void onCameraClick();
    }

    public CrewPhotoPickPopup(Context context) {
        super(context, false);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) -
                ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    /**
     * Empty or null text leaves the layout's default text in place. setHintText and setNameText
     * follow the same rule.
     */
    public CrewPhotoPickPopup setTipText(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(tip);
        }
        return this;
    }

    public CrewPhotoPickPopup setHintText(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            hintText.setText(hint);
        }
        return this;
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    public CrewPhotoPickPopup setNameText(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View rootView = View.inflate(context, R.layout.popup_pick_photo, null);
        Button btnCamera = rootView.findViewById(R.id.btn_camera);
        Button btnPhoto = rootView.findViewById(R.id.btn_photo);
        ImageView btnClose = rootView.findViewById(R.id.iv_close);
        imageView = rootView.findViewById(R.id.iv_background);
        nameText = rootView.findViewById(R.id.tv_name);
        tipText = rootView.findViewById(R.id.tv_tip);
        hintText = rootView.findViewById(R.id.tv_hint);

        btnCamera.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops a tap that follows too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_camera:
                // The listener is called before dismiss, so it runs while the popup is still
                // showing. With no listener set, the tap still dismisses.
                if (listener != null) {
                    listener.onCameraClick();
                }
                dismiss();
                break;
            case R.id.btn_photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

}
