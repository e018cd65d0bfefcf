/*
 * Data contract for a wheel picker: item count, item text by index, and maximum item length.
 */
package cn.privabex.trwuliu.driver.adapter;

public interface WheelAdapter {


    int getItemsCount();


    String getItem(int index);


    int getMaximumLength();
}
