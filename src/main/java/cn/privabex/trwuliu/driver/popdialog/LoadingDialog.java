/*
 * Wraps a DiyDialog that cannot be cancelled and shows a frame animation with an optional message.
 * The view, the message field and the animation are built once in the constructor. show starts
 * both the dialog and the animation, and dismiss stops the animation before closing the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

public class LoadingDialog {
    private DiyDialog dialog;
    private final TextView messageText;
    private final AnimationDrawable loadingAnimation;

    public LoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
        ImageView image = view.findViewById(R.id.image);
        messageText = view.findViewById(R.id.message);
        // The background of the layout's image must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) image.getBackground();
        if (dialog == null) {
            dialog = new DiyDialog(context, view);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        // Only a running animation is stopped, so dismiss can be called more than once.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setMessage(String message) {
        // Empty or null text keeps the message already shown.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
    }

    public LoadingDialog show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Starts the animation only if it is not already running, so repeated show calls do no
        // harm.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        return this;
    }
}
