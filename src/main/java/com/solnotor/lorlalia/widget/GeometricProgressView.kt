package com.solnotor.lorlalia.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The busy indicator of the rower-scan button (activity_rower_scan): an indeterminate spinner that
 * the button's binding shows while the scan is not active yet.
 */
class GeometricProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyle) {

    init {
        isIndeterminate = true
    }
}
