/*
 * Extension helpers for activities that change the window's system UI flags through the decor
 * view, and that look up or swap fragments in the support fragment manager. isImmersiveMode reads
 * the immersive-sticky bit back from the decor view, and setImmersiveMode and
 * setLayoutFullscreenIfHidden check it before writing. replaceFragmentByClassName tags each
 * fragment with its class name, which is the tag findFragmentByClass later searches for.
 */
package app.ext

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

fun Activity.clearLightStatusBar() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        var flags = window.decorView.systemUiVisibility
        // The inverted mask clears only the light-status-bar bit and keeps every other flag
        // already set on the decor view.
        flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.decorView.systemUiVisibility = flags
    }
}

fun Activity.setLayoutFullscreenIfHidden() {
    // This runs only when the immersive-sticky bit is already set; the assignment below then
    // replaces the whole flag word, dropping the hide and sticky flags and any others.
    if (!isImmersiveMode()) {
        return
    }
    val decorView = window.decorView
    var uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    decorView.systemUiVisibility = uiOptions
}

inline fun <reified T : Fragment> AppCompatActivity.findFragmentById(id: Int): T? {
    // The safe cast returns null both when the container is empty and when the fragment there is
    // not a T.
    return supportFragmentManager.findFragmentById(id) as? T
}

inline fun <reified T : Fragment> AppCompatActivity.findFragmentByClass(c: Class<*>): T? {
    // This finds only fragments whose tag is the class's full name, which is the tag
    // replaceFragmentByClassName sets.
    return findFragmentByTag(c.name)
}

inline fun <reified T : Fragment> AppCompatActivity.findFragmentByTag(tag: String): T? {
    return supportFragmentManager.findFragmentByTag(tag) as? T
}

fun Activity.setImmersiveMode() {
    if (isImmersiveMode()) {
        return
    }
    val decorView = window.decorView
    // Hide both the navigation bar and the status bar.
    var uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    decorView.systemUiVisibility = uiOptions
}

fun Activity.isImmersiveMode(): Boolean {
    val visibility = this.window.decorView.systemUiVisibility
    var requiredVisibility: Int = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    // The result of or-ing equals the original value only when the sticky bit is already present,
    // so other flags do not change the answer.
    return (visibility or requiredVisibility) == visibility
}

fun AppCompatActivity.replaceFragment(
    frag: Fragment,
    id: Int,
    tag: String,
    addToBackStack: Boolean
) {
    // A finishing activity, or one whose state is saved, skips the transaction, and nothing is
    // reported to the caller.
    if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) &&
        !supportFragmentManager.isStateSaved
    ) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(id, frag, tag)

        // Need to check if add to backstack
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }
}

fun AppCompatActivity.replaceFragmentByClassName(
    frag: Fragment,
    id: Int,
    addToBackStack: Boolean
) {
    val tag = frag.javaClass.name
    replaceFragment(frag, id, tag, addToBackStack)
}

fun Activity.setLightStatusBar() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        var flags = window.decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}

fun Activity.toggleImmersiveMode() {
    val decorView = window.decorView
    val uiOptions = decorView.systemUiVisibility
    if (isImmersiveMode()) {
        Logger.info(this, "Turning immersive mode mode off. ")
    } else {
        Logger.info(this, "Turning immersive mode mode on.")
    }
    // Each xor flips its bit on its own: a word with none of the three gets all three, a word with
    // all three loses them, and other flags stay untouched.
    val newUiOptions: Int = uiOptions xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION xor
            View.SYSTEM_UI_FLAG_FULLSCREEN xor
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    decorView.systemUiVisibility = newUiOptions
}
