package app.permission;

import android.content.Context;

/**
 * 申请前向用户说明原因, 说明后调用 executor.execute() 继续申请或 cancel() 放弃
 */
public interface RationaleListener<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
