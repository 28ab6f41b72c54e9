package com.solnotor.lorlalia.v2.features.payments

import android.graphics.Color
import android.view.View
import com.solnotor.lorlalia.v2.utils.LuminanceTintTarget
import com.solnotor.sdk.theme.widget.SolnotorImageView
import app.colors.ContextColors.tintedNavigationIcon

internal class EventImageCallback(
    private val activity: ProductActivity,
    anchorView: View
) : LuminanceTintTarget(anchorView as SolnotorImageView) {

    override fun onError() {
        // The postponed enter transition is started whether the load fails or succeeds, so it
        // is never left waiting on the image.
        activity.supportStartPostponedEnterTransition()
    }

    override fun onSuccess() {
        super.onSuccess()
        activity.supportStartPostponedEnterTransition()
    }

    override fun setDarkTint(isDark: Boolean) {
        // Dark image content expands the app bar and makes the home icon white; light content
        // makes it black.
        activity.appBarListener?.isExpanded = isDark
        activity.supportActionBar?.setHomeAsUpIndicator(tintedNavigationIcon(activity, if (isDark) Color.WHITE else Color.BLACK))
    }
}
