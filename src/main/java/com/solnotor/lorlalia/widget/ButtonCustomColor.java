/*
 * Gives a button a two-state solid background built from one color attribute: the plain color
 * normally, and a darker copy while pressed.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;


public class ButtonCustomColor extends Button {

    private int color;

    /**
     * StateListDrawable uses the first entry whose states match, so the pressed entry must come
     * before the empty set, which matches every state.
     */
    public static StateListDrawable createStateDrawable(int color, int focusedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(focusedColor));
        drawable.addState(new int[]{}, new ColorDrawable(color));
        return drawable;
    }

    public ButtonCustomColor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ButtonCustomColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackground(attrs);
    }

    public void setBackground(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.facilityId, 0, 0);
        color = a.getColor(0, ContextCompat.getColor(getContext(), R.color.white));
        // Darkens each RGB channel by 20, floored at 0, and keeps alpha unchanged; the white
        // default 255,255,255 becomes 235,235,235.
        int colorPressed = Color.argb(Math.max(Color.alpha(color), 0),
                Math.max(Color.red(color) - 20, 0),
                Math.max(Color.green(color) - 20, 0),
                Math.max(Color.blue(color) - 20, 0));
        // This resolves to View's Drawable overload, not this AttributeSet one, so the call does
        // not recurse.
        setBackground(createStateDrawable(color, colorPressed));
    }

}
