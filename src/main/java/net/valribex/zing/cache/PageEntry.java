package net.valribex.zing.cache;

import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;

/** Cache entry. */
public final class PageEntry {
    public ItemRenderer renderer;
    public MediaItem item;
    public int position;
    public final Screen type;

    /** Creates a cache entry for the given item and screen. */
    public PageEntry(final MediaItem item, final Screen screen) {
        this.item = item;
        // The renderer is captured once here, so later changes to item do not update renderer.
        this.renderer = item.getRenderer();
        this.type = screen;
    }
    /** Returns the item's title. */
    public String getName() {
      return item.getTitle();
    }
}
