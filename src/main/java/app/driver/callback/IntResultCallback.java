package app.driver.callback;

/**
 * 更新说明：int 类型回调
 */
public interface IntResultCallback {
    //确认
    void onResult(int result);

    //取消
    void onCancel();
}
