/*
 * Adds edit, delete and refresh callbacks to the position-based item click.
 */
package app.driver.callback;

public interface EditableItemListener extends ItemClickListener {

    //编辑信息
    void onItemEdit(int pos);

    //刷新
    void onRefresh();

    //删除信息
    void onItemDelete(int pos);

}
