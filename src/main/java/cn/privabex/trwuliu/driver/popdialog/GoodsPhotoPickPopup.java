/*
 * Bottom popup offering two choices plus a close icon, with an optional title and two texts set
 * after creation. Each of the two buttons first notifies OnPhotoPickListener and then dismisses
 * the popup, while the close icon only dismisses it. The text setters ignore empty input so the
 * layout defaults remain, and they return this so calls can be chained.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.hyphenate.helpdesk.R;

import screen.ScreenUtils;

/**
 * <strong>功能:</strong> 拍摄/相册选择Popup
 * <br />
 * <strong>描述:</strong> 拍摄/相册选择Popup
 */
public class GoodsPhotoPickPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private TextView tvTitle;
    private TextView tvPrimary;
    private TextView tvSecondary;
    private ImageView ivClose;
    private ImageView ivImage;

    private OnPhotoPickListener listener;

    public interface OnPhotoPickListener {

        void onCameraSelected();

        void onAlbumSelected();
    }

    public GoodsPhotoPickPopup(Context ctx) {
        super(ctx, false);
        this.context = ctx;
        // Height is the screen height minus the status bar and 46dp, and outside touches do not
        // close the popup.
        setHeight(ScreenUtils.getScreenHeight(ctx) - ScreenUtils.getStatusBarHeight(ctx) - ScreenUtils.dp2px(ctx, 46f));
        setOutsideTouch(false);
    }

    public GoodsPhotoPickPopup setPrimaryText(String text) {
        // Null or empty text keeps whatever the layout already shows. tvPrimary must already be
        // bound by generateCustomView.
        if (!TextUtils.isEmpty(text)) {
            tvPrimary.setText(text);
        }
        return this;
    }

    public GoodsPhotoPickPopup setSecondaryText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvSecondary.setText(text);
        }
        return this;
    }

    public void setListener(OnPhotoPickListener listener) {
        this.listener = listener;
    }

    public GoodsPhotoPickPopup setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }
        return this;
    }


    @Override
    protected View generateCustomView(Context ctx) {
        View view = View.inflate(ctx, R.layout.driver_layout_upload_pic_goods_pop, null);
        // The view with id close_button is held as btnCamera, and its click reports
        // onCameraSelected.
        Button btnCamera = (Button) view.findViewById(R.id.close_button);
        Button btnPhoto = (Button) view.findViewById(R.id.btn_photo);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivImage = (ImageView) view.findViewById(R.id.photo_view);
        tvTitle = (TextView) view.findViewById(R.id.title_view6);
        tvPrimary = (TextView) view.findViewById(R.id.tv_primary);
        tvSecondary = (TextView) view.findViewById(R.id.tv_secondary);

        btnCamera.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Throttled clicks are dropped before any listener call or dismiss.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        // The listener is called before dismiss(), so it runs while the popup is still showing.
        if (id == R.id.close_button) {
            if (listener != null) {
                listener.onCameraSelected();
            }
            dismiss();
        } else if (id == R.id.btn_photo) {
            if (listener != null) {
                listener.onAlbumSelected();
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            // Closing through the icon informs no listener.
            dismiss();
        }
    }
}
