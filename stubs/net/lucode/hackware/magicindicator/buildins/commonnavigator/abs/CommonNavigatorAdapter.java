// 替身: 代替 MagicIndicator 库的 CommonNavigatorAdapter: 给 CommonNavigator 提供标题个数、标题和指示器。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
