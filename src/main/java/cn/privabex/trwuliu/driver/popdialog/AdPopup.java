/*
 * Builds a fixed-size, non-cancelable ad dialog from an inflated layout and fills it from an
 * ADEntity. The constructor inflates the view, sizes the DiyDialog and wires the close and jump
 * views to an AdListener. showAd then loads the image and toggles the jump button, and showDialog
 * puts the dialog on screen. Neither click dismisses the dialog by itself: the listener given to
 * setOnClickListener decides, for example by calling dismissDialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import app.glide.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 广告弹窗
 */

public class AdPopup {
    private View contentView;
    private Context context;
    private DiyDialog dialog;
    private ImageView adImage;//广告图片
    private ImageView closeIcon;//关闭按钮
    private TextView jumpButton;//跳转按钮
    /**
     * Read only at click time, so it may be set before or after the dialog is shown; while it is
     * null both clicks do nothing.
     */
    private AdListener listener;


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示广告
     *
     * @param entity
     */
    public AdPopup showAd(ADEntity entity) {
        if (entity == null) {
            return this;
        }
        // Centre-crops the image, then rounds its corners with a radius of 10; dontAnimate shows
        // it without a fade.
        Glide.with(context).load(UrlFormatUtil.formatUrl(entity.getDoc()))
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 10))
                .dontAnimate().into(adImage);

        // A jump type of 0 hides the jump button, so onConfirm can only fire for ads with some
        // other jump type.
        if (entity.getJumpType() == 0) {
            jumpButton.setVisibility(View.GONE);
        } else {
            jumpButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AdPopup(Context context) {
        this.context = context;

        // Fields start null in a new instance, so both guarded blocks always run exactly once
        // here.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.home_popup_layout, null);
            closeIcon = contentView.findViewById(R.id.iv_ad_close);
            jumpButton = contentView.findViewById(R.id.tv_jump);
            adImage = contentView.findViewById(R.id.iv_bg);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setWidthPercent(88);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The height percent keeps the dialog at a 302:422 width-to-height ratio while it is
            // 88% of the screen wide, using integer division. For a 1080x2340 screen: 1080*422*88
            // = 40106880, /302 = 132804, /2340 = 56 percent.
            dialog.setHeightPercent(screenWidth * 422 * 88 / 302 / screenHeight);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        bindListeners();
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 显示
     */
    public AdPopup showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * 广告弹窗
     */
    public interface AdListener {
        void onDismiss();//关闭

        void onConfirm();//跳转

    }


    public void setOnClickListener(AdListener listener) {
        this.listener = listener;
    }


}
