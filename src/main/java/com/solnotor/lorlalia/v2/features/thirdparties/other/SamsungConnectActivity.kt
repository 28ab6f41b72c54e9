/*
 * Shows a screen with a collapsing, app-colored toolbar and one round connect button; tapping the
 * button logs an analytics event and asks the system to open an external deep link. onCreate does
 * all setup in order: content view, toolbar, blank titles, app-bar color listener, then button
 * styling and its click handler. Other screens start it through createIntent.
 */
package com.solnotor.lorlalia.v2.features.thirdparties.other

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.utils.extension.getAccentOrMainColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.getMainOrAccentColor
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import app.ui.AppBarColorListener

class SamsungConnectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_samsung_connect)

        setupToolbarWithAppColor(findViewById(R.id.toolbar), true, true, true)

        // Both the action bar title and the collapsing toolbar title are cleared, so no text shows
        // in either state of the app bar.
        supportActionBar?.title = ""

        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = ""

        // The listener gets the app main color and the toolbar, and it is enabled before it is
        // added, so it reacts from the first offset change.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarColorListener(this, getMainColorForApp(), toolbar = findViewById<Toolbar>(R.id.toolbar)).apply {
            setEnabled(true)
        })

        // The main color drives fill, stroke, text, icon and pressed state; the accent color is
        // used only for the disabled state.
        val mainColor = getMainOrAccentColor()
        val accentColor = getAccentOrMainColor()

        val connectButton = findViewById<RoundButton>(R.id.connect_button)

        connectButton.setCustomizations(
            RoundButton.builder()
                .setFillColor(mainColor)
                .setStrokeWidth(0)
                .setStrokeColor(mainColor)
                .setTextColor(mainColor)
                .setIconColor(mainColor)
                .setPressedColor(mainColor)
                .setDisabledColor(accentColor))

        connectButton.setOnClickListener {
            onConnectLinkClicked()
        }
    }

    private fun onConnectLinkClicked() {
        AnalyticsTracker.requireInstance().logEvent("samsungConnectLink")

        // Opens a fixed deep-link URI with an implicit ACTION_VIEW intent, leaving the system to
        // pick an app that can handle it.
        startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://shealth.samsung.com/deepLink?sc_id=app.main&action=view&destination=settings.connectedservice&sp=SolnoTor")))
    }

    companion object {

        /**
         * Builds an explicit intent with no extras; the caller is responsible for starting it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SamsungConnectActivity::class.java)
        }
    }
}
