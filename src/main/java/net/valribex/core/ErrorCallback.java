package net.valribex.core;

/** Shared callback for system errors */
public interface ErrorCallback {

    /**
     * Receives the failure together with the key of the request it belongs to.
     */
    void onError(Exception error, String key);
}
