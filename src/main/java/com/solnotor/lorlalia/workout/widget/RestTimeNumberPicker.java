/*
 * NumberPicker subclass that applies the RestTimeLabel text appearance to each EditText child
 * added through any of the three overridden addView overloads, which includes the picker's own
 * input field as the superclass inflates and attaches it.
 */
package com.solnotor.lorlalia.workout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.format.FormatUtils;

public class RestTimeNumberPicker extends NumberPicker
{

   public RestTimeNumberPicker(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public RestTimeNumberPicker(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Non-EditText children pass through untouched; the appearance is applied after super.addView,
    * so it overrides the text attributes the child had when attached.
    */
   private void styleEditText(View child)
   {
      if (child instanceof EditText)
      {
         FormatUtils.ResourceUtils.setTextAppearanceCompat(((EditText) child), R.style.RestTimeLabel);
      }
   }

   @Override
   public void addView(View child, ViewGroup.LayoutParams params)
   {
      super.addView(child, params);
      styleEditText(child);
   }

   @Override
   public void addView(View child, int index, ViewGroup.LayoutParams params)
   {
      super.addView(child, index, params);
      styleEditText(child);
   }

   @Override
   public void addView(View child)
   {
      super.addView(child);
      styleEditText(child);
   }
}
