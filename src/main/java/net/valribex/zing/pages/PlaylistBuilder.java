/*
 * On each tick, fills a suggestions popup from the owner's fetcher, reusing the popup while it is
 * showing and otherwise building a fresh one, then passes the popup to the app helper's
 * setDismissable.
 */
package net.valribex.zing.pages;

import net.valribex.core.Tick;
import net.valribex.zing.ui.SuggestionsPopupMenu;

final class PlaylistBuilder implements Tick {
  final SearchTextWatcher owner;
  
  PlaylistBuilder(SearchTextWatcher owner) {
    this.owner = owner;
  }
  
  public final void onTick() {
    if (owner.popup == null || !owner.popup.isShowing()) {
      owner.popup = new SuggestionsPopupMenu(owner.context, owner.requestContext, owner.searchField, owner.searchCallback);
    }
    int count = owner.suggestionFetcher.getCount();
    for (int index = 0; index < count; index ++) {
      owner.popup.setSuggestion(index, owner.suggestionFetcher.getResult(index));
    }
    owner.popup.hideItems(count);
    owner.requestContext.appHelper.setDismissable(owner.popup);
  }
}
