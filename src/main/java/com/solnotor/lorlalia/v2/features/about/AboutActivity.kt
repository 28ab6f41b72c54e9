/*
 * Shows the about screen: onCreate inflates the layout, wraps the layout's root container in a
 * ThemeStyler and then configures the toolbar. The styler must be built before setupToolbar runs,
 * because setupToolbar uses it to style the system bars around the toolbar.
 */
package com.solnotor.lorlalia.v2.features.about

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.ui.ThemeStyler
import com.solnotor.lorlalia.kinectivefitnessclub.R

class AboutActivity : BaseActivity() {

    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    private lateinit var lightDarkUtils: ThemeStyler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        lightDarkUtils = ThemeStyler(this, findViewById<RelativeLayout>(R.id.about_parent))
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.about_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        lightDarkUtils.applySystemBars(toolbar)
        toolbar.title = getString(R.string.about_about_title)
    }

}
