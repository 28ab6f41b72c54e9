package app.ext

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

// The forms in which most callers call the extensions of this package: the receiver as the first
// argument (getColorRes(context, id)), or the drawable as receiver of tintDrawable.

fun getColorRes(context: Context, @ColorRes colorRes: Int): Int = context.getColorRes(colorRes)

fun getDimenPx(view: View, @DimenRes dimen: Int): Int = view.getDimenPx(dimen)

fun clearLightStatusBar(activity: Activity) = activity.clearLightStatusBar()

fun setLightStatusBar(activity: Activity) = activity.setLightStatusBar()

fun Drawable.tintDrawable(@ColorInt color: Int): Drawable = tintDrawable(this, color)

fun isCustomLoginDomain(context: Context): Boolean = context.isCustomLoginDomain()

/** Density-independent pixels to pixels at the device density. */
fun Int.dpToPx(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun makeVisible(view: View) = view.makeVisible()

fun makeGone(view: View) = view.makeGone()

fun isAppInstalled(context: Context, packageName: String): Boolean = context.isAppInstalled(packageName)

fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean = context.hasAllPermissionsInArray(permissions)

fun makeInvisible(view: View) = view.makeInvisible()

fun getDimensionPixelSizeRes(context: Context, @DimenRes dimenRes: Int): Int = context.getDimensionPixelSizeRes(dimenRes)

fun showDialogFromResources(context: Context, @StringRes titleRes: Int?, @StringRes messageRes: Int, @StringRes positiveButtonRes: Int,
                            positiveCallback: ((MaterialDialog) -> Unit)? = null): MaterialDialog =
    context.showDialogFromResources(titleRes, messageRes, positiveButtonRes, positiveCallback)

fun vibrate(context: Context, duration: Long) = context.vibrate(duration)
