package prefapi;

/**
 * 偏好存储的写入接口
 */
public interface Preferences<K, S> {

    void putString(String key, String value);

    void putLong(String key, long value);
}
