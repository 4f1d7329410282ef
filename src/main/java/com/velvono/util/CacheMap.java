package com.velvono.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** An in-memory cache of at most maxSize values by key; the least recently used goes first. */
public abstract class CacheMap<V> {

    private final Map<String, V> mMap;

    public CacheMap(final int maxSize) {
        mMap = new LinkedHashMap<String, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(String key) {
        return mMap.get(key);
    }

    public synchronized void put(String key, V value) {
        mMap.put(key, value);
    }
}
