/*
 * Button that reads two mutually exclusive style attributes in every constructor and hands the
 * matching style value to StyleHelper. With neither attribute set, the button keeps its normal
 * appearance.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle;

import style.StyleHelper;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class LorlaLiaButton extends AppCompatButton {

    public LorlaLiaButton(Context context) {
        super(context);
        applyStyleAttributes(context, null, 0);
    }

    public LorlaLiaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs, 0);
    }

    public LorlaLiaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Called after the superclass constructor, so the button already exists when the style is
     * applied.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LorlaLiaButton, defStyleAttr, 0);

        // Both attributes are read as integers, with -1 meaning the attribute was not set.
        int styleAttr = attributeArray.getInt(R.styleable.LorlaLiaButton_style, -1);
        int styleFontAttr = attributeArray.getInt(R.styleable.LorlaLiaButton_styleFont, -1);

        // Setting both attributes fails the inflation of this view with an exception instead of
        // picking one of them.
        if (styleAttr != -1 && styleFontAttr != -1) {
            throw new IllegalArgumentException("You use lorlalia_style and lorlalia_style_font as Attributes of " + getClass().getName() + ", use one of that. Use lorlalia_style if you want to set the font with text size otherwise use lorlalia_style_font to set font");
        } else {
            //Set style or font
            if (styleAttr != -1) {
                // The attribute's integer is used as an index into the StyleValue enum's declared
                // order, so a value outside that range throws ArrayIndexOutOfBoundsException.
                StyleHelper.applySizeValue(this, LorlaLiaStyle.StyleValue.values()[styleAttr]);
            } else if (styleFontAttr != -1) {
                StyleHelper.applyStyleValue(this, LorlaLiaStyle.StyleValue.values()[styleFontAttr]);
            }
        }

        attributeArray.recycle();

    }
}
