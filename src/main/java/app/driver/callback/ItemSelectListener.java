/*
 * Adds load-more and position-based selection callbacks to item clicks.
 */
package app.driver.callback;

public interface ItemSelectListener extends ItemClickListener {

    void onLoadMore();

    void onItemSelected(int pos);
}
