/*
 * Tall bottom popup that prompts for a photo of one kind of document and reports each tap to an
 * ActionListener. setStatus picks the kind from 1 to 4. It swaps the icon, the title and the
 * visibility of the photo button, and it remembers both the status and the icon resource. Icon
 * taps return that pair, so the caller can tell which image was asked for. The height is the
 * screen minus the status bar and 46dp, and outside taps do not close it. Every tap passes the
 * ClickUtils throttle first.
 */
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
     * Kept so that setStatus can look up the title strings.
     */
    private final Context context;
    private Button photoButton;
    private ImageView iconView;
    private TextView tipView, titleView;
    private ActionListener listener;
    /**
     * iconResId stays -1 until setStatus gets a value from 1 to 4, while status records whatever
     * setStatus last received; an icon tap before any setStatus call reports (-1, -1).
     */
    private int iconResId = -1;
    private int status = -1;

    public PhotoPickPopup(Context context) {
        super(context, false);
        this.context = context;

        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dip2px(context, 46));
        setOutsideTouch(false); // 设置是否点击外部关闭窗体
    }

    /**
     * Can show the button again after setStatus 1 or 2 has hidden it.
     */
    public void showPhotoButton() {
        photoButton.setVisibility(View.VISIBLE);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    // 设置图标的文字
    public void setStatus(int status) {
        // Stored before the branches, so an unmatched value such as 5 still updates status while
        // the views and iconResId keep their previous state.
        this.status = status;

        // Statuses 1 and 2 hide the photo button and 3 and 4 show it; in all four the tip view
        // stays invisible.
        if (status == 1) {
            photoButton.setVisibility(View.GONE);
            tipView.setVisibility(View.INVISIBLE);
            // iconResId is set to the same drawable as the background, so onIconClick reports the
            // image actually shown.
            iconView.setBackgroundResource(R.mipmap.ic_pick_camera);
            titleView.setText(context.getResources().getString(R.string.photo_pick_id_face));
            iconResId = R.mipmap.ic_pick_camera;
        } else if (status == 2) {
            photoButton.setVisibility(View.GONE);
            tipView.setVisibility(View.INVISIBLE);
            iconView.setBackgroundResource(R.mipmap.ic_pick_album);
            titleView.setText(context.getResources().getString(R.string.photo_pick_id_back));
            iconResId = R.mipmap.ic_pick_album;
        } else if (status == 3) {
            tipView.setVisibility(View.INVISIBLE);
            photoButton.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.mipmap.ic_pick_pound);
            titleView.setText(context.getResources().getString(R.string.photo_pick_licence));
            iconResId = R.mipmap.ic_pick_pound;
        } else if (status == 4) {
            photoButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.INVISIBLE);
            iconView.setBackgroundResource(R.mipmap.ic_pick_goods);
            titleView.setText(context.getResources().getString(R.string.photo_pick_certificate));
            iconResId = R.mipmap.ic_pick_goods;
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.driver_layout_upload_idcard_auth, null);

        Button closeButton = contentView.findViewById(R.id.close_button);
        photoButton = contentView.findViewById(R.id.btn_photo);
        ImageView closeView = contentView.findViewById(R.id.iv_close);

        iconView = contentView.findViewById(R.id.photo_view);
        titleView = contentView.findViewById(R.id.title_view6);

        // Starts invisible, though its click listener is still attached below.
        tipView = contentView.findViewById(R.id.skip_text);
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
        // The throttle drops rapid repeat taps before any callback.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // close_button and iv_close lead to different callbacks, onCloseClick and onDismiss,
            // so the caller can treat the two close controls differently.
            case R.id.close_button:
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.btn_photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }
                break;
            case R.id.photo_view:
                if (listener != null) {
                    // Passes the remembered icon and status, letting one callback serve all four
                    // document kinds.
                    listener.onIconClick(iconResId, status);
                }
                break;
            case R.id.skip_text:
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
