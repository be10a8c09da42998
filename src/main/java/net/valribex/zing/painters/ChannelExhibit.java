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
	 * @param gfxSource Renderer for the item.
	 * @param provider Contains video and comment renderers.
	 * @param contentType Type of the item.
	 * @param exhibitData Item data.
	 * @param exhibitGfx Item graphics data.
	 */
	private ChannelExhibit(
		final ItemRenderer gfxSource,
		final SearchProvider provider,
		final String contentType,
		final String exhibitData,
		final String exhibitGfx
	) {
		// Private: instances come from create, which supplies the shared video painter.
		super(gfxSource, provider, contentType, exhibitData, exhibitGfx);
	}

	/**
	 * Create item.
	 * @param provider Renderer source.
	 * @param exhibitData Item data.
	 * @param exhibitGfx Item graphics data.
	 */
	public static VideoItem create(
		final SearchProvider provider,
		final String exhibitData,
		final String exhibitGfx
	) {
		// "CHN" matches the check in VideoPainter.getTitle, which shows the by-text with the URL.
		final String contentType = "CHN";
		final PainterFactory painterSource = provider.getPainterFactory();
		return new ChannelExhibit(
			painterSource.getVideoPainter(),
			provider,
			contentType,
			exhibitData,
			exhibitGfx
		);
	}

	/**
	 * Controls the level in the playlist.
	 */
	@Override
	public final boolean resolve(final Playlist selections, ActionTag actions, final Screen animState) {
		boolean filingAction = true;
	
		switch (actions.action) {
		case 1: {

			// channel ids without the "UC" prefix get it and force a refresh
			if (updatedTime == -1L) {
				if (channelId != null && !channelId.startsWith("UC")) {
					channelId = "UC" + channelId;
					updatedTime = 0L;
				}
			}

			// When waitFor reports true, the item is marked pending before the channel request
			// starts.
			if (selections.waitFor(updatedTime)) {
				flushPending = true;
				requestChannel(selections);
			}
			Playlist playlist = selections.subPlaylist(this, animState);

			final SearchProvider provider = this.provider;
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
			playlist.applyAction(actions);

			setPlaylist(playlist);
			break;
		}
		// Sent by SpinnerSelectionListener: the chosen uploads position goes into slot 2 and the
		// playlist is reset.
		case 6: {
			final int selectedIndex = actions.position;
			this.selections[2] = selectedIndex;
			selections.reset();
			break;
		}
		// Any other action is not handled and returns false.
		default:
			filingAction = false;
		}
		return filingAction;
	}

}
