// 替身: 代替 MagicIndicator 库的 BadgeAnchor: 角标对齐标题文字的哪条边。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
