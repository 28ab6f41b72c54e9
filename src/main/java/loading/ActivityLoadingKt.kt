/*
 * Adds Activity helpers that show or hide the shared loading dialog through the fragment manager.
 * On an Activity that is not a FragmentActivity they only log an error and change nothing.
 */
package loading

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ext.Logger
import app.ui.dialog.LoadingDialogFragment

fun Activity.dismissCommonLoading() {
    if (this is FragmentActivity) {
        LoadingDialogFragment.dismissLoading(supportFragmentManager)
    } else {
        Logger.e(this, "Current activity is not a FragmentActivity, common loading couldn't be dismissed")
    }
}

fun Activity.showCommonLoading() {
    if (this is FragmentActivity) {
        LoadingDialogFragment.showLoading(supportFragmentManager)
    } else {
        Logger.e(this, "Current activity is not a FragmentActivity, common loading couldn't be showed")
    }
}
