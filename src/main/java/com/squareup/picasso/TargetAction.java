/*
 * Hands the outcome of an image load to a BitmapTarget: complete passes the bitmap and where it
 * came from, and error passes a failure drawable.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The action to perform with the target and bitmap once it has loaded. */
final class TargetAction extends Action<BitmapTarget> {
  TargetAction(Picasso picasso, BitmapTarget target, Request data, int memoryPolicy,
      int networkPolicy, Drawable errorDrawable, String key, Object tag, int errorResId) {
    super(picasso, target, data, memoryPolicy, networkPolicy, errorResId,
        errorDrawable, key, tag, false);
  }

  /**
   * A null bitmap breaks the load contract and fails hard. The recycle check runs after the
   * callback because the target must leave the bitmap usable.
   */
  @Override void complete(Bitmap result, Picasso.LoadedFrom from) {
    if (result == null) {
      throw new AssertionError(
          String.format("Attempted to complete action with no result!\n%s", this));
    }

    BitmapTarget target = getTarget();
    // getTarget can return null, and then nothing is delivered.
    if (target != null) {
      target.onBitmapLoaded(result, from);
      if (result.isRecycled()) {
        throw new IllegalStateException("Target callback must not recycle bitmap!");
      }
    }
  }

  @Override void error() {
    BitmapTarget target = getTarget();
    if (target != null) {
      // A nonzero errorResId takes priority over errorDrawable.
      if (errorResId != 0) {
        target.showError(picasso.context.getResources().getDrawable(errorResId));
      } else {
        target.showError(errorDrawable);
      }

    }
  }
}
