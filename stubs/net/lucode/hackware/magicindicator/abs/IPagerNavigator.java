// 替身: 代替 MagicIndicator 库 (net.lucode.hackware.magicindicator, 未发布到可用的仓库) 的 IPagerNavigator。
// 导航器: 挂到 MagicIndicator 上, 接收 ViewPager 的翻页事件。
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
