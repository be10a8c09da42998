package net.valribex.core;

import java.io.InputStream;

/** Callback for streaming data */
public interface StreamCallback extends ErrorCallback {

    /**
     * HttpTask closes the stream once this returns, so it must be read here.
     */
    void onStream(InputStream stream, String key);
}
