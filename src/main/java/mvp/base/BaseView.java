/*
 * Calls a presenter makes on its view: show a toast, and show or hide the loading dialog.
 */
package mvp.base;

public interface BaseView {
    /**
     * 显示toast
     */
    void showToast(String message);

    /**
     * 显示loding对话框
     */
    void showProDialog();

    /**
     * 隐藏loding对话框
     */
    void closeProDialog();
}
