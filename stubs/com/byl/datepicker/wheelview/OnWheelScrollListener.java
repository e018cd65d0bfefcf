// 替身: 代替 byl datepicker 的 OnWheelScrollListener: 滚轮开始滚动、停下 (已对齐到当前项)。
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
