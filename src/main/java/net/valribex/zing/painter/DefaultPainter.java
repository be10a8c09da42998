package net.valribex.zing.painter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.PlaybackState;
import net.valribex.zing.res.ColorIds;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public class DefaultPainter extends AbstractPainter {

  public DefaultPainter(AppEnvironment environment, ClickBinder clickBinder) {
    super(environment, clickBinder);
    // Colors are read once here, so later setting changes need a new painter.
    focusedTextColor = environment.getColor(ColorIds.text_trailFocused);
    trailColor = environment.getColor(ColorIds.text_trail);
    darkColor = environment.getColor(ColorIds.text_dark);
  }

  private final int focusedTextColor;
  private final int trailColor;
  private final int darkColor;

  @Override
  public Object createView(Context ctx, Object root) {
    LayoutInflater inflater = LayoutInflater.from(ctx);
    return inflater.inflate(LayoutIds.painter_default_item, (ViewGroup) root, false);
  }

  @Override
  public Object bindView(MediaItem item, Object viewTag, PlaybackState state) {
    // Single-character kinds leave the view untouched, so it keeps whatever it showed before.
    if (!isSingleCharacter(item)) {  
      View v= (View) viewTag;
      TextView label = (TextView)v.findViewById(ViewIds.titleText);
      label.setText(getTitle(item));
      ImageView iv = (ImageView)v.findViewById(ViewIds.signpostIconImage);
      if (iv != null) {
        int iconResId = item.getIconResId();
        // The icon resource id is used as a drawable resource id. 0 or below hides the icon.
        if (iconResId > 0) {
          iv.setImageResource(iconResId);
          iv.setVisibility(View.VISIBLE);
        }
        else {
          iv.setVisibility(View.GONE);
        }
      }
      
      if (v.isSelected()) {
        // Selected rows use the focused color when state.selected is set, otherwise a fixed dark blue.
        label.setTextColor(state.selected? focusedTextColor: 0xff000088);
      }
      else {
        label.setTextColor(state.selected? trailColor: darkColor);
      }
      
      View deleteButton = v.findViewById(ViewIds.deleteItemButton);
      if (deleteButton != null) {
        // The delete button is shown only in delete mode.
        deleteButton.setVisibility(state.deleteMode? View.VISIBLE: View.GONE);
      }
    }
    return viewTag;

  }
  
  /**
   * Title text comes from the item's title. Subclasses can override this.
   */
  public String getTitle( MediaItem item) {
    return item.getTitle();    
  }
}
