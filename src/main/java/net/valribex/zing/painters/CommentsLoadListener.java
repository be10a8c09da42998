/*
 * Turns each parsed comment row into a CommentThreadExhibit of type "COM" and attaches it to the
 * playlist. The owning thread exhibit supplies the provider that gives the renderer, and the row
 * key picks the screen through Session.parseMode.
 */
package net.valribex.zing.painters;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.core.StringStore;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.player.Session;

/**
 * Builds records for each comment on a video item.
 */
final class CommentsLoadListener implements ParseListener {

	final CommentThreadExhibit owner;

	CommentsLoadListener(final CommentThreadExhibit owner) {
		this.owner = owner;
	}

	@Override
	public final void onParsed(
			final Playlist playlist,
			final FieldRef rowData
	) {
		final StringStore values = rowData.store;
		final Screen screen = Session.parseMode(rowData.key);

		final ItemRenderer renderer = owner.provider.getRenderer("COM");
		final CommentThreadExhibit comment = new CommentThreadExhibit(renderer, owner.provider, "COM", values.get(ContentItem.OFF_TITLE));
		comment.description = values.get(ContentItem.OFF_DESCRIPTION);
		// Key 10 holds the author display name that CommentThreadExhibit.setPlaylistAt delivers.
		comment.channelName = values.get(10);
		comment.broadcastDate = values.get(ContentItem.OFF_BROADCAST_DATE);
		playlist.attach(comment, screen);
	}
}
