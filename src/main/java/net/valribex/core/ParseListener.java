package net.valribex.core;

import net.valribex.zing.catalog.Playlist;

/** Callback after parsing completes */
public interface ParseListener {

    /**
     * Receives the parsed Playlist and the FieldRef it belongs to.
     */
    void onParsed(Playlist playlist, FieldRef ref);
}
