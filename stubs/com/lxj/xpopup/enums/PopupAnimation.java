// 替身: 代替 XPopup 库 (com.lxj.xpopup, 未发布到可用的仓库) 的 PopupAnimation。
// 替身的弹窗放在 Dialog 里显示, 不做动画; 这个值只被记下。
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
