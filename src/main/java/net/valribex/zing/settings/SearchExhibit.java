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
	 * @param mainMenu Menu factory.
	 * @param renderer Renderer used for this item.
	 * @param text Displayed text of the entry.
	 * @param menuType Menu type opened by the entry.
	 */
	public SearchExhibit(
			final MainMenuProvider mainMenu,
		final ItemRenderer renderer,
		final String text,
		final String menuType
	) {
		// The base class gets kind "NON" and the display text; the menu type then replaces the
		// kind.
		super(renderer, "NON", text);
		provider = mainMenu;
		title = text;
		kind = menuType;
	}

	@Override
	public final int getIconResId() {
		return iconId;
	}

	private final MainMenuProvider provider;
	int iconId;

	@Override
	public final boolean resolve(
		final Playlist playlist,
		final ActionTag actions,
		final Screen screen
	) {
		final boolean handled;
		// Search results take no actions here.
		if ("SRH".equals(kind)) {
			handled = false;
		}
		else if (actions.action == 1) {
			// Action 1 opens a sub-level, which the provider fills for the menu type in kind
			// before the action is applied.
			final Playlist sublevel = playlist.subPlaylist(this, screen);
			provider.fetchFeed(sublevel, kind);
			sublevel.applyAction(actions);
			handled = true;
		}
		else {
			handled = super.resolve(playlist, actions, screen);
		}
		return handled;
	}

}
