package net.valribex.zing.bbc;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.Session;

/**
 * Called once per parsed feed entry of a category item.
 */
final class PlayClickListener implements ParseListener {

	/** Item whose feed entries are being parsed. */
	final ProgrammeItem item;

	PlayClickListener(ProgrammeItem source) {
		item = source;
	}

	@Override
	public final void onParsed(Playlist playlist, FieldRef ref) {
		Screen screen = Session.parseMode(ref.key);

		// Children are of kind "PRG" unless the store holds an OFF_KIND value, so they do not load
		// feeds themselves.
		playlist.attach(item.childFrom("PRG", ref), screen);
	}
}
