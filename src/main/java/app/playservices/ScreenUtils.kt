package app.playservices

import android.content.Context
import android.content.pm.PackageManager

/**
 * Screen size and app identity, read from the context's resources and the package manager.
 */
object ScreenUtils {

    /** The display width in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    /** The display height in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The installed version name; empty when the package can't be read. */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
}
