package net.valribex.zing.painters;

import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.painter.ActionTag;

/**
 * Channel data object handling for channel info and uploads.
 */
public final class ChannelExhibit extends VideoItem {

	/**
	 * Creates a channel item.
	 * @param renderer Renderer for the item.
	 * @param provider Contains video and comment renderers.
	 * @param contentType Type of the item.
	 * @param title Item data.
	 * @param feedPath Item feed path.
	 */
	private ChannelExhibit(
		final ItemRenderer renderer,
		final SearchProvider provider,
		final String contentType,
		final String title,
		final String feedPath
	) {
		// Private: instances come from create, which supplies the shared video painter.
		super(renderer, provider, contentType, title, feedPath);
	}

	/**
	 * Create item.
	 * @param provider Renderer source.
	 * @param title Item data.
	 * @param feedPath Item feed path.
	 */
	public static VideoItem create(
		final SearchProvider provider,
		final String title,
		final String feedPath
	) {
		// "CHN" matches the check in VideoPainter.getTitle, which shows the by-text with the title.
		final String contentType = "CHN";
		final PainterFactory painterSource = provider.getPainterFactory();
		return new ChannelExhibit(
			painterSource.getVideoPainter(),
			provider,
			contentType,
			title,
			feedPath
		);
	}

	/**
	 * Controls the level in the playlist.
	 */
	@Override
	public final boolean resolve(final Playlist senderChildren, ActionTag tag, final Screen screen) {
		boolean handled = true;
	
		switch (tag.action) {
		case 1: {

			// channel ids without the "UC" prefix get it and force a refresh
			if (timestamp == -1L) {
				if (channelId != null && !channelId.startsWith("UC")) {
					channelId = "UC" + channelId;
					timestamp = 0L;
				}
			}

			// When isOverADayOld reports true, the item is marked pending before the channel request
			// starts.
			if (senderChildren.isOverADayOld(timestamp)) {
				flushPending = true;
				requestChannel(senderChildren);
			}
			Playlist playlist = senderChildren.subPlaylist(this, screen);

			final PainterFactory painterSource = provider.getPainterFactory();

			// The details painter is shared through the factory: the first channel opened creates
			// it with an uploads spinner binder, later ones reuse it.
			ItemRenderer channelPainter = painterSource.channelPainter;
			if (channelPainter == null) {
				painterSource.channelPainter = new ChannelDetailsPainter(
					painterSource.config,
					new UploadsSpinnerPainter(painterSource.config)
				);
			}
			
			// Read again after the possible creation so the local holds the shared instance.
			channelPainter = painterSource.channelPainter;

			playlist.attachRenderer(this, channelPainter);
			playlist.applyAction(tag);

			setPlaylist(playlist);
			break;
		}
		// Sent by SpinnerSelectionListener: the chosen uploads position goes into slot 2 and the
		// playlist is reset.
		case 6: {
			final int selectedIndex = tag.position;
			this.selections[2] = selectedIndex;
			senderChildren.reset();
			break;
		}
		// Any other action is not handled and returns false.
		default:
			handled = false;
		}
		return handled;
	}

}
