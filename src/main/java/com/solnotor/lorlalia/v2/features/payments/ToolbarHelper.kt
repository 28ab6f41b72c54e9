package com.solnotor.lorlalia.v2.features.payments

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ui.AppBarThemeListener

/**
 * App bar listener that updates the action bar when the toolbar is expanded
 */
internal class ToolbarHelper(
    private val activity: ProductActivity,
    anchorView: View) : AppBarThemeListener(activity, toolbar = anchorView as Toolbar)
{
    override fun onExpanded() {
        super.onExpanded()
        // Each time the bar is fully expanded, the action bar is updated again.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
