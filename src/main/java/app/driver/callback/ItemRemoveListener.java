/*
 * Adds a position-based remove callback to item clicks.
 */
package app.driver.callback;

public interface ItemRemoveListener extends ItemClickListener {

    //移除数据
    void onItemRemove(int pos);
}
