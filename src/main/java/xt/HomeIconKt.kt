package xt

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import app.ext.tintDrawable
import com.solnotor.lorlalia.kinectivefitnessclub.R

/** The action bar's back (home) arrow tinted with the given colour. */
fun getTintedHomeIcon(context: Context, @ColorInt color: Int): Drawable? =
    AppCompatResources.getDrawable(context, R.drawable.ic_navigation_back)?.mutate()?.let { tintDrawable(it, color) }
