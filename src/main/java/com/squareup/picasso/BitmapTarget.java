package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives bitmaps in place of a view; callers must not recycle the delivered bitmap.
 */
public interface BitmapTarget {

    /**
     * Callback when an image has been successfully loaded.
     * <p>
     * <strong>Note:</strong> You must not recycle the bitmap.
     */
    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    /**
     * Callback indicating the image could not be successfully bound
     */
    void showError(Drawable errorDrawable);

    /**
     * Called to show a placeholder drawable while the image is pending; this interface alone never
     * triggers it.
     */
    void showPlaceholder(Drawable placeHolderDrawable);
}
