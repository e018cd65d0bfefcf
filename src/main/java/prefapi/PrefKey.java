package prefapi;

/**
 * 偏好存储项的键（作为 Preferences 的类型参数）
 */
public class PrefKey {
}
