package com.solnotor.lorlalia.v2.features.payments

import android.graphics.Color
import android.view.View
import com.solnotor.lorlalia.v2.utils.LuminanceTintTarget
import com.solnotor.sdk.theme.widget.SolnotorImageView
import xt.getTintedHomeIcon

internal class EventImageCallback(
    private val activity: ProductActivity,
    anchorView: View
) : LuminanceTintTarget(anchorView as SolnotorImageView) {

    override fun onLoadCleared() {
        // The postponed enter transition is started whether the load is cleared or starts, so it
        // is never left waiting on the image.
        activity.supportStartPostponedEnterTransition()
    }

    override fun onLoadStarted() {
        super.onLoadStarted()
        activity.supportStartPostponedEnterTransition()
    }

    override fun setDarkTint(isDark: Boolean) {
        // Dark image content expands the app bar and makes the home icon white; light content
        // makes it black.
        activity.appBarListener?.setExpanded(isDark)
        activity.supportActionBar?.x(getTintedHomeIcon(activity, if (isDark) Color.WHITE else Color.BLACK))
    }
}
