package com.oblera.crossdomain.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entries are typed T, and capacity also sizes the backing map's initial table.
 */
public class LimitedMemCache<T> {

    private final int capacity;
    private final Map entries;

    public LimitedMemCache(int capacity) {
        this.capacity = capacity;
        // Access-ordered map so the least recently used entries come first
        entries = new LinkedHashMap(capacity, 0.75F, true);
    }
}
