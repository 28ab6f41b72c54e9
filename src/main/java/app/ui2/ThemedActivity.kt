/*
 * Base activity that applies a lazily built shared theme to the window, status bar, toolbar, menu
 * icons and button text style, and sends both the up button and back presses through the fragment
 * back stack before finishing. The theme object is created once, on the first read of
 * solnotorTheme, and every hook here reuses it. Subclasses call applyToolbarTheme or setupToolbar
 * once their toolbar exists, and setupToolbar installs it as the support action bar itself before
 * enabling up navigation and tinting.
 */
package app.ui2

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ext.clearLightStatusBar
import app.ext.setLightStatusBar
import app.ext.tintDrawable
import app.ext.tintMenuIcon
import app.theme.view.ButtonTextStyleIds
import app.theme.view.applySolnotorStyle
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme

open class ThemedActivity : AppCompatActivity() {
	/**
	 * Built on the first read of solnotorTheme and kept for the activity's lifetime.
	 */
	private val theme = lazy { SolnotorTheme.getOrCreate(this) }

	open fun setupToolbar(toolbar: Toolbar?,
					 @ColorInt backgroundColor: Int,
					 @ColorInt titleColor: Int,
					 @ColorInt navigationColor: Int,
					 withUpNavigation: Boolean) {
		if (toolbar == null) return

		// A color of 0 means leave that part alone. For example, backgroundColor 0 keeps the
		// layout's own background, while a non-zero titleColor still recolors both the title and
		// the subtitle.
		if (backgroundColor != 0) toolbar.setBackgroundColor(backgroundColor)
		if (titleColor != 0) {
			toolbar.setTitleTextColor(titleColor)
			toolbar.setSubtitleTextColor(titleColor)
		}

		// This must come before the up-navigation step because supportActionBar is null until a
		// toolbar is installed. The up arrow only appears on the toolbar once home-as-up is
		// enabled, so tinting runs last, and with no navigation icon nothing is tinted.
		setSupportActionBar(toolbar)

		if (withUpNavigation) {
			supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		}

		if (navigationColor != 0) {
			toolbar.navigationIcon?.let { toolbar.setNavigationIcon(it.tintDrawable(navigationColor)) }
		}
	}

	open fun applyToolbarTheme(toolbar: Toolbar?, withUpNavigation: Boolean) {
		setupToolbar(
			toolbar,
			solnotorTheme.secondaryColor,
			solnotorTheme.surfaceColor,
			solnotorTheme.accentColor,
			withUpNavigation)
	}

	protected open fun showToastResId(resId: Int) {
		showToast(getString(resId))
	}

	protected open fun showToast(text: String) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
	}

	override fun getTheme(): Resources.Theme {

		val theme = super.getTheme()
		// The style is applied with force on every call, so the button text style overrides the
		// base theme's value. Tablets get the larger style.
		theme.applyStyle(if (solnotorTheme.isTablet)
			ButtonTextStyleIds.buttonTextStyle
		else
			ButtonTextStyleIds.buttonTextSmallStyle, true)
		return theme
	}

	override fun onBackPressed() {
		// Each press pops one fragment entry, and the activity only finishes once the stack is
		// empty.
		if (supportFragmentManager.backStackEntryCount > 0) {
			supportFragmentManager.popBackStack()
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Tablets clear the light status bar setting and phones set it, before the primary color
		// is applied to the bar.
		if (solnotorTheme.isTablet) {
			clearLightStatusBar(this)
		} else {
			setLightStatusBar(this)
		}
		setStatusBarColor(solnotorTheme.primaryColor)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		val value = super.onCreateOptionsMenu(menu)
		for (i in 0 until menu.size() step 1) {
			// Only items present when this runs are tinted with the accent color, and the result
			// from super is returned unchanged.
			menu.getItem(i)?.run {
				tintMenuIcon(solnotorTheme.accentColor)
			}
		}
		return value
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The up arrow behaves like back, so it also pops fragments first.
			android.R.id.home -> {
				onBackPressed()
				true
			}
			else -> {
				super.onOptionsItemSelected(item)
			}
		}
	}

	override fun setSupportActionBar(toolbar: Toolbar?) {
		super.setSupportActionBar(toolbar)
		// Only direct TextView children, such as the title and subtitle views, get the bold style;
		// nested views are skipped.
		toolbar?.let {
			for (i in 0 until it.childCount) {
				(it.getChildAt(i) as? TextView)?.applySolnotorStyle(SolnotorStyle.Style.StandardBold)
			}
		}
	}

	protected open fun finishWithMessage(toastMessage: String = "", messageResId: Int = 0) {
		// Both toasts show when both a message and a resource id are given. Either way the result
		// is RESULT_CANCELED and the activity finishes.
		if (toastMessage.isNotEmpty()) {
			showToast(toastMessage)
		}
		if (messageResId != 0) {
			showToastResId(messageResId)
		}

		setResult(Activity.RESULT_CANCELED)
		finish()
	}

	/** Tells the user something went wrong: the message when given, else the resource's text. */
	open fun showError(message: String? = null, messageRes: Int = com.solnotor.lorlalia.kinectivefitnessclub.R.string.common_error) {
		showToast(message ?: getString(messageRes))
	}

	open fun setStatusBarColor(color: Int) {
		window?.statusBarColor = color
	}

	val solnotorTheme: SolnotorTheme
		get() = theme.value
}
