/*
 * Keeps app data in memory for the whole process through one lazily created instance backed by an
 * LruCache. Values are stored and read by string key, and every put and remove also tries to
 * update a key list kept in the same cache under a reserved key.
 */
package app.cache2;

import android.util.LruCache;

import java.util.ArrayList;

public class LocalDataCache {

    private LruCache<String, Object> cache;
    private static LocalDataCache instance;

    /**
     * Builds the instance and its cache together on the first call; later calls return the same
     * object.
     */
    public static LocalDataCache getInstance() {

        if (instance == null) {
            synchronized (LocalDataCache.class) {
                instance = new LocalDataCache().init();
            }
        }

        return instance;
    }

    /**
     * The key list is stored as an ordinary cache entry, so it can be evicted like any other
     * value, and then this returns null.
     */
    private ArrayList<String> getKeys() {
        if (cache != null) {
            Object object = cache.get("localdata_lrucache_keys");
            if (object != null) {
                return (ArrayList<String>) object;
            }
        }
        return null;
    }

    private LocalDataCache init() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The default entry size of one is not overridden, so this limit counts entries, not
        // bytes.
        int cacheSize = maxMemory / 10;
        cache = new LruCache<String, Object>(cacheSize);
        return this;
    }

    private void removeKey(String key) {
        ArrayList<String> keys = getKeys();
        if (keys != null) {
            // Only a list that already exists and is non-empty is changed.
            if(keys.size() > 0)
                keys.remove(key);
        }
    }

    private void addKey(String key) {
        ArrayList<String> keys = getKeys();
        if (keys != null) {
            if(keys.size() > 0)
                keys.add(key);
        }
    }

    public Object get(String key) {
        if (cache != null)
            return cache.get(key);
        else
            return null;
    }

    public void put(String key, Object data) {
        if (cache != null) {
            // The value goes in before the key is recorded.
            cache.put(key, data);
            addKey(key);
        }
    }

    public void remove(String key) {
        if (cache != null) {
            cache.remove(key);
            removeKey(key);
        }
    }
}
