package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 联系人菜单：装货地联系人、联盟/车队、调度、卸货地联系人四个条目（设置了文字才显示），
 * 加平台客服热线和取消
 */
public class MenuPopup extends BottomPopupWindow implements View.OnClickListener {
    private TextView firstItem, secondItem, thirdItem, fourthItem, hotlineItem, cancelItem;
    private MenuListener menuListener;
    private OnContactClickListener contactListener;

    public MenuPopup(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_menu, null);
        firstItem = view.findViewById(R.id.tv_first);
        secondItem = view.findViewById(R.id.tv_second);
        thirdItem = view.findViewById(R.id.tv_third);
        fourthItem = view.findViewById(R.id.tv_fourth);
        hotlineItem = view.findViewById(R.id.tv_hotline);
        cancelItem = view.findViewById(R.id.tv_cancel);
        for (TextView item : new TextView[]{firstItem, secondItem, thirdItem, fourthItem, hotlineItem, cancelItem}) {
            item.setOnClickListener(this);
        }
        return view;
    }

    private void showItem(TextView item, String text) {
        item.setText(text);
        item.setVisibility(View.VISIBLE);
    }

    public void setFirstText(String text) {
        showItem(firstItem, text);
    }

    public void setSecondText(String text) {
        showItem(secondItem, text);
    }

    public void setThirdText(String text) {
        showItem(thirdItem, text);
    }

    public void setFourthText(String text) {
        showItem(fourthItem, text);
    }

    /**
     * 装货地联系人（第一项）
     */
    public void setLoadContact(String text) {
        setFirstText(text);
    }

    /**
     * 车队（第二项）
     */
    public void setFleetContact(String text) {
        setSecondText(text);
    }

    /**
     * 调度联系人（第三项）
     */
    public void setDispatchContact(String text) {
        setThirdText(text);
    }

    /**
     * 卸货地联系人（第四项）
     */
    public void setUnloadContact(String text) {
        setFourthText(text);
    }

    /**
     * 类型6的运单不显示平台客服热线
     */
    public void hidePlatformContact() {
        hotlineItem.setVisibility(View.GONE);
    }

    /**
     * 类型6的运单：同hidePlatformContact
     */
    public void showExtras() {
        hidePlatformContact();
    }

    public void setListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.contactListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (menuListener != null) {
            if (v == firstItem) {
                menuListener.onFirstTextClick();
            } else if (v == secondItem) {
                menuListener.onSecondTextClick();
            } else if (v == thirdItem) {
                menuListener.onThirdTextClick();
            } else if (v == fourthItem) {
                menuListener.onFourthTextClick();
            } else if (v == hotlineItem) {
                menuListener.onConfirmClick();
            } else if (v == cancelItem) {
                menuListener.onCancelClick();
            }
        }
        if (contactListener != null) {
            if (v == firstItem) {
                contactListener.onCallLoadContact();
            } else if (v == secondItem) {
                contactListener.onCallFleet();
            } else if (v == thirdItem) {
                contactListener.onCallDispatch();
            } else if (v == fourthItem) {
                contactListener.onCallUnloadContact();
            } else if (v == hotlineItem) {
                contactListener.onCallHotline();
            } else if (v == cancelItem) {
                contactListener.onCancel();
            }
        }
        if (menuListener == null && contactListener == null && v == cancelItem) {
            dismiss();
        }
    }

    public interface MenuListener {
        void onFirstTextClick();

        void onSecondTextClick();

        void onThirdTextClick();

        void onFourthTextClick();

        /**
         * 平台客服热线
         */
        void onConfirmClick();

        void onCancelClick();
    }

    public interface OnContactClickListener {
        void onCallLoadContact();

        void onCallFleet();

        void onCallDispatch();

        void onCallUnloadContact();

        void onCallHotline();

        void onCancel();
    }
}
