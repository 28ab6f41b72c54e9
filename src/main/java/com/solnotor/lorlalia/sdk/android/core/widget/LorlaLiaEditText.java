/*
 * Edit text that applies one of two mutually exclusive style attributes during construction and
 * lets code set a style later. Both constructors end in the same attribute reader, which passes
 * the selected StyleValue to StyleHelper.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle;

import style.StyleHelper;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class LorlaLiaEditText extends AppCompatEditText {
    /**
     * Style handling matches LorlaLiaButton: style and styleFont are mutually exclusive, -1
     * means absent.
     */
    public LorlaLiaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyStyleAttributes(context, attrs, 0);
    }

    /**
     * Runs after the superclass constructor; with attrs null and defStyleAttr 0 the array has no
     * values, so both attributes read as -1 and nothing is applied.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LorlaLiaEditText, defStyleAttr, 0);
        int styleAttr = attributeArray.getInt(R.styleable.LorlaLiaEditText_style, -1);
        int styleFontAttr = attributeArray.getInt(R.styleable.LorlaLiaEditText_styleFont, -1);

        // The check happens before any style is applied, so a conflicting pair leaves the view
        // unstyled because construction fails.
        if (styleAttr != -1 && styleFontAttr != -1) {
            throw new IllegalArgumentException("You use lorlalia_style and lorlalia_style_font as Attributes of " + getClass().getName() + ", use one of that. Use lorlalia_style if you want to set the font with text size otherwise use lorlalia_style_font to set font");
        } else {
            //Set style or font
            if (styleAttr != -1) {
                // The attribute integer is an index into StyleValue's declared order; an index
                // outside the enum's range throws ArrayIndexOutOfBoundsException.
                StyleHelper.applySizeValue(this, LorlaLiaStyle.StyleValue.values()[styleAttr]);
            } else if (styleFontAttr != -1) {
                StyleHelper.applyStyleValue(this, LorlaLiaStyle.StyleValue.values()[styleFontAttr]);
            }
        }

        attributeArray.recycle();
    }

    /**
     * Passes the caller's defStyleAttr to both the superclass and the attribute reader, so a theme
     * default style can supply these attributes.
     */
    public LorlaLiaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Uses the same StyleHelper call as the style attribute path, and performs no check against a
     * styleFont set in XML.
     */
    public void setLorlaLiaStyle(LorlaLiaStyle.StyleValue lorlaLiaStyle) {
        StyleHelper.applySizeValue(this, lorlaLiaStyle);
    }
}
