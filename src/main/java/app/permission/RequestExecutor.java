package app.permission;

/**
 * 继续或放弃权限申请
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
