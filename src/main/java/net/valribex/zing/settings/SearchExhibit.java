package net.valribex.zing.settings;

import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painter.ActionTag;

/**
 * Menu entry that opens a menu level of the main menu provider.
 */
public final class SearchExhibit extends ContentItem {

	/**
	 * Creates a menu entry.
	 *
	 * @param guide Menu factory.
	 * @param sharedPainter Renderer used for this item.
	 * @param contentType Displayed text of the entry.
	 * @param newUrl Menu type opened by the entry.
	 */
	public SearchExhibit(
			final MainMenuProvider guide,
		final ItemRenderer sharedPainter,
		final String contentType,
		final String newUrl
	) {
		// Type is always "NON"; the display text goes to the base class, and the menu type is kept
		// in title.
		super(sharedPainter, "NON", contentType);
		provider = guide;
		id = contentType;
		title = newUrl;
	}

	@Override
	public final int getIndex() {
		return position;
	}

	private final MainMenuProvider provider;
	int position;

	@Override
	public final boolean resolve(
		final Playlist playlist,
		final ActionTag actions,
		final Screen animState
	) {
		final boolean filingAction;
		// Search results take no actions here.
		if ("SRH".equals(title)) {
			filingAction = false;
		}
		else if (actions.action == 1) {
			// Action 1 opens a sub-level, which the provider fills for the menu type in title
			// before the action is applied.
			final Playlist shroud = playlist.subPlaylist(this, animState);
			provider.fetchFeed(shroud, title);
			shroud.applyAction(actions);
			filingAction = true;
		}
		else {
			filingAction = super.resolve(playlist, actions, animState);
		}
		return filingAction;
	}

}
