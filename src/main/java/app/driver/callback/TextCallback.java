package app.driver.callback;

/**
 * 更新说明：字符串相关的回调
 */
public interface TextCallback {
    //确认
    void onResult(String text);

    //取消
    void onCancel();
}
