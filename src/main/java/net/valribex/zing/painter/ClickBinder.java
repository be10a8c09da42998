/*
 * Attaches a click listener to a view and tags the view with an ActionTag holding an action code
 * and text. A shared listener can then tell from the tag which action and item text were clicked.
 */
package net.valribex.zing.painter;

import android.view.View;

import net.valribex.zing.catalog.MediaItem;

public class ClickBinder {

  /**
   * The tag's position starts at -1 and stays there until bindPosition sets it.
   */
  protected static void bindClickWithTag(View itemView, View.OnClickListener listener, int action, String text, int viewId) {
    View v = itemView.findViewById(viewId);
    v.setOnClickListener(listener);
    v.setTag(new ActionTag(action, text));
  }

  
  public void bindClick(View itemView, MediaItem item, View.OnClickListener listener, String text) {
    itemView.setOnClickListener(listener);
    // The whole item view gets action 1.
    itemView.setTag(new ActionTag(1, text));
  }
}
