package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.hyphenate.helpdesk.R;

import screen.ScreenUtils;

/** 拍照 */
public class PhotoPickPopup extends BottomPopupWindow implements View.OnClickListener {
    /**
     * iconResId and status stay -1 until setStatus is given a value from 1 to 4; any other value
     * leaves them unchanged.
     */
    private final Context context;
    private Button photoButton;
    private ImageView iconView;
    private TextView tipView, titleView;
    private ActionListener listener;
    private int iconResId = -1;
    private int status = -1;

    public PhotoPickPopup(Context context) {
        // The second constructor argument is handed to the base pop-up class, and its meaning is
        // not defined here.
        super(context, false);
        this.context = context;

        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dip2px(context, 46));
        setOutsideTouch(false); // 设置是否点击外部关闭窗体
    }

    /**
     * This needs generateCustomView to have run, because photoButton is only assigned there.
     */
    public void showPhotoButton() {
        photoButton.setVisibility(View.VISIBLE);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    // 设置图标的文字
    public void setStatus(int status) {
        this.status = status;

        // Each status sets the button visibility, the icon, the title and the remembered icon id
        // together, so onIconClick always reports the icon that is shown.
        if (status == 1) {
            photoButton.setVisibility(View.GONE);
            tipView.setVisibility(View.INVISIBLE);
            iconView.setBackgroundResource(2131624389);
            titleView.setText(context.getResources().getString(2131755843));
            iconResId = 2131624389;
        } else if (status == 2) {
            photoButton.setVisibility(View.GONE);
            tipView.setVisibility(View.INVISIBLE);
            iconView.setBackgroundResource(2131624388);
            titleView.setText(context.getResources().getString(2131755848));
            iconResId = 2131624388;
        } else if (status == 3) {
            // Statuses 3 and 4 show the photo button, while 1 and 2 hide it.
            tipView.setVisibility(View.INVISIBLE);
            photoButton.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(2131624443);
            titleView.setText(context.getResources().getString(2131755657));
            iconResId = 2131624443;
        } else if (status == 4) {
            photoButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.INVISIBLE);
            iconView.setBackgroundResource(2131624316);
            titleView.setText(context.getResources().getString(2131755661));
            iconResId = 2131624316;
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, 2131558876, null);

        Button closeButton = contentView.findViewById(2131361933);
        photoButton = contentView.findViewById(R.id.btn_photo);
        ImageView closeView = contentView.findViewById(2131362629);

        iconView = contentView.findViewById(2131362691);
        titleView = contentView.findViewById(2131364370);

        tipView = contentView.findViewById(2131364835);
        // The tip view is hidden from the start and stays hidden, because setStatus only ever sets
        // it to INVISIBLE.
        tipView.setVisibility(View.INVISIBLE);
        tipView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        iconView.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case 2131361933:
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case 2131362629:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.btn_photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }
                break;
            case 2131362691:
                if (listener != null) {
                    // The listener receives the icon id and the status as they were when clicked,
                    // which is -1 and -1 if setStatus has not been called.
                    listener.onIconClick(iconResId, status);
                }
                break;
            case 2131364835:
                if (listener != null) {
                    listener.onTipClick();
                }
                break;
        }
    }

    public interface ActionListener {
        void onCloseClick();

        void onDismiss();

        void onPhotoClick();

        void onTipClick();

        void onIconClick(int resId, int status);
    }
}
