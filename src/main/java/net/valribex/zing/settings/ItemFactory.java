package net.valribex.zing.settings;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;

/** Parses media items. */
final class ItemFactory implements ParseListener {
    ItemFactory(final GalleryModel model) {
        this.model = model;
    }

    @Override
    public void onParsed(final Playlist view, final FieldRef ref) {
        // Field 0 holds the item kind; the item reads ref before it is attached to the view.
        final String kind = ref.read(0);
        final MediaItem item = model.components.getSearchProvider().findItem(kind, null);
        item.readFrom(ref);
        view.attach(item, Screen.FEATURE);
    }
    final GalleryModel model;
}
