/*
 * Position-based click callback that the other item listeners here extend.
 */
package app.driver.callback;

public interface ItemClickListener {

    void onItemClick(int pos);
}
