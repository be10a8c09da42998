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
   * item.getImageCount() gives the number of image slots to try, and getImageViewId maps each slot to a view
   * id.
   */
  public static void bindImages(AppEnvironment environment, MediaItem item, ItemRenderer renderer, View v) {
    
    int size = item.getImageCount();
    for (int i = 0; i < size; i++) {
      int viewId = renderer.getImageViewId(i);
      if (viewId != -1) {
        ImageView iv = (ImageView)v.findViewById(viewId);
        if (iv != null) {
          String thumbnailUrl = item.getThumbnailUrl();
          // Images are looked up by the thumbnail URL, so items without one get no image.
          if (thumbnailUrl != null) {
            AsyncImageTarget target = (AsyncImageTarget)((AppBridge)environment).cacheManager.getLuggage(thumbnailUrl);
            // The tag is set even when the lookup returns null, which clears a stale target from a
            // reused view.
            iv.setTag(target);
            Drawable image = null;
            if (target != null) {
              target.setTargetView(iv);
              image = (Drawable)target.payload;
            }
            // A loaded image is shown right away, otherwise the placeholder
            if (image != null) {
              // The image is already shown, so the target no longer needs the view.
              target.setTargetView(null);
            }
            else {
              image = renderer.getIcon(i);
            }
            iv.setImageDrawable(image);
         }
        }
      }
    }
  }

}
