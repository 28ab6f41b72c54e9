/*
 * Text view that applies one of two mutually exclusive style attributes during construction. With
 * the size style, it can also turn on uniform auto-sizing when XML asks for a text size smaller
 * than the style's own size.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle;

import style.StyleHelper;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class LorlaLiaTextView extends AppCompatTextView {

    public LorlaLiaTextView(Context context) {
        super(context);
        applyStyleAttributes(context, null, 0);
    }

    public LorlaLiaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs, 0);
    }

    public LorlaLiaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyleAttributes(context, attrs, defStyle);
    }

    /**
     * Reads both attributes as integers with -1 meaning absent; both being set throws.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LorlaLiaTextView, defStyleAttr, 0);
        int styleAttr = attributeArray.getInt(R.styleable.LorlaLiaTextView_style, -1);
        int styleFontAttr = attributeArray.getInt(R.styleable.LorlaLiaTextView_styleFont, -1);

        if (styleAttr != -1 && styleFontAttr != -1) {
            throw new IllegalArgumentException("You use lorlalia_style and lorlalia_style_font as Attributes of " + getClass().getName() + ", use one of that. Use lorlalia_style if you want to set the font with text size otherwise use lorlalia_style_font to set font");
        } else {
            //Set style or font
            if (styleAttr != -1) {
                // The attribute integer is an index into StyleValue's declared order.
                LorlaLiaStyle.StyleItem lorlaLiaStyle = StyleHelper.resolveStyle(LorlaLiaStyle.StyleValue.values()[styleAttr]);
                StyleHelper.applySize(this, lorlaLiaStyle);
                // If the style cannot be resolved to an item, only applySize runs and no auto-size
                // range is set.
                if (lorlaLiaStyle != null) {
                    int defaultTextSize = context.getResources().getDimensionPixelSize(lorlaLiaStyle.getTextSize());

                    // Defaults to the style's own size, so without an explicit textSize the check
                    // below is false and auto-sizing stays off.
                    int textSize = attributeArray.getDimensionPixelSize(R.styleable.LorlaLiaTextView_textSize, defaultTextSize);
                    // A smaller explicit text size enables auto-sizing between it and the style's size (in pixels)
                    if (textSize < defaultTextSize) {
                        // Example: a style size of 54 px with textSize 40 px gives auto-sizing
                        // from 40 to 54 px in steps of 1 px.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(LorlaLiaTextView.this, textSize, defaultTextSize, 1, 0);
                    }
                }
            } else if (styleFontAttr != -1) {
                StyleHelper.applyStyleValue(this, LorlaLiaStyle.StyleValue.values()[styleFontAttr]);
            }
        }

        attributeArray.recycle();
    }

    /**
     * Applies only the size style and sets no auto-size range, unlike the XML path.
     */
    public void setLorlaLiaStyle(LorlaLiaStyle.StyleValue lorlaLiaStyle) {
        StyleHelper.applySizeValue(this, lorlaLiaStyle);
    }
}
