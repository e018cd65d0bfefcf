/*
 * Contract for handling a URL together with a string map, returning a boolean.
 */
package app.cache;

import java.util.Map;

/**
 * 缓存处理
 */
public interface CacheHandler {
    boolean handleCache(String url, Map<String, String> data);
}
