/*
 * Number picker that styles its text children as they are added, using style indices read from
 * XML. The constructors read the two indices and set attributesRead; every addView overload then
 * passes the new child to applyStyle, which does nothing until that flag is true. Only EditText
 * and TextView children are styled.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle;

import style.StyleHelper;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class LorlaLiaNumberPicker extends NumberPicker {


    /**
     * Hold the enum indices from XML, or -1 when an attribute is absent.
     */
    private int styleIndex = -1;
    private int fontStyleIndex = -1;
    /**
     * While the NumberPicker constructor runs, this class's field initializers have not run yet,
     * so both indices are still 0 rather than -1. Without this flag applyStyle would see both as
     * set and throw.
     */
    private boolean attributesRead;

    public LorlaLiaNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public LorlaLiaNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor reads attributes, so the values are set before any later addView
        // calls.
        readAttributes(context, attrs, defStyleAttr, 0);
    }


    /**
     * The defStyleRes parameter is passed as 0 by both constructors.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LorlaLiaNumberPicker, defStyleAttr, 0);
        styleIndex = attributeArray.getInt(R.styleable.LorlaLiaNumberPicker_style, -1);
        fontStyleIndex = attributeArray.getInt(R.styleable.LorlaLiaNumberPicker_styleFont, -1);
        attributeArray.recycle();
        attributesRead = true;
    }

    @Override
    public void addView(View child) {
        // ViewGroup routes this overload through the three-argument addView, so applyStyle can run
        // for the same child from both overrides.
        super.addView(child);
        // Children added by the NumberPicker superclass constructor arrive before readAttributes
        // runs, so they are not styled.
        applyStyle(child);
    }

    /**
     * Conflicting attributes are only detected here, so the exception is thrown when the first
     * child is added after construction, not while reading the attributes.
     */
    private void applyStyle(View child) {
        if (!attributesRead) {
            return;
        }
        if (styleIndex != -1 && fontStyleIndex != -1) {
            throw new IllegalArgumentException("You use lorlalia_style and lorlalia_style_font as Attributes of " + getClass().getName() + ", use one of that. Use lorlalia_style if you want to set the font with text size otherwise use lorlalia_style_font to set font");
        } else {
            //Set style or font
            if (styleIndex != -1) {
                // EditText is tested first because it is itself a TextView; either branch passes
                // the same StyleValue to applySizeValue.
                if (child instanceof EditText) {
                    StyleHelper.applySizeValue((EditText) child, LorlaLiaStyle.StyleValue.values()[styleIndex]);
                } else if (child instanceof TextView) {
                    StyleHelper.applySizeValue((TextView) child, LorlaLiaStyle.StyleValue.values()[styleIndex]);
                }
            } else if (fontStyleIndex != -1) {
                if (child instanceof EditText) {
                    StyleHelper.applySizeValue((EditText) child, LorlaLiaStyle.StyleValue.values()[fontStyleIndex]);
                } else if (child instanceof TextView) {
                    StyleHelper.applySizeValue((TextView) child, LorlaLiaStyle.StyleValue.values()[fontStyleIndex]);
                }
            }
        }
    }

    /**
     * Each addView overload follows the same order: add the child through the superclass first,
     * then style it.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyStyle(child);
    }
}
