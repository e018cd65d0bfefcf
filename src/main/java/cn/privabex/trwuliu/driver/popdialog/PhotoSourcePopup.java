package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 证件照片来源：示例图（点击放大，onIconClick）、拍摄要求（onTipClick）、
 * 拍照（onCloseClick）、从相册选择（onPhotoClick）、取消（onDismiss）
 */
public class PhotoSourcePopup extends BottomPopupWindow implements View.OnClickListener {
    private ImageView sampleImage;
    private TextView tipView, cameraItem, albumItem, cancelItem;
    private int status = -1;
    /**
     * 证件类型对应的示例图，与拍摄引导（PhotoGuidePopup）相同
     */
    private int sampleRes;
    private ActionListener listener;

    public PhotoSourcePopup(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_photo_source, null);
        sampleImage = view.findViewById(R.id.iv_sample);
        tipView = view.findViewById(R.id.tv_tip);
        cameraItem = view.findViewById(R.id.tv_camera);
        albumItem = view.findViewById(R.id.tv_album);
        cancelItem = view.findViewById(R.id.tv_cancel);
        for (View item : new View[]{sampleImage, tipView, cameraItem, albumItem, cancelItem}) {
            item.setOnClickListener(this);
        }
        return view;
    }

    /**
     * 证件类型
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
                sampleRes = R.mipmap.ic_guide_license_main;
                break;
            case 2:
            case 4:
                sampleRes = R.mipmap.ic_guide_license_sub;
                break;
            case 3:
                sampleRes = R.mipmap.ic_guide_trailer_license_main;
                break;
            case 5:
            case 6:
                sampleRes = R.mipmap.ic_guide_transport_card;
                break;
            case 7:
                sampleRes = R.mipmap.ic_guide_driver_license;
                break;
            case 8:
                sampleRes = R.mipmap.ic_guide_annual_review;
                break;
            case 9:
                sampleRes = R.mipmap.ic_guide_id_card_front;
                break;
            case 10:
                sampleRes = R.mipmap.ic_guide_id_card_back;
                break;
            default:
                sampleRes = 0;
                break;
        }
        if (sampleRes > 0) {
            sampleImage.setImageResource(sampleRes);
            sampleImage.setVisibility(View.VISIBLE);
        } else {
            sampleImage.setVisibility(View.GONE);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (listener == null) {
            dismiss();
            return;
        }
        if (v == sampleImage) {
            listener.onIconClick(sampleRes, status);
        } else if (v == tipView) {
            listener.onTipClick();
        } else if (v == cameraItem) {
            listener.onCloseClick();
        } else if (v == albumItem) {
            listener.onPhotoClick();
        } else if (v == cancelItem) {
            listener.onDismiss();
        }
    }

    public interface ActionListener {
        /**
         * 从相册选择
         */
        void onPhotoClick();

        /**
         * 拍照
         */
        void onCloseClick();

        /**
         * 拍摄要求
         */
        void onTipClick();

        /**
         * 点击示例图
         *
         * @param icon 示例图资源
         * @param type 证件类型
         */
        void onIconClick(int icon, int type);

        void onDismiss();
    }
}
