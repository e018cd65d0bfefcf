package cn.privabex.trwuliu.driver.wheel;

import com.byl.datepicker.wheelview.WheelView;

/**
 * Reports a change of a wheel's current item, passing both the previous and the new index.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
