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
     * -1 marks "no type chosen yet"; these values are passed back through onUpload, so a click
     * before setType reports -1.
     */
    private int photoImageRes = -1;
    private int bottomImageRes = -1;
    private int type = -1;

    private final Context context;
    private PhotoActionListener listener;

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called after generateCustomView has run, because every branch writes to views found
     * there; an unknown type leaves the views and stored values unchanged.
     */
    public void setType(int type) {
        this.type = type;
        if (type >= 1 && type <= 8) {
            skipText.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 1:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(2131755979));
                photoImage.setBackgroundResource(2131623980);

                subtitleText.setText(context.getResources().getString(2131755980));
                hintText.setText(context.getResources().getString(2131756583));

                // Kept in step with the background set above, so onUpload reports the same image
                // the user tapped.
                photoImageRes = 2131623980;

                break;
            case 2:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(2131755981));
                photoImage.setBackgroundResource(2131623981);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756583));

                photoImageRes = 2131623981;
                break;
            case 3:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(2131756653));
                photoImage.setBackgroundResource(2131624001);

                subtitleText.setText(context.getResources().getString(2131755980));
                hintText.setText(context.getResources().getString(2131756583));

                photoImageRes = 2131624001;
                break;
            case 4:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(2131756654));
                photoImage.setBackgroundResource(2131623981);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756583));

                photoImageRes = 2131623981;
                break;
            case 5:
                // Only types 5 and 6 show the bottom image; the other types hide it, so
                // bottomImageRes stays at its last value and is reported only if that hidden view
                // is tapped.
                bottomLayout.setVisibility(View.VISIBLE);
                titleText.setText(context.getResources().getString(2131755984));
                photoImage.setBackgroundResource(2131624159);
                bottomImage.setBackgroundResource(2131623976);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756583));

                photoImageRes = 2131624159;
                bottomImageRes = 2131623976;
                break;
            case 6:
                bottomLayout.setVisibility(View.VISIBLE);
                titleText.setText(context.getResources().getString(2131756657));
                photoImage.setBackgroundResource(2131624159);
                bottomImage.setBackgroundResource(2131623976);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756583));

                photoImageRes = 2131624159;
                bottomImageRes = 2131623976;
                break;
            case 7:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(2131756780));
                photoImage.setBackgroundResource(2131624330);

                subtitleText.setText(context.getResources().getString(2131756781));
                hintText.setText(context.getResources().getString(2131756778));

                photoImageRes = 2131624330;
                break;
            case 8:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(context.getResources().getString(2131756621));
                photoImage.setBackgroundResource(2131624302);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756583));

                photoImageRes = 2131624302;
                break;
            case 9:
                bottomLayout.setVisibility(View.GONE);
                // Types 9 and 10 hide the skip text, while types 1 to 8 make it visible before the
                // switch.
                skipText.setVisibility(View.INVISIBLE);

                titleText.setText(context.getResources().getString(2131755162));
                photoImage.setBackgroundResource(2131623941);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756570));

                photoImageRes = 2131623941;
                break;
            case 10:
                bottomLayout.setVisibility(View.GONE);
                skipText.setVisibility(View.INVISIBLE);

                titleText.setText(context.getResources().getString(2131755161));
                photoImage.setBackgroundResource(2131623940);

                subtitleText.setText(context.getResources().getString(2131755312));
                hintText.setText(context.getResources().getString(2131756577));

                photoImageRes = 2131623940;
                break;
        }
    }

    /**
     * Height is the screen minus the status bar minus 46dp, e.g. 2340 - 80 - 138 = 2122 px at 3x
     * density.
     */
    public PhotoGuidePopup(Context context) {
        super(context, false);
        this.context = context;

        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int height = screenHeight - statusBarHeight - ScreenUtils.dp2px(context, 46.0F);
        setHeight(height);

        // Touches outside must not close the popup; closing goes only through the listener
        // callbacks.
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, 2131558891, null);
        titleText = view.findViewById(2131364670);
        closeIcon = view.findViewById(2131362612);
        photoImage = view.findViewById(2131362559);
        subtitleText = view.findViewById(2131364659);
        hintText = view.findViewById(2131364660);
        photoButton = view.findViewById(R.id.btn_photo);
        confirmButton = view.findViewById(2131361933);
        bottomLayout = view.findViewById(R.id.rl_bottom);
        bottomImage = view.findViewById(2131362445);
        skipText = view.findViewById(2131364835);

        // Hidden until setType chooses a layout, so an untyped popup shows no bottom area or skip
        // link.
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
        // Repeated taps within the throttle window are dropped so a callback does not fire twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case 2131362612:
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
            case 2131364835:
                if (listener != null) {
                    listener.onSkip();
                }
                break;
            //确认上传
            case 2131361933:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            // Tapping a sample image reports which image and which type it was, so the caller can
            // show or use that image.
            case 2131362559:
                if (listener != null) {
                    listener.onUpload(photoImageRes, type);
                }
                break;
            case 2131362445:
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
