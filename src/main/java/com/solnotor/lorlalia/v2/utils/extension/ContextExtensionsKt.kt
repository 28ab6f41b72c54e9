/*
 * Picks theme colours by the R.bool.is_custom_app flag, and opens URLs in Chrome Custom Tabs
 * coloured with them. openPrivacyPolicy and openTermsAndConditions choose the first non-blank URL
 * among the argument, a third-party resource and a default resource, then pass it through openUrl
 * to launchCustomTab. openCustomTab takes a separate path: it adds an http scheme when none is
 * given, and shows a toast when no app can open the link.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import app.ext.getColorRes
import app.ext.isCustomLoginDomain
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * A custom app uses the facility secondary colour, and any other app uses the facility primary
 * colour.
 */
fun Context.getHeaderColor(): Int {
    return if (resources.getBoolean(R.bool.is_custom_app)) {
        getColorRes(R.color.color_facility_secondary)
    } else {
        getColorRes(R.color.color_facility_primary)
    }
}

fun Context.getActionColor(): Int {
    return getColorRes(R.color.action_colour)
}

fun Context.getButtonBackgroundColor(): Int {
    return getColorRes(R.color.tg_theme_button_background_color)
}

fun Context.getMainColorForApp(): Int {
    return if (resources.getBoolean(R.bool.is_custom_app)) {
        getColorRes(R.color.color_facility_primary)
    } else {
        getColorRes(R.color.main_colour)
    }
}

/**
 * The reverse choice of getAccentOrMainColor: a custom app gets main_colour here but accent_colour
 * there.
 */
fun Context.getMainOrAccentColor(): Int {
    return if (resources.getBoolean(R.bool.is_custom_app)) {
        getColorRes(R.color.main_colour)
    } else {
        getColorRes(R.color.accent_colour)
    }
}

fun Context.getFacilitySecondaryColor(): Int {
    return if (resources.getBoolean(R.bool.is_custom_app)) {
        getColorRes(R.color.color_facility_secondary)
    } else {
        getColorRes(R.color.accent_colour)
    }
}

fun Context.getAccentOrMainColor(): Int {
    return if (resources.getBoolean(R.bool.is_custom_app)) {
        getColorRes(R.color.accent_colour)
    } else {
        getColorRes(R.color.main_colour)
    }
}

fun Context.isThemeEnabled(): Boolean {
    // Depends only on isCustomLoginDomain; is_custom_app is not consulted.
    return isCustomLoginDomain(this)
}

fun Context.openCustomTab(url: String, showTitle: Boolean = true) {
    val customTabsIntent = CustomTabsIntent.Builder()
        .setToolbarColor(getMainColorForApp())
        .setSecondaryToolbarColor(getFacilitySecondaryColor())
        .addDefaultShareMenuItem()
        .setShowTitle(showTitle)
        .build()

    val packageManager = this.packageManager
    val newUrl = if (url.startsWith("http://") || url.startsWith("https://")) {
        url
    } else {
        "http://$url"
    }

    // setData changes customTabsIntent.intent itself, so the query checks the same intent that
    // launchUrl later starts.
    val list = packageManager?.queryIntentActivities(customTabsIntent.intent.setData(Uri.parse(newUrl)), 0)

    // A null package manager counts as zero handlers and leads to the toast.
    if ((list?.size ?: 0) > 0) {
        customTabsIntent.launchUrl(this, Uri.parse(newUrl))
    } else {
        Toast.makeText(this, R.string.unable_open_link, Toast.LENGTH_SHORT).show()
    }
}

fun Context.openPrivacyPolicy(url: String? = null) {
    val defaultUrl = getString(R.string.login_signup_policy_url_privacy)
    val theme = getString(R.string.third_party_privacy_url)
    // For example, a null url with a blank third-party resource opens the default privacy URL.
    openUrl(
        url.takeIf { !it.isNullOrBlank() }
            ?: theme.takeIf { it.isNotBlank() }
            ?: defaultUrl
    )
}

fun Context.openTermsAndConditions(url: String?) {
    val defaultUrl = getString(R.string.login_signup_policy_url_conditions)
    val theme = getString(R.string.third_party_terms_cond_url)
    openUrl(
        url.takeIf { !it.isNullOrBlank() }
            ?: theme.takeIf { it.isNotBlank() }
            ?: defaultUrl
    )
}

/**
 * Unlike openCustomTab, there is no handler check and no scheme fix here: the uri is launched as
 * given.
 */
fun Context.launchCustomTab(uri: Uri) {
    CustomTabsIntent.Builder()
        .setToolbarColor(getMainColorForApp())
        .setShowTitle(true)
        .build()
        .launchUrl(this, uri)
}

fun Context.openUrl(string: String) {
    launchCustomTab(Uri.parse(string))
}
