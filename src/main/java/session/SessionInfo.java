package session;

/**
 * 键值存储里保存的一项（作为 KeyValueStore、Preferences 的类型参数）
 */
public class SessionInfo {
}
