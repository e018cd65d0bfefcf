/*
 * Checks runtime permissions and reports the outcome through a callback. On API 23 and above it
 * asks PermissionUtils whether the given permission groups are already held. Only if some are
 * missing does it start a runtime request, whose grant or denial is forwarded to
 * PermissionCallback; otherwise onGranted is called at once on the calling thread.
 */
package cc.solrevel.zcameralib.camera;

import android.content.Context;
import android.os.Build;

import java.util.List;

import app.permission.PermissionAction;
import app.permission.PermissionUtils;
import app.permission.RationaleListener;
import app.permission.RequestExecutor;

/**
 * 动态权限辅助
 *
 */
public class PermissionHelper {

    /**
     * 申请权限
     *
     * @param context    context
     * @param callback   callback
     * @param permission permission
     */
    public static void requestPermissions(final Context context, final PermissionCallback callback, String[]... permission) {
        // From API level 23 on permissions are checked and requested; below 23 the callback
        // is told granted right away.
        if (Build.VERSION.SDK_INT >= 23) {
            // 如果权限不全
            if (!PermissionUtils.hasPermissions(context, permission)) {
                // Each vararg element is a whole array of permissions, so callers pass groups such
                // as Permission.STORAGE and Permission.CAMERA together.
                PermissionUtils.with(context).runtime().permission(permission).rationale(new RationaleListener<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> strings, RequestExecutor requestExecutor) {
                        // The rationale step resumes the request immediately, so no explanation is
                        // shown before the system prompt.
                        requestExecutor.execute();
                    }
                }).onGranted(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        callback.onGranted(context);
                    }
                }).onDenied(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        callback.onDenied(context);
                    }
                }).start();
            } else {
                callback.onGranted(context);
            }
        } else {
            callback.onGranted(context);
        }
    }


    /**
     * Receives the context passed to requestPermissions, so the caller can start activities or
     * show messages from it.
     */
    public interface PermissionCallback {

        /**
         * 授予权限
         *
         * @param context context
         */
        void onGranted(Context context);

        /**
         * 权限拒绝
         *
         * @param context context
         */
        void onDenied(Context context);
    }
}
