/*
 * Context helpers for reading app resources by name, checking permissions and device state,
 * hashing signing certificates, and building dialogs and intents. Settings such as custom-app
 * status, login domain and chain id are looked up at runtime through getStringResource and
 * getBoolResource, which return null when the named resource is absent, so each caller supplies
 * its own default. The permission checks all go through getDeniedPermissions, and
 * showDialogFromResources turns string ids into text before handing off to showDialog.
 */
@file:JvmName("ContextExtKt")

package app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import java.security.MessageDigest

@Suppress("DEPRECATION")
fun android.content.Context.vibrate(duration: Long) {
    // Any failure, including a missing vibrator service breaking the cast or a rejected duration,
    // is logged and swallowed, so callers get no signal.
    try {
        // Check for null vibrator
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(duration)
        }
    } catch (e: Exception) {
        Logger.error(this, "VIBRATOR_SERVICE error", throwable = e)
    }
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5
 * = 28.
 */
fun Context.dpToPx(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()

@SuppressLint("ObsoleteSdkInt")
fun Context.getDeniedPermissions(permission: Array<out String>): Array<String> {
    // Before Android M, permissions are granted at install time, so nothing is reported denied and
    // hasAllPermissions returns true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return arrayOf()
    }

    return permission.filter { !this.isPermissionGranted(it) }.toTypedArray()
}

@Suppress("DEPRECATION")
fun Context.getAppSignatures(
    packageName: String = getPackageName()
): MutableList<String> {
    val signatureList: MutableList<String> = mutableListOf();

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            // A null signingInfo throws here, and the catch below then returns an empty list.
            val signingInfo = packageInfo.signingInfo!!
            // With several signers, every current signer is hashed; with one, the whole
            // certificate history is hashed, so a rotated key adds more than one entry.
            if (signingInfo.hasMultipleSigners()) {
                signatureList.addAll(signingInfo.apkContentsSigners.map { signature ->
                    computeSha1Hash(signature)
                })
            } else {
                signatureList.addAll(signingInfo.signingCertificateHistory.map { signature ->
                    computeSha1Hash(signature)
                })
            }

        } else {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            signatureList.addAll(packageInfo.signatures!!.map { signature ->
                computeSha1Hash(signature)
            })
        }
    } catch (e: Exception) {
        // On any failure, such as an unknown package name, the list comes back empty, because each
        // addAll runs only after its mapping succeeds.
        e.printStackTrace()
    }

    return signatureList
}

private fun computeSha1Hash(signature: Signature): String {
    val md = MessageDigest.getInstance("SHA")
    md.update(signature.toByteArray())
    // Flag 0 is Base64.DEFAULT, which wraps lines and ends the text with a newline, so any value
    // compared with these strings must use the same encoding.
    return Base64.encodeToString(md.digest(), 0)
}

fun Context.getBoolResource(aString: String): Boolean? {
    val id = resources.getIdentifier(
        aString,
        "bool",
        packageName
    )
    // getIdentifier returns 0 when no bool resource has this name, and that case maps to null
    // rather than false.
    if (id != 0) {
        return resources.getBoolean(id)
    }
    return null
}

fun Context.getColorRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getDimensionPixelSizeRes(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun Context.getThirdPartyLoginDomain(): String = getStringResource("third_party_login_domain") ?: ""

fun Context.getChainId(): String? {
    val isCustomApp = isCustomApp()
    val chainIdFromResources = getStringResource("chain_id")

    // All three conditions must hold; a custom app with a chain id but no custom login domain
    // still gets null.
    return if (isCustomLoginDomain() && isCustomApp && !chainIdFromResources.isNullOrBlank()) {
        chainIdFromResources
    } else {
        null
    }
}

/**
 * Returns true if the servicestestext or devext environment is used.
 */
fun Context.isDevEnvironment(): Boolean {
    val environment = getStringResource("environment")

    return environment != null && (environment == "servicestestext" || environment == "devext")
}

/**
 * Returns the device screen width.
 */
fun Context.getScreenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    val mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // The width comes from the default display's current metrics, so it changes with orientation.
    mWindowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun Context.getStringResource(aString: String) : String? {
    val id = resources.getIdentifier(
        aString,
        "string",
        packageName
    )
    if (id != 0) {
        return getString(id)
    }
    return null
}

fun Context.openAppSettings() {
    with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
        // The package URI makes the settings screen open on this app's details page.
        data = Uri.fromParts("package", packageName, null)
        startActivity(this)
    }
}

@SuppressLint("ObsoleteSdkInt")
fun Context.hasAllPermissions(vararg permission: String): Boolean = getDeniedPermissions(permission).isEmpty()

@SuppressLint("ObsoleteSdkInt")
fun Context.hasAllPermissionsInArray(permission: Array<String>): Boolean = getDeniedPermissions(permission).isEmpty()

/**
 * Returns true if the app with the specified package name is installed and enabled, false otherwise.
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    var applicationInfo: ApplicationInfo?
    try {
        // An uninstalled package throws and ends up as false, and an installed but disabled
        // package also gives false.
        applicationInfo = packageManager.getApplicationInfo(packageName, 0)
    } catch (e: Exception) {
        applicationInfo = null
        Log.e(
            "isAppInstalled",
            "Unable to check is the $packageName is installed",
            e
        )
    }

    return applicationInfo?.enabled ?: false
}

fun Context.isCustomApp(): Boolean {
    return getBoolResource("is_custom_app") ?: false
}

@SuppressLint("HardwareIds")
fun Context.isEmulator(): Boolean {
    // If reading the id throws, the empty string is used, which does not count as an emulator sign
    // below; only a null id does.
    val androidId: String? = try {
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    } catch (e: Exception) {
        ""
    }

    return Build.PRODUCT == "sdk" || Build.PRODUCT == "sdk_phone_x86" || Build.PRODUCT == "google_sdk" || androidId == null
}

@SuppressLint("ObsoleteSdkInt")
fun Context.isPermissionGranted(permission: String): Boolean =
    (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)

fun Context.isRooted(): Boolean {
    val isEmulator = isEmulator()
    val buildTags = Build.TAGS
    // On a device that is not an emulator, test-keys in the build tags counts as rooted outright;
    // otherwise Superuser.apk alone is enough, while the su binary counts only when not on an
    // emulator.
    return if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
        true
    } else {
        File("/system/app/Superuser.apk").exists() || !isEmulator && File("/system/xbin/su").exists()
    }
}

fun Context.isCustomLoginDomain(): Boolean {
    // The domain comes back empty when the resource is missing, so a missing resource gives false.
    return getThirdPartyLoginDomain().isNotEmpty() && "com.exampleapp" != getThirdPartyLoginDomain()
}

/**
 * Opens [appPackageName]'s page in the store app, or on the Play Store website if no app can handle the store link.
 */
fun Context.openAppInStore(appPackageName: String) {
    var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
    // When no installed app handles the market scheme, the web URL is used instead.
    if (intent.resolveActivity(packageManager) == null) {
        intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
    }

    // NEW_TASK lets this start from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
}

fun Context.showDialogFromResources(
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int,
    @StringRes positiveButtonRes: Int,
    positiveCallback: ((MaterialDialog) -> Unit)? = null,
    @StringRes negativeButtonRes: Int? = null,
    negativeCallback: ((MaterialDialog) -> Unit)? = null
): MaterialDialog {
    val title = titleRes?.let { getString(it) }
    val message = getString(messageRes)
    val positiveButton = getString(positiveButtonRes)
    val negativeButton = negativeButtonRes?.let { getString(it) }
    return showDialog(title, message, positiveButton, positiveCallback, negativeButton, negativeCallback)
}

fun Context.showDialog(
    title: String? = null,
    message: String,
    positiveButton: String,
    positiveCallback: ((MaterialDialog) -> Unit)? = null,
    negativeButton: String? = null,
    negativeCallback: ((MaterialDialog) -> Unit)? = null
): MaterialDialog {
    val dialog = MaterialDialog(this)
    if (!title.isNullOrBlank()) {
        dialog.title(text = title)
    }
    dialog.message(text = message)
    // The dialog cannot be dismissed with back or an outside tap, so the user can leave it only
    // through its buttons.
    dialog.cancelable(false)
    dialog.cancelOnTouchOutside(false)
    dialog.positiveButton(text = positiveButton, click = positiveCallback)
    // A null or blank label leaves out the negative button, and with it negativeCallback.
    if (!negativeButton.isNullOrBlank()) {
        dialog.negativeButton(text = negativeButton, click = negativeCallback)
    }
    dialog.show()
    return dialog
}
