/*
 * Receives image bytes for an ImageView without keeping the view alive: the view is held weakly
 * and is updated only while its tag still points at this target.
 */
package net.valribex.zing.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import net.valribex.core.Luggage;
import net.valribex.util.ConfigFileStore;
import net.valribex.util.DelayedHandler;

public final class AsyncImageTarget extends Luggage {

    WeakReference imageViewRef;
    Runnable updateImageTask = new ImageViewUpdater(this);

    public AsyncImageTarget(ConfigFileStore requestContext) {
        super(requestContext);
    }

    @Override
    public final Luggage spawn(ConfigFileStore requestContext) {
        return new AsyncImageTarget(requestContext);
    }

    public final void setTargetView(ImageView imageView) {
        imageViewRef = imageView == null ? null : new WeakReference(imageView);
    }

    @Override
    public final void fill(DelayedHandler scheduler, InputStream stream) {
        payload = Drawable.createFromStream(stream, "srcName");
        reset();
        if (imageViewRef != null) {
            final ImageView imageView = (ImageView) imageViewRef.get();
            // The tag check rejects views recycled for another image; the update is posted through
            // the scheduler's handler and checked again there by ImageViewUpdater.
            if (imageView != null && imageView.getTag() == this) {
                scheduler.handler.post(updateImageTask);
            }
        }
    }

}
