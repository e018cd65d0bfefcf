/*
 * Shows a bottom popup that guides the user through photographing one kind of document, chosen by
 * an integer type from 1 to 10. setType fills the title, sample image, hint texts and the optional
 * bottom sample, and records which image resources a tap on each image should report. onClick
 * turns taps on the close icon, photo button, skip text, confirm button and the two images into
 * PhotoActionListener callbacks. The popup never dismisses itself, and setType must follow
 * generateCustomView, because it writes into the views found there.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.helpdesk.R;

import screen.ScreenUtils;

/**
 * 拍摄引导
 */

public class PhotoGuidePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private TextView titleText;
    private ImageView closeIcon;
    private SimpleDraweeView photoImage;

    private TextView subtitleText;
    private TextView hintText;
    private Button photoButton;

    private Button confirmButton;

    private RelativeLayout bottomLayout;
    private ImageView bottomImage;
    private TextView skipText;

    /**
     * Both image resource ids start at -1, and onUpload receives -1 for an image that setType
     * never assigned.
     */
    private int photoImageRes = -1;
    /**
     * This is set only by types 5 and 6, and no other type resets it. After one of those types it
     * keeps its value, though the bottom image is then hidden.
     */
    private int bottomImageRes = -1;
    /**
     * This is reported back in onUpload so the listener knows which document the tapped image
     * belongs to. It stays -1 until setType is called.
     */
    private int type = -1;

    private final Context context;
    private PhotoActionListener listener;

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * A type outside 1 to 10 is still stored, but no view is changed. Calling setType again
     * updates only the views the new type's case touches.
     */
    public void setType(int type) {
        this.type = type;
        // Skip visibility is only ever raised here and lowered by types 9 and 10. So an unknown
        // type keeps whatever visibility an earlier call left.
        if (type >= 1 && type <= 8) {
            skipText.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 1:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_license_main));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_license_main);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_main_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_license_main;

                break;
            case 2:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_license_sub));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_license_sub);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_license_sub;
                break;
            case 3:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_trailer_license_main));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_trailer_license_main);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_main_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_trailer_license_main;
                break;
            case 4:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_trailer_license_sub));
                // Type 4 reuses the same sample image and resource id as type 2, and only the
                // title differs.
                photoImage.setBackgroundResource(R.mipmap.ic_guide_license_sub);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_license_sub;
                break;
            case 5:
                // Types 5 and 6 are the only ones that show the bottom sample image, and they
                // share the same pair of images.
                bottomLayout.setVisibility(View.VISIBLE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_transport_card));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_transport_card);
                bottomImage.setBackgroundResource(R.mipmap.ic_guide_transport_card_sample);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_transport_card;
                bottomImageRes = R.mipmap.ic_guide_transport_card_sample;
                break;
            case 6:
                bottomLayout.setVisibility(View.VISIBLE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_trailer_transport_card));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_transport_card);
                bottomImage.setBackgroundResource(R.mipmap.ic_guide_transport_card_sample);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_transport_card;
                bottomImageRes = R.mipmap.ic_guide_transport_card_sample;
                break;
            case 7:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_driver_license));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_driver_license);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_driver_license_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_driver_license_sample));

                photoImageRes = R.mipmap.ic_guide_driver_license;
                break;
            case 8:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(R.string.photo_guide_annual_review));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_annual_review);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_sample));

                photoImageRes = R.mipmap.ic_guide_annual_review;
                break;
            case 9:
                bottomLayout.setVisibility(View.GONE);
                // Types 9 and 10 hide the skip text, while types 1 to 8 make it visible before the
                // switch.
                skipText.setVisibility(View.INVISIBLE);

                titleText.setText(context.getResources().getString(R.string.photo_guide_id_card_front));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_id_card_front);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_id_card_front_hint));

                photoImageRes = R.mipmap.ic_guide_id_card_front;
                break;
            case 10:
                bottomLayout.setVisibility(View.GONE);
                skipText.setVisibility(View.INVISIBLE);

                titleText.setText(context.getResources().getString(R.string.photo_guide_id_card_back));
                photoImage.setBackgroundResource(R.mipmap.ic_guide_id_card_back);

                subtitleText.setText(context.getResources().getString(R.string.photo_guide_common_hint));
                hintText.setText(context.getResources().getString(R.string.photo_guide_id_card_back_hint));

                photoImageRes = R.mipmap.ic_guide_id_card_back;
                break;
        }
    }

    public PhotoGuidePopup(Context context) {
        super(context, false);
        this.context = context;

        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int height = screenHeight - statusBarHeight - ScreenUtils.dp2px(context, 46.0F);
        setHeight(height);

        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_vehicle_pic_upload, null);
        titleText = view.findViewById(R.id.title_text3);
        closeIcon = view.findViewById(R.id.close_icon2);
        photoImage = view.findViewById(R.id.photo_image);
        subtitleText = view.findViewById(R.id.subtitle_text);
        hintText = view.findViewById(R.id.hint_text2);
        photoButton = view.findViewById(R.id.btn_photo);
        confirmButton = view.findViewById(R.id.close_button);
        bottomLayout = view.findViewById(R.id.rl_bottom);
        bottomImage = view.findViewById(R.id.bottom_image);
        skipText = view.findViewById(R.id.skip_text);

        // Starts with the bottom sample hidden and skip hidden, so a popup shown without setType
        // offers neither.
        bottomLayout.setVisibility(View.GONE);
        skipText.setVisibility(View.INVISIBLE);

        skipText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        bottomImage.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Fast taps are filtered with ClickUtils here, not ActionThrottle, so a tap inside the
        // quick-tap window is dropped before any callback runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.close_icon2:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            //拍摄
            case R.id.btn_photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }
                break;
            //跳过
            case R.id.skip_text:
                if (listener != null) {
                    listener.onSkip();
                }
                break;
            //确认上传
            case R.id.close_button:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            // Tapping either image reports that image's recorded resource id together with the
            // current type. For example, tapping the bottom image under type 5 passes the
            // transport card sample resource and 5.
            case R.id.photo_image:
                if (listener != null) {
                    listener.onUpload(photoImageRes, type);
                }
                break;
            case R.id.bottom_image:
                if (listener != null) {
                    listener.onUpload(bottomImageRes, type);
                }
                break;
            default:
                break;
        }
    }

    public interface PhotoActionListener {
        void onDismiss();

        void onPhotoClick();

        void onConfirm();

        void onUpload(int imageResId, int type);

        void onSkip();
    }

}
