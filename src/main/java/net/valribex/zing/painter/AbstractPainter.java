/*
 * Base for list item renderers that takes the shared parts of ItemRenderer from an AppEnvironment:
 * time and string lookups, and one image slot with a blank placeholder loaded on first use. Click
 * and position binding run only when a ClickBinder is given. Subclasses supply view creation and
 * binding. bindPosition expects bindClick to have already stored an ActionTag on the item view.
 */
package net.valribex.zing.painter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.ViewIds;

public abstract class AbstractPainter implements ItemRenderer {

  protected final AppEnvironment dataSource;
  protected final ClickBinder clickBinder;
  
  public AbstractPainter(AppEnvironment environment, ClickBinder clickBinder) {
    this.dataSource = environment;
    this.clickBinder = clickBinder;
  }

  protected static TextView setTextById(View v, int id, String text) {

    // The view must contain a TextView with this id, otherwise setText throws on a null result.
    TextView label = (TextView)v.findViewById(id);
    label.setText(text);
    return label;
  }

  // True when the item's kind is a single character
  protected static boolean isSingleCharacter(MediaItem item) {
    // getKind must not return null.
    return item.getKind().length() == 1;
  }
  
  @Override
  public final long getTime() {
    return dataSource.getTime();
  }

  @Override
  public final String getLabel(int resId) {
    return dataSource.getString(resId);
  }

  @Override
  public final Drawable getIcon(int slot) {
    Drawable icon;
    // Only slot 0 has a placeholder, matching the single slot that getImageViewId maps.
    if (slot != 0) {
      icon = null;
    }
    else {
      // Loaded once and then reused for every item this painter draws.
      if (placeholder == null) {
        placeholder = (Drawable)dataSource.getDrawable(DrawableIds.blank_thumbnail);
      }
      icon = placeholder;
    }
    return icon;
  }

  // The default painter only has one fetchable image 
  @Override
  public final int getImageViewId(int slot) {
    // -1 tells callers that the slot has no image view.
    return (slot != 0)? -1: ViewIds.thumbnailImage;
  }

  private Drawable placeholder;

  @Override
  public final void bindPosition(View itemView, int position) {
    if (clickBinder != null) {
      // Updates the tag that bindClick stored, so the click listener can read the current position
      // on a reused view. Any other tag type throws ClassCastException.
      ActionTag tag = (ActionTag)itemView.getTag();
      tag.position = position;
    }
  }

  @Override
  public final void bindClick(View itemView, MediaItem item, View.OnClickListener listener, String text) {
    if (this.clickBinder != null) {
      this.clickBinder.bindClick(itemView, item, listener, text);
    }
  }
}
