/*
 * A lobby entry that, when activated, opens a child playlist and has its provider fill it before
 * the action is applied to that playlist.
 */
package net.valribex.zing.lobby;

import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painter.ActionTag;

public final class LobbyItem extends ContentItem {

    public String lobbyPath;
    private final LobbyProvider lobbyProvider;
        
    public LobbyItem(ItemRenderer renderer, LobbyProvider provider, String titleStr) {
        
        super(renderer, "NON", titleStr);        
        lobbyProvider = provider;
        // lobbyPath starts as the title and is the feed path handed to fetchFeed when the item is
        // opened.
        lobbyPath = titleStr;
    }

    @Override
    public final boolean resolve(Playlist children, ActionTag tag, Screen screen) {

        // Only action 1 is handled; any other action returns false without touching the playlist.
        if (tag.action == 1) {

            Playlist newChildren = children.subPlaylist(this, screen);
            lobbyProvider.fetchFeed(newChildren, lobbyPath);
            newChildren.applyAction(tag);
            return true;
        }
        return false;
    }
}
