// 替身: 代替 XPopup 库的 XPopupCallback: 弹窗生命周期的回调。
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {

    void onCreated();

    default void beforeShow() {
    }

    void onShow();

    void onDismiss();

    // 返回 true 表示调用方自己处理了返回键, 弹窗不关闭
    boolean onBackPressed();
}
