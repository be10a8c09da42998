package net.valribex.zing.pages;

import net.valribex.core.Tick;
import net.valribex.zing.ui.SuggestionsPopupMenu;

final class PlaylistBuilder implements Tick {
  final SearchTextWatcher owner;
  
  PlaylistBuilder(SearchTextWatcher owner) {
    this.owner = owner;
  }
  
  /**
   * Builds a new popup when there is none or the old one is no longer showing, so a dismissed menu
   * is never refilled and shown again.
   */
  public final void onTick() {
    if (owner.searchController == null || !owner.searchController.isShowing()) {
      owner.searchController = new SuggestionsPopupMenu(owner.context, owner.pageHost, owner.searchField, owner.searchCallback);
    }
    int count = owner.roomSearch.getCount();
    for (int index = 0; index < count; index ++) {
      owner.searchController.setSuggestion(index, owner.roomSearch.getResult(index));
    }
    // Hides the slots from count onward, so entries from a longer earlier list do not stay
    // visible.
    owner.searchController.hideItems(count);
    owner.pageHost.strings.setDismissable(owner.searchController);
  }
}
