// 替身: 代替 XPopup 库的 OnConfirmListener: 确认弹窗点了确定。
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
