package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 底部两项选择：上面一项（默认拍照）、中间一项（默认从相册选择），加取消
 */
public class PhotoSourceBottomPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView topItem, middleItem, cancelItem;
    private PickDialogListener listener;

    public PhotoSourceBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_photo_source_bottom, null);
        topItem = view.findViewById(R.id.tv_top);
        middleItem = view.findViewById(R.id.tv_middle);
        cancelItem = view.findViewById(R.id.tv_cancel);
        topItem.setOnClickListener(this);
        middleItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
        return view;
    }

    public void setTopButtonText(String text) {
        topItem.setText(text);
    }

    public void setMiddleButtonText(String text) {
        middleItem.setText(text);
    }

    public void setListener(PickDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == cancelItem) {
            dismiss();
        } else if (listener != null) {
            dismiss();
            if (v == topItem) {
                listener.onTopClick();
            } else if (v == middleItem) {
                listener.onMiddleClick();
            }
        }
    }

    public interface PickDialogListener {
        void onTopClick();

        void onMiddleClick();
    }
}
