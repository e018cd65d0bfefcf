// 替身: 代替 MagicIndicator 库的 IPagerTitleView: 一个标题, 选中与取消选中时改变样子。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
