package app.driver.callback;

/**
 * 更新说明：表单相关的回调
 */
public interface FormCallback {
    //输入变化
    void onFieldChanged(int field, String text);

    //提交
    void onSubmit(int field, String title, String text, String note);
}
