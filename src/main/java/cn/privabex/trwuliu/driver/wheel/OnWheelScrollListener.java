package cn.privabex.trwuliu.driver.wheel;

import com.byl.datepicker.wheelview.WheelView;

/**
 * Marks the start and the end of a scroll on a wheel.
 */
public interface OnWheelScrollListener {
    /**
     * 当滚动开始时
     *
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当滚动完成时
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
