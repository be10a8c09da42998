package net.valribex.core;

/** Callbacks for streaming parser */
public interface FetchListener extends ErrorCallback {

    void onDone();

    /**
     * key is the key given to addPairPath, not the matched JSON path.
     */
    void onValue(String key, String value);

    void onRow(StringRow row);
}
