/*
 * LinkedHashMap in access order: get moves an entry to the newest end. An insert that makes size
 * exceed maxSize drops the least recently used entry, so at maxSize 500 a 501st distinct key
 * evicts one.
 */
package net.valribex.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** local cache of fetched items, dropping the least recently used */
final class LruMap extends LinkedHashMap {

    final CacheManager owner;
    private final int maxSize;

    LruMap(CacheManager owner, int initialCapacity, int maxSize) {
        super(initialCapacity, 0.75f, true);
        this.owner = owner;
        this.maxSize = maxSize;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
    }

}
