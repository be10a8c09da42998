package net.valribex.zing.settings;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;

/**
 * Creates a search exhibit for each parsed search entry.
 */
final class SearchHandler implements ParseListener {

	final MainMenuProvider provider;

	SearchHandler(final MainMenuProvider mainMenu) {
		this.provider = mainMenu;
	}

	/**
	 * Called when a search data item completes.
	 * @param fieldRef parsed fields
	 */
	@Override
	public final void onParsed(
		final Playlist playlist,
		final FieldRef fieldRef
	) {
		// Created without text or type; the parsed fields arrive through readFrom.
		final SearchExhibit exhibit = new SearchExhibit(provider, provider.renderer, null, null);
		
		exhibit.readFrom(fieldRef);
		// Kind "SRH" makes SearchExhibit.resolve return false for every action.
		exhibit.setKind("SRH");
		
		playlist.attach(exhibit, Screen.GALLERY);
	}
}
