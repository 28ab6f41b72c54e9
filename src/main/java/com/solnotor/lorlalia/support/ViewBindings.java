/*
 * Static helpers that bind nullable values to views: fades, visibility toggles, Picasso image
 * loading, rotation, margins, tint and text. Null Boolean flags count as false in the visibility
 * helpers, except in setGoneIfTrue, where null hides the view.
 */
package com.solnotor.lorlalia.support;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ViewBindings {
    public static void setFadeVisible(View view, Boolean visible) {

        if (visible == null || visible.equals(false)) {
            // Only alpha is animated and visibility is left unchanged, so a faded-out view still
            // takes layout space and receives touches.
            view.animate().alpha(0f).setDuration(300).start();
        } else {
            view.animate().alpha(1f).setDuration(300).start();
        }
    }

    public static void loadImage(ImageView imageView, String url) {
        // A null or empty URL leaves the current image untouched.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }

    public static void loadImageOrPlaceholder(ImageView imageView, String url, Drawable placeholder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(placeholder);
        } else {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .error(placeholder)
                    .into(imageView);
        }
    }

    public static void toggleRotation(View imageView, int position) {
        Boolean rotated;
        // The tag stores the state to apply next. The first call stores false, animates to 0
        // degrees, then flips the tag, so later calls alternate between 180 and 0 degrees.
        if (imageView.getTag() == null) {
            rotated = false;
            imageView.setTag(rotated);
        } else {
            rotated = (Boolean) imageView.getTag();
        }
        if (rotated) {
            imageView.animate().rotation(180).setDuration(400).start();
        } else {
            imageView.animate().rotation(0).setDuration(400).start();
        }
        imageView.setTag(!rotated);
    }

    public static void setGoneIfTrue(View view, Boolean setGone) {
        // Null counts as true here, so a missing value hides the view.
        if (setGone == null || setGone.equals(true)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setVisibleIfTrue(View view, Boolean setGone) {
        // True shows the view; null or false removes it from layout.
        if (setGone == null || setGone.equals(false)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    // Applies the same start and end margin
    public static void setHorizontalMargin(View view, float margin) {
        int marginPx = (int) margin;
        // The float margin is truncated to whole pixels; the cast throws ClassCastException if the
        // layout params do not support margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMarginEnd(marginPx);
        layoutParams.setMarginStart(marginPx);
        // setMargins also sets left and right, so the start/end values and the absolute margins
        // agree.
        layoutParams.setMargins(marginPx, layoutParams.topMargin, marginPx, layoutParams.bottomMargin);
    }

    public static void setDrawableTint(ImageView imageView, int color) {
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setSelectedFlag(View view, boolean flag) {
        view.setSelected(flag);
    }

    public static void setTextColorValue(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setTextOrHide(TextView textView, String text) {
        // Non-empty text is set but visibility is not restored, so a view hidden by an earlier
        // empty value stays hidden.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }


    public static void setVisibleOrInvisible(View view, Boolean isVisible) {
        // Null counts as false; INVISIBLE keeps the view's space in layout.
        if (isVisible != null && isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setUnderlineVisible(TextView textView, boolean isUnderlineVisible) {
        // False changes nothing, so an existing underline and the current visibility both remain.
        if (isUnderlineVisible) {
            textView.setVisibility(View.VISIBLE);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }


}
