/*
 * Supplies a fixed lobby catalog. fetchFeed ignores its path and attaches the same nine
 * LobbyItems, each on its own screen, to the given playlist. Resolving one of those items calls
 * fetchFeed again, so every nested level lists the same nine entries. findItem and getRenderer
 * return null.
 */
package net.valribex.zing.lobby;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.LazyProvider;

public final class LobbyProvider implements Catalog {

    private final ItemRenderer renderer;
    
    public LobbyProvider(AppEnvironment appEnv) {
        
            // All items this provider makes share the LazyProvider's default painter.
            renderer = new LazyProvider(appEnv).getDefaultPainter();
    }
            
    
    private void addExhibit(Playlist children, String title, Screen screen) {

        // The title is the letter, a space and the screen's text. Two calls with the same letter
        // and screen, like the two X entries, therefore give equal titles.
        LobbyItem item = new LobbyItem(renderer, this, title + " " + screen.toString());
                
        children.attach(item, screen);
    }
    
    @Override
    public final MediaItem findItem(String kind, String target) {
        return null;
    }

    @Override
    public final ItemRenderer getRenderer(String exhibitType) {
        
        return null;
    }

    @Override
    public final void fetchFeed(Playlist children, String feedPath) {

        
        addExhibit(children, "A", Screen.LOBBY);
        addExhibit(children, "B", Screen.LOBBY);
        addExhibit(children, "C", Screen.GALLERY);
        addExhibit(children, "D", Screen.ENQUIRY);
        addExhibit(children, "E", Screen.FEATURE);
        addExhibit(children, "F", Screen.ENQUIRY);
        addExhibit(children, "G", Screen.GALLERY);
        
        addExhibit(children, "X", Screen.GALLERY);
        addExhibit(children, "X", Screen.GALLERY);
    }
}
