// 替身: 代替 XPopup 库的 OnCancelListener: 确认弹窗点了取消。
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
