// 替身: 代替 MagicIndicator 库的 IPagerIndicator: 标题下方的指示器。
// CommonNavigator 在排好标题后把每个标题的位置交给它, 并转给它翻页事件。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
