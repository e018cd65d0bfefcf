// 替身: 代替 MagicIndicator 库的 ColorTransitionPagerTitleView。
// 原库在滑动中逐渐过渡颜色; 替身只在选中/取消选中时换色 (同 SimplePagerTitleView)。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
