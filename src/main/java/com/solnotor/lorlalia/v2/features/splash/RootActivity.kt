/*
 * Shows a blocking screen, tinted with the app's main colour, that `SplashActivity` starts when it
 * detects a rooted device. `createIntent` clears the task, so this screen replaces the splash
 * rather than sitting on top of it. The title is formatted with the application name, the back key
 * does nothing, and the close button only finishes the activity.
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

class RootActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            // CLEAR_TASK with NEW_TASK removes every activity already in the task, so nothing is
            // left behind this screen once it finishes.
            return Intent(context, RootActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun shouldCheckLogin() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_root)

        val mainColor = getMainColorForApp()
        findViewById<LinearLayout>(R.id.rootContainer).setBackgroundColor(mainColor)
        applyStatusBarColor(mainColor)

        // The application name is passed as the format argument of the title string resource.
        findViewById<LorlaLiaTextView>(R.id.rootTitle).text = getString(R.string.root_message_title, getString(R.string.application_name))
        findViewById<LorlaLiaTextView>(R.id.rootTitle).setTextColor(getMainOrAccentColor())

        findViewById<LorlaLiaTextView>(R.id.rootMessage).setTextColor(getMainOrAccentColor())

        findViewById<ImageView>(R.id.rootIcon).setColorFilter(getMainOrAccentColor())

        // Same pressed-state colour swap as the update screen: fill and text trade colours while
        // pressed.
        findViewById<RoundButton>(R.id.rootButton).setCustomizations(
            RoundButton.customizationsBuilder()
                .backgroundColor(getMainOrAccentColor())
                .borderColor(getMainOrAccentColor())
                .textColor(getAccentOrMainColor())
                .pressedBackgroundColor(getAccentOrMainColor())
                .pressedBorderColor(getAccentOrMainColor())
                .pressedTextColor(getMainOrAccentColor())
                .text(getString(R.string.close))
        )
        findViewById<RoundButton>(R.id.rootButton).setOnClickListener { v -> onCloseClicked(this, v) }
    }

    /**
     * Left empty so the back key cannot skip past the rooted-device notice.
     */
    override fun onBackPressed() {}

    /**
     * With the task already cleared, finishing here leaves no app activity on screen.
     */
    private fun onCloseClicked(activity: RootActivity, view: View) {
        activity.finish()
    }
}
