/*
 * Pairs a playlist manager with a dirty flag as a PageMarker value.
 */
package net.valribex.zing.application;

import net.valribex.zing.cache.PageMarker;
import net.valribex.zing.player.PlaylistManager;

public final class PlaybackState implements PageMarker {
    public PlaylistManager playlist;
    public boolean dirty;
}
