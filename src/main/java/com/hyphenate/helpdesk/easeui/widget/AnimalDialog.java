/*
 * Shows a non-cancelable dialog with a frame animation and a line of text. The constructor
 * inflates the layout and builds the dialog. show() displays the dialog and starts the animation,
 * and dismiss() stops the animation before closing, so the two are meant to be called in pairs.
 */
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import com.hyphenate.helpdesk.R;

public class AnimalDialog {
    private DiyDialog diyDialog;
    private final TextView tvContent;
    private final AnimationDrawable animationDrawable;

    public AnimalDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_animal_dialog, null);
        ImageView imgAnimal = view.findViewById(R.id.img_animal);
        tvContent = view.findViewById(R.id.tv_content);
        // The image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException while the dialog is being built.
        animationDrawable = (AnimationDrawable) imgAnimal.getBackground();
        if (diyDialog == null) {
            diyDialog = new DiyDialog(context, view);
        }
        diyDialog.setCancelable(false);
        diyDialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss(){
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (diyDialog != null) {
            diyDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return diyDialog.isShowing();
    }

    /**
     * Null or empty text is ignored, so the text from the layout stays in place.
     */
    public void setAnimalWarning(String animalWarning){
        if (!TextUtils.isEmpty(animalWarning)) tvContent.setText(animalWarning);
    }

    public AnimalDialog show(){
        if (diyDialog != null && !diyDialog.isShowing()) {
            diyDialog.show();
        }
        // The animation starts only when it is not already running, so calling show() again does
        // not restart it.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        return this;
    }
}
