package net.valribex.core;

import java.util.Collections;
import java.util.Map;

import net.valribex.util.ConfigFileStore;

/* LRU cache of luggage entries for a fetching request */
public final class CacheManager {

    private final ConfigFileStore fileStore;
    public final RequestBase fetcher;
    private Map entries;

    public CacheManager(ConfigFileStore fileStore, RequestBase fetcher) {
        this.fileStore = fileStore;
        this.fetcher = fetcher;

        // setup LRU map
        // Capped at the fetcher's cacheSize, which is 500 for FetchRequest and 50 by default.
        entries = Collections.synchronizedMap(new LruMap(this, fetcher.cacheSize, fetcher.cacheSize));
        // Back link that RequestBase.loadLuggage depends on, so it is set before any lookup.
        fetcher.manager = this;
    }

    /** lookup value from cache, creating it when missing; synchronized, so a key gets one */
    public final synchronized Luggage getLuggage(String key) {
        Luggage value = (Luggage) entries.get(key);
        // A miss creates luggage through the fetcher and caches it under the key.
        if (value == null) {
            value = fetcher.createLuggage(fileStore);
            entries.put(key, value);
        }
        return value;
    }

}
