package app.permission;

/**
 * 申请结果回调 (授予或拒绝的权限)
 */
public interface PermissionAction<T> {
    void onAction(T data);
}
