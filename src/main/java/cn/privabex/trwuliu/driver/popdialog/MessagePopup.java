/*
 * Bottom popup showing a title, a message and a cancel/confirm pair, configured by chained setters
 * that return this. Taps go to a MessageDialogListener. Every setter reaches views assigned in
 * generateCustomView, so setters only work once that has run. The text setters skip null or empty
 * input, leaving the layout's text in place. onClick never dismisses the popup, so the listener
 * has to close it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

public class MessagePopup extends BottomPopupWindow implements View.OnClickListener{

    private TextView contentText;
    private TextView titleText;
    private TextView cancelButton;
    TextView confirmButton;
    private MessageDialogListener listener;
    private View rootView;
    public MessagePopup(Context context) {
        super(context, false);
    }

    /**
     * Unlike setContentColor and setTitleColor, this applies 0 as given, which is a fully
     * transparent ARGB color.
     */
    public MessagePopup setCancelTextColor(int color){
        cancelButton.setTextColor(color);
        return this;
    }

    public MessagePopup setCancelText(String text){
        if (!TextUtils.isEmpty(text)){
            cancelButton.setText(text);
        }
        return this;
    }


    /**
     * As with the cancel color, 0 is applied as given and makes the text transparent.
     */
    public MessagePopup setConfirmTextColor(int color){
        confirmButton.setTextColor(color);
        return this;
    }

    public MessagePopup setConfirmText(String text){
        if (!TextUtils.isEmpty(text)){
            confirmButton.setText(text);
        }
        return this;
    }

    /**
     * The drawable goes on the start side at its intrinsic size. With empty text, neither the text
     * nor the icon changes.
     */
    public MessagePopup setConfirmTextWithIcon(String text, Drawable drawable){
        if (!TextUtils.isEmpty(text)){
            confirmButton.setText(text);
            confirmButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        }
        return this;
    }

    /**
     * Any spans in the text, such as colored or clickable ranges, are kept. Empty input is
     * ignored.
     */
    public MessagePopup setContentSpannable(SpannableString text){
        if (!TextUtils.isEmpty(text)){
            contentText.setText(text);
        }
        return this;
    }

    public MessagePopup setContentText(String text){
        if (!TextUtils.isEmpty(text)){
            contentText.setText(text);
        }
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.driver_layout_common_single_window, null);
        confirmButton = rootView.findViewById(R.id.negative_button);
        contentText = rootView.findViewById(R.id.tv_desc);
        titleText = rootView.findViewById(R.id.tv_title);
        cancelButton = rootView.findViewById(R.id.cancel_view);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * 0 leaves the layout's color in place; any other ARGB color is applied.
     */
    public MessagePopup setContentColor(int color){
        if (color != 0){
            contentText.setTextColor(color);
        }
        return this;
    }

    public MessagePopup centerContent(){
        contentText.setGravity(Gravity.CENTER);
        return this;
    }

    public MessagePopup alignContentLeft(){
        // START follows the layout direction, so in right-to-left locales the message aligns to
        // the right.
        contentText.setGravity(Gravity.START);
        return this;
    }

    public MessagePopup setListener(MessageDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public MessagePopup setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        return this;
    }

    public MessagePopup setTitleColor(int color){
        // Shares setContentColor's rule: 0 keeps the layout's title color.
        if (color != 0){
            titleText.setTextColor(color);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()){
           return;
        }
        int vid = v.getId();
        // negative_button is the confirm button here, matching the confirmButton field. With no
        // listener set, both taps do nothing.
        if (vid == R.id.negative_button){
            if (listener != null){
                listener.onConfirm();
            }
        }else if (vid == R.id.cancel_view){
            if (listener != null){
                listener.onCancel();
            }
        }
    }

    public interface MessageDialogListener{
        void onConfirm();

        void onCancel();
    }

}
