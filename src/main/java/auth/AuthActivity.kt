/*
 * Hosts the auth flow by swapping AuthBaseFragment screens into a toolbar container and keeping
 * the toolbar's title, description, background and back button in step with the screen shown.
 * replaceFragment records the new screen in currentFragment and redraws the toolbar. onBackPressed
 * reads that field to choose between finishing with RESULT_CANCELED and popping one screen, after
 * which the toolbar is redrawn from the topmost fragment. Subclasses also get a blocking error
 * dialog, status-bar styling, back stack clearing and a check on the configured access-token
 * package name. Activity results are passed on only to the profile and signup screens.
 */
package auth

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet

import app.ext.setVisibleIf
import app.login.ProfileFragment
import app.login.SignupFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

/**
 * Base Auth Activity which contains shared logic among all auth activities
 */
open class AuthActivity : AppCompatActivity() {

    /**
     * Reference to the current fragment
     */
    private var currentFragment: AuthBaseFragment? = null

    protected val fragmentStack: MutableList<AuthBaseFragment> = ArrayList()

    /**
     * Pushes a new fragment into the container placed in the toolbar
     */
    protected fun replaceFragment(
        fragment: AuthBaseFragment,
        sharedElements: List<View?> = listOf()
    ) {
        // When the current layout has no toolbar container, the call does nothing: no transaction,
        // no change to the current fragment and no toolbar update.
        if (findViewById<FrameLayout>(R.id.toolbarFragmentContainer) != null) {
            val ft = supportFragmentManager.beginTransaction()
            // Shared-element animation is set up only on API 21+ and only when at least one
            // non-null view is given; each view's transitionName becomes its shared-element name.
            if (sharedElements.filterNotNull().isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val transitionSet = TransitionSet()
                val changeBounds = TransitionInflater.from(this)
                    .inflateTransition(android.R.transition.move)
                transitionSet.addTransition(changeBounds)
                fragment.sharedElementEnterTransition = transitionSet
                for (view in sharedElements) {
                    if (view != null) {
                        ft.addSharedElement(view, view.transitionName)
                    }
                }
            }
            // The fragment is tagged with its class's simple name, and the back stack entry is
            // named by its title, or "" when titleResId is 0.
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.toolbarFragmentContainer, fragment, fragment.javaClass.simpleName)
                .addToBackStack(if (fragment.titleResId == 0) "" else getString(fragment.titleResId))
                .commit()
            // The current fragment and the toolbar are updated right away, while commit() only
            // schedules the transaction to run later.
            setCurrentFragment(fragment)
            updateToolbar(
                fragment.isEmailLoginEnabled(),
                fragment.titleResId,
                fragment.layoutResId,
                fragment.background
            )
        }
    }

    protected fun setCurrentFragment(fragment: AuthBaseFragment?) {
        currentFragment = fragment
    }

    /**
     * Updates the toolbar with the back button, title and background
     */
    protected fun updateToolbar(
        showBackButton: Boolean,
        titleResId: Int,
        descriptionResId: Int,
        background: AuthBaseFragment.Background
    ) {
        // A resource id of 0 means "no text" and is shown as an empty string, because getString(0)
        // would throw.
        val toolbarBackImage: ImageView = findViewById(R.id.image_toolbar_back)
        toolbarBackImage.setVisibleIf(showBackButton)
        findViewById<LorlaLiaTextView>(R.id.toolbarTitle).text =
            if (titleResId == 0) "" else getString(titleResId)
        findViewById<LorlaLiaTextView>(R.id.toolbarDescription).text =
            if (descriptionResId == 0) "" else getString(descriptionResId)
        findViewById<ImageView>(R.id.background).setImageResource(background.imageResource)
    }

    /**
     * Shows a generic error dialog
     */
    protected fun showErrorDialog(
        title: String = "",
        message: String = "",
        callback: ErrorDialogCallback? = null
    ) {
        // Blank title or message fall back to generic strings. The dialog cannot be cancelled, so
        // it closes only through the positive button, which calls the callback if there is one.
        val builder = AlertDialog.Builder(this, R.style.ErrorDialogTheme)
        builder.setTitle(if (title.isBlank()) getString(R.string.common_error) else title)
            .setMessage(if (message.isBlank()) getString(R.string.common_generic_error) else message)
            .setPositiveButton(getString(R.string.error_dialog_button)) { _, _ -> callback?.onConfirm() }
            .setCancelable(false)
            .create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only ProfileFragment and SignupFragment instances attached to the activity get the
        // result; other fragments never see it.
        supportFragmentManager.fragments.forEach {
            if (it is ProfileFragment || it is SignupFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Close the process when the current fragment hides the back button
        // or when there is just one fragment in the stack
        if (currentFragment?.isEmailLoginEnabled() == false ||
            supportFragmentManager.backStackEntryCount == 1
        ) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            // After the default pop, the toolbar follows the last fragment in the manager's list.
            // Its back button shows only if that fragment allows it and the back stack does not
            // have exactly one entry.
            super.onBackPressed()
            if (supportFragmentManager.fragments.isNotEmpty()) {
                // The safe cast gives null for fragments that are not AuthBaseFragment, and then
                // the toolbar is left unchanged.
                val baseFragment = supportFragmentManager.fragments.last() as? AuthBaseFragment
                baseFragment?.let {
                    updateToolbar(
                        it.isEmailLoginEnabled() && supportFragmentManager.backStackEntryCount != 1,
                        it.titleResId, it.layoutResId,
                        it.background
                    )
                }
            }
        }
    }

    protected fun FragmentManager.clearBackStack() {
        // The inclusive range calls popBackStack backStackEntryCount + 1 times, for example three
        // calls for two entries. The count is read once, and each pop is queued rather than run at
        // once.
        for (i in 0..backStackEntryCount) {
            popBackStack()
        }
    }

    protected fun applyStatusBarStyle() {
        // Luminance of 0.5 or above means a light status bar colour, which selects the light status
        // bar flag on API 23+.
        val shouldUseDarkIcons =
            ColorUtils.calculateLuminance(ContextCompat.getColor(this, R.color.status_bar)) >= 0.5

        val window = window
        val sdk = Build.VERSION.SDK_INT
        // On API 21+ the window draws a transparent status bar itself; on KitKat it uses the
        // translucent flag; below that nothing changes.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        val decorView = window.decorView
        // The fullscreen and stable layout flags let content draw under the status bar; the
        // light-status-bar flag is added only on API 23+ with a light colour.
        decorView.systemUiVisibility = when {
            sdk >= Build.VERSION_CODES.M && shouldUseDarkIcons -> {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

            else -> {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    protected fun getCurrentFragment(): AuthBaseFragment? = currentFragment

    protected fun isForeignPackage(): Boolean {
        // Returns false for an empty configured name, and true for any other name that does not
        // contain "com.example.app", ignoring case.
        val packageName: CharSequence = resources.getString(R.string.access_token_package_name)
        return packageName.isNotEmpty() &&
                !packageName.contains("com.example.app", true)
    }

    /**
     * Called from the error dialog's positive button.
     */
    interface ErrorDialogCallback {
        fun onConfirm()
    }
}
