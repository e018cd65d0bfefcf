package com.garvimex.mobile.widget;

/**
 * 手指滑动到index上时，完成现实列表过滤
 */
public interface IIndexBarFilter {
    /**
     * 筛选列表
     * @param yRatio 手指在IndexBar上滑动的竖直位移与IndexBar总高度的百分比
     * @param realIndex 实际索引下标
     * @param indexString 索引文本
     */
    public void filterList(float yRatio, int realIndex,String indexString);
}
