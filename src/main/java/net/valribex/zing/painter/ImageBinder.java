package net.valribex.zing.painter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.player.AppBridge;
import net.valribex.zing.ui.AsyncImageTarget;

public final class ImageBinder {

  /**
   * item.getState() gives the number of image slots to try, and getImageViewId maps each slot to a view
   * id.
   */
  public static void bindImages(AppEnvironment view, MediaItem item, ItemRenderer consumer, View v) {
    
    int size = item.getState();
    for (int i = 0; i < size; i++) {
      int color = consumer.getImageViewId(i);
      if (color != -1) {
        ImageView iv = (ImageView)v.findViewById(color);
        String msg = "ZZ: (" + item.getAuthor() + " ENTER iv " + iv + " v " + v;
        if (iv != null) {
          String channelUrl = item.getAuthor();
          // Images are looked up by the author value, so items without one get no image.
          if (channelUrl != null) {
            AppBridge izing = (AppBridge)view;
            AsyncImageTarget target = (AsyncImageTarget)izing.fetcher.getLuggage(channelUrl);
            // The tag is set even when the lookup returns null, which clears a stale target from a
            // reused view.
            iv.setTag(target);
            Drawable image = null;
            if (target != null) {
              target.setTargetView(iv);
              image = (Drawable)target.payload;
              msg = "ZZ: (" + item.getAuthor() + " Image " + image;
            }
            // A loaded image is shown right away, otherwise the placeholder
            if (image != null) {
              // The image is already shown, so the target no longer needs the view.
              target.setTargetView((ImageView)null);
            }
            else {
              image = consumer.getIcon(i);
            }
            iv.setImageDrawable(image);
            msg = "ZZ: (" + item.getAuthor() + " DONE iv " + iv + " v " + v;
         }
        }
      }
    }
  }

}
