/*
 * Applies a loaded drawable to the target's view if the view still exists and is still tagged with
 * that target, then drops the reference so a repeat run does nothing.
 */
package net.valribex.zing.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageViewUpdater implements Runnable {
    final AsyncImageTarget target;

    ImageViewUpdater(AsyncImageTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.imageViewRef != null) {
            final ImageView imageView = (ImageView) target.imageViewRef.get();
            if (imageView != null && imageView.getTag() == target) {
                imageView.setImageDrawable((Drawable) target.payload);
                target.imageViewRef = null;
            }
        }
    }

}
