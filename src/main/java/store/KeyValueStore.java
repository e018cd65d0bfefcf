package store;

/**
 * 键值存储的读取接口，T 为存储项的类型
 */
public interface KeyValueStore<T> {

    String getString(String key, String defaultValue);
}
