package net.valribex.zing.media.player;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.core.Tick;
import net.valribex.util.DelayedHandler;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painters.SearchProvider;
import net.valribex.zing.painters.VideoItem;
import net.valribex.zing.player.PlaybackController;

/**
 * Turns the row of a videos request by id into a "PRG" item and plays it. Rows are parsed on a
 * pool thread, so the play is handed to the thread that created this task.
 */
public final class VideoLoadTask implements ParseListener, Tick {

    final SearchProvider catalog;
    final PlaybackController playback;
    final DelayedHandler handler = new DelayedHandler();
    VideoItem video;

    public VideoLoadTask(SearchProvider catalog, PlaybackController playback) {

        this.catalog = catalog;
        this.playback = playback;
    }

    @Override
    public final void onParsed(Playlist results, FieldRef entry) {

        video = new VideoItem(catalog.getRenderer("PRG"), catalog, "PRG", entry.read(ContentItem.OFF_TITLE));
        video.readFrom(entry);
        handler.schedule(this, 0);
    }

    @Override
    public final void onTick() {

        playback.play(video);
    }
}
