package com.solnotor.lorlalia.v2.utils.extension

import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R

/** Pads the view by the standard element spacing on every side. */
fun View.setViewPadding() {
    val padding = resources.getDimensionPixelSize(R.dimen.element_spacing_8dp)
    setPadding(padding, padding, padding, padding)
}
