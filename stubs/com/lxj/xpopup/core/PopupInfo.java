// 替身: 代替 XPopup 库的 PopupInfo: Builder 给一个弹窗定下的选项。
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
