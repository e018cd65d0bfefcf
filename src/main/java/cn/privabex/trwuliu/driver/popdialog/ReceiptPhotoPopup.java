package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 单据照片来源：拍照（onSkipClick / onCameraClick）、从相册选择（onPhotoClick / onAlbumClick）；
 * setShowSample为true时标题下提示按示例拍摄
 */
public class ReceiptPhotoPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView titleView, sampleView, cameraItem, albumItem, cancelItem;
    private PhotoListener photoListener;
    private OnPhotoSourceListener sourceListener;

    public ReceiptPhotoPopup(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_receipt_photo, null);
        titleView = view.findViewById(R.id.tv_title);
        sampleView = view.findViewById(R.id.tv_sample);
        cameraItem = view.findViewById(R.id.tv_camera);
        albumItem = view.findViewById(R.id.tv_album);
        cancelItem = view.findViewById(R.id.tv_cancel);
        cameraItem.setOnClickListener(this);
        albumItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
        return view;
    }

    public ReceiptPhotoPopup setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public void setShowSample(boolean showSample) {
        sampleView.setVisibility(showSample ? View.VISIBLE : View.GONE);
    }

    public ReceiptPhotoPopup setListener(PhotoListener listener) {
        this.photoListener = listener;
        return this;
    }

    public void setOnPhotoSourceListener(OnPhotoSourceListener listener) {
        this.sourceListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == cancelItem) {
            dismiss();
        } else if (v == cameraItem) {
            if (photoListener != null) {
                photoListener.onSkipClick();
            }
            if (sourceListener != null) {
                sourceListener.onCameraClick();
            }
        } else if (v == albumItem) {
            if (photoListener != null) {
                photoListener.onPhotoClick();
            }
            if (sourceListener != null) {
                sourceListener.onAlbumClick();
            }
        }
    }

    public interface PhotoListener {
        /**
         * 拍照
         */
        void onSkipClick();

        /**
         * 从相册选择
         */
        void onPhotoClick();
    }

    public interface OnPhotoSourceListener {
        void onCameraClick();

        void onAlbumClick();
    }
}
