package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 单据照片来源：拍照（onSkipClick / onCameraClick）、从相册选择（onPhotoClick / onAlbumClick）；
 * setShowSample为true时标题下提示按示例拍摄
 */
public class ReceiptPhotoPopup extends a_2 implements View.OnClickListener {
    private TextView titleView, sampleView, cameraItem, albumItem, cancelItem;
    private PhotoListener photoListener;
    private OnPhotoSourceListener sourceListener;

    public ReceiptPhotoPopup(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        titleView = DialogViews.title(context);
        titleView.setVisibility(View.GONE);
        view.addView(titleView);
        sampleView = DialogViews.content(context);
        sampleView.setText("请参照示例拍摄，保证单据完整清晰");
        sampleView.setVisibility(View.GONE);
        view.addView(sampleView);
        LinearLayout items = DialogViews.root(context);
        cameraItem = DialogViews.addItem(items, "拍照");
        albumItem = DialogViews.addItem(items, "从相册选择");
        view.addView(items);
        cancelItem = DialogViews.addCancel(view, "取消");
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
