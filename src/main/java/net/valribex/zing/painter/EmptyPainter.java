/*
 * Renders the placeholder row of an empty list. When the item's title is empty it shows a progress
 * indicator; otherwise it shows the title as a message. Beyond AbstractPainter's shared parts, it
 * only inflates its own layout and switches between two child views.
 */
package net.valribex.zing.painter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.PlaybackState;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public final class EmptyPainter extends AbstractPainter {
  /**
   * Zero, so an empty title means there is no message to show.
   */
  private static final int emptyLength = ""
      .length();

  public EmptyPainter(AppEnvironment environment, ClickBinder clickBinder) {
    super(environment, clickBinder);
  }

  @Override
  public Object createView(Context ctx, Object root) {
    LayoutInflater inflater = LayoutInflater.from(ctx);
    return inflater.inflate(LayoutIds.empty_painter, (ViewGroup)root, false);
  }

  @Override
  public Object bindView(MediaItem item, Object viewTag, PlaybackState state) {
    // viewTag is the view that createView inflated.
    View itemView = (View)viewTag;

    boolean spinSpinner = false;
    // The layout must contain both ids, and the title must not be null, or the calls below throw.
    TextView emptyRoomText = (TextView)itemView.findViewById(ViewIds.emptyRoomText);
    View emptyRoomProgressBar = itemView.findViewById(ViewIds.emptyRoomProgressBar);

    // The title carries the message text shown in the empty state.
    String text = item.getTitle();

    // Without a message the progress bar is shown instead
    if (text.length() == emptyLength) {
      spinSpinner = true;
    }
    // Exactly one of the two views ends up visible. A title of "" shows the progress bar; a title
    // of "No items" shows that text.
    if (spinSpinner) {
      emptyRoomProgressBar.setVisibility(View.VISIBLE);
      emptyRoomText.setVisibility(View.GONE);
    }
    else {
      emptyRoomProgressBar.setVisibility(View.GONE);
      emptyRoomText.setVisibility(View.VISIBLE);
      emptyRoomText.setText(text);
    }
    
    // Returns the same view, which the caller can keep as its tag.
    return viewTag;
  }
}
