/*
 * Shows a full-screen update notice, coloured from the app theme, that `SplashActivity` opens when
 * remote config asks for it. `createIntent` packs the target package name and update type into
 * extras, and `onCreate` reads them back to decide what the OK button does. The back key is
 * ignored, so the button is the only way this screen acts.
 */
package com.solnotor.lorlalia.v2.features.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.utils.extension.getAccentOrMainColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.getMainOrAccentColor
import app.ext.openAppInStore

class NewVersionActivity : BaseActivity() {

    companion object {

        /**
         * The extra keys written here must match the ones `onCreate` reads; a mismatch makes
         * `onCreate` fall back to type 0 and this app's own package.
         */
        fun createIntent(context: Context, packageName: String, updateType: Int): Intent {
            return Intent(context, NewVersionActivity::class.java)
                .putExtra("packageName", packageName)
                .putExtra("updateType", updateType)
        }
    }

    /**
     * Returns false because the splash opens this screen before any login state has been resolved.
     */
    override fun shouldCheckLogin() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_new_version)

        val mainColor = getMainColorForApp()
        findViewById<LinearLayout>(R.id.newVersionContainer).setBackgroundColor(mainColor)
        findViewById<LorlaLiaTextView>(R.id.newVersionTitle).setTextColor(getMainOrAccentColor())
        findViewById<ImageView>(R.id.newVersionIcon).setColorFilter(getMainOrAccentColor())
        // The button swaps its two colours when pressed: main-or-accent fill with accent-or-main
        // text becomes the reverse.
        findViewById<RoundButton>(R.id.newVersionButton).setCustomizations(
            RoundButton.customizationsBuilder()
                .backgroundColor(getMainOrAccentColor())
                .borderColor(getMainOrAccentColor())
                .textColor(getAccentOrMainColor())
                .pressedBackgroundColor(getAccentOrMainColor())
                .pressedBorderColor(getAccentOrMainColor())
                .pressedTextColor(getMainOrAccentColor())
                .text(getString(R.string.common_ok))
        )
        applyStatusBarColor(mainColor)
        // A missing extra defaults to 0, so an intent without it only dismisses the screen.
        val updateType = intent.getIntExtra("updateType", 0)
        // Inside its own initializer the local `packageName` is not yet in scope, so the fallback
        // is this activity's own package name.
        val packageName = intent.getStringExtra("packageName") ?: packageName
        findViewById<RoundButton>(R.id.newVersionButton).setOnClickListener { v -> onOkClicked(updateType, this, packageName, v) }
    }

    // Update type 0 only dismisses; any other type sends the user to the store
    private fun onOkClicked(updateType: Int, activity: NewVersionActivity, packageName: String, view: View) {
        // Finishing returns control to the splash, which resumes through request 128.
        if (updateType == 0)
            activity.finish()
        else
            activity.openAppInStore(packageName)
    }

    /**
     * Empty and without calling super, so the back key cannot dismiss the update prompt.
     */
    override fun onBackPressed() {}
}
