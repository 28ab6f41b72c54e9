/*
 * Custom frame layout that, on construction, creates a horizontal linear container and adds it as
 * a child; it also opens the MUSCLE_VIEW styled attributes and reads a color at index 0, with
 * white as the default.
 */
package com.solnotor.lorlalia.workout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Hashtable;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.colors.ContextColors;

public class MuscleView extends FrameLayout
{
   private LinearLayout container;


   public MuscleView(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public MuscleView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      new Hashtable<>();
      init(context, attrs, defStyleAttr);
   }

   private void init(Context context, AttributeSet attrs, int defStyleAttr)
   {
      // -1 and -2 are the framework values of MATCH_PARENT and WRAP_CONTENT, passed to the helper
      // for the container's width and height.
      container = ContextColors.createHorizontalLayout(context, -1, -2);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MUSCLE_VIEW, defStyleAttr, 0);

      int backgroundColor = typedArray.getColor(0, Color.WHITE);
      addView(container);
   }

}
