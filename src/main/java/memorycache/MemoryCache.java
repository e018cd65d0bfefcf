package memorycache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存，进程结束即失效
 */
public class MemoryCache {

    private static MemoryCache instance;
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public Object get(String key) {
        return cache.get(key);
    }

    // ConcurrentHashMap 不收 null，存 null 等于删除
    public void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    /**
     * 更新已有的值，与 put 相同
     */
    public void update(String key, Object value) {
        put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
