package net.valribex.core;

import net.valribex.util.ConfigFileStore;

/* base class for fetching requests */
public class RequestBase {

    /**
     * Set by the CacheManager constructor; loadLuggage needs it.
     */
    CacheManager manager;
    public int cacheSize;

    public RequestBase() {
        this.cacheSize = 50; // cache 50 distinct requests by default
    }

    /** Lookup value from cache */
    protected final Luggage loadLuggage(String key) {
        return manager.getLuggage(key);
    }

    /** Factory method for storage */
    public Luggage createLuggage(ConfigFileStore context) {
        return new Luggage(context);
    }

    /** perform network lookup / extract callback */
    public boolean fetchIfExpired(Luggage luggage, String key) {
        // The base class never fetches; subclasses override this.
        return false;
    }

}
