/*
 * Shows a full-screen discover page whose title, description and image come from intent extras.
 * Callers build the intent with createIntent, and onCreate reads the same extra keys back.
 * setupToolbar lets the layout draw under a transparent status bar, then pushes the toolbar down
 * by the status bar inset so the bar does not cover it. The up arrow goes back through
 * onOptionsItemSelected.
 */
package com.solnotor.lorlalia.v2.features.about

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.base.BaseActivity
import app.colors.ContextColors
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView

class DiscoverActivity : BaseActivity() {

    companion object {

        /**
         * The title and description ids are resolved to text with the caller's context, so the
         * activity receives strings rather than resource ids.
         */
        fun createIntent(
            context: Context,
            titleResId: Int,
            descriptionResId: Int,
            resImageId: Int,
            page: String
        ): Intent {

            return Intent(context, DiscoverActivity::class.java)
                .putExtra("extra_discover_title", context.getString(titleResId))
                .putExtra("extra_discover_description", context.getString(descriptionResId))
                .putExtra("extra_discover_image", resImageId)
                .putExtra("extra_discover_page", page)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init view from layout
        setContentView(R.layout.activity_discover)

        // These are null when the activity is started without the extras that createIntent puts
        // in.
        val discoverTitle = intent.getStringExtra("extra_discover_title")
        val discoverDescription = intent.getStringExtra("extra_discover_description")
        // Falls back to the default drawable when no image extra is present.
        val discoverBackgroundDrawable = intent.getIntExtra("extra_discover_image", R.drawable.discover_cable_default)

        setupToolbar()

        findViewById<LorlaLiaTextView>(R.id.activity_discover_title).text = discoverTitle
        findViewById<LorlaLiaTextView>(R.id.activity_discover_description).text = discoverDescription
        findViewById<ImageView>(R.id.activity_discover_content).setImageResource(discoverBackgroundDrawable)
    }

    private fun setupToolbar() {

        val supportToolbar = findViewById<Toolbar>(R.id.discover_toolbar)
        setSupportActionBar(supportToolbar)
        val supportActionBar = supportActionBar

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        supportActionBar?.setBackgroundDrawable(
                ContextColors.colorDrawable(this, ContextCompat.getColor(this, R.color.accent_colour))
        )

        val window = window

        // From Lollipop, the window draws its own system bar backgrounds behind a transparent
        // status bar; older versions get the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, content lays out behind the status bar; the inset listener below
            // moves the toolbar clear of it.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // Push the toolbar below the status bar
        if (supportToolbar != null) {
            // Sets the toolbar's top margin to the top system window inset, so a 24px status bar
            // gives a 24px margin, then returns the insets with the system window part consumed.
            ViewCompat.setOnApplyWindowInsetsListener(supportToolbar) { v, insets ->
                    val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.topMargin = insets.systemWindowInsetTop
                    insets.consumeSystemWindowInsets()
            }
        }

        // The empty title leaves the page's own title view as the only visible title, and the
        // transparent background replaces the accent drawable set above.
        supportActionBar?.title = ""
        findViewById<Toolbar>(R.id.discover_toolbar).setBackgroundColor(Color.TRANSPARENT)

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
