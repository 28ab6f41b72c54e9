/*
 * Activity and Menu helpers for menu lookup and icon tinting, tinted drawables, status bar
 * colouring, and dial or email intents. showContactOptions builds one dialog item for each
 * non-null phone or email. Each item carries an OptionDialogInfoBundle whose tag sends the chosen
 * item back to dialPhone or sendEmail. With neither value present, it shows an informational alert
 * instead.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import dialogs.showAlertDialog
import androidx.core.view.children
import com.solnotor.lorlalia.kinectivefitnessclub.R

fun Menu.findMenuItemById(id: Int): MenuItem? {
    // Searches only the menu's top-level items, not submenus, and returns the first match or null.
    return children.firstOrNull { it.itemId == id }
}

fun Activity.getTintedDrawable(drawableId: Int, colorId: Int): Drawable {
    val drawable = getDrawable(drawableId)!!
    drawable.setTint(ContextCompat.getColor(this, colorId))
    return drawable
}

fun Activity.getSimpleClassName(): String {
    // Uses the runtime class, so a subclass gives its own name, such as "MainActivity".
    return this::class.java.simpleName
}

fun Activity.dialPhone(phoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$phoneNumber")
    // Starts the dialer only if some app can handle the intent; otherwise nothing happens.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Activity.sendEmail(email: String) {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.type = "message/rfc822"
    intent.data = Uri.parse("mailto:$email")
    // As with dialPhone, nothing happens when no app resolves the intent.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Activity.setStatusBarColor(color: Int) {
    // A luminance above 0.5 counts as light: white (1.0) gets dark status bar icons, black (0.0)
    // does not.
    val isLight = ColorUtils.calculateLuminance(color) > 0.5

    with(window) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = color
        // The light status bar flag is used only from API 23. The assignment replaces every
        // existing system UI flag rather than adding to them.
        decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLight) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}

fun Menu.tintMenuIcons(color: Int) {
    for (i in 0 until this.size()) {
        // Items without an icon are skipped.
        getItem(i).icon?.setTint(color)
    }
}

fun Activity.showContactOptions(
        title: String?,
        phone: String?,
        eMail: String?
) {

    // A null phone gives no call item; the same holds for email below.
    val callItem = phone?.let {
            DialogButtonItem(
                    label = getString(R.string.common_call),
                    parcelable = OptionDialogInfoBundle(
                            tag = "tag_action_call",
                            value = it
                    )
            )
    }

    val emailItem = eMail?.let {
            DialogButtonItem(
                    label = getString(R.string.common_write),
                    parcelable = OptionDialogInfoBundle(
                            tag = "tag_action_write",
                            value = it
                    )
            )
    }

    // Call comes before write, and either one is dropped when it is null.
    val items = listOfNotNull(callItem, emailItem)

    // Reached only when both phone and eMail are null.
    if (items.isEmpty()) {
        showAlertDialog(this,
                title = getString(R.string.service_our_services),
                message = getString(R.string.service_more_info_label),
                positiveText = getString(R.string.common_ok)
        )
    } else {
        // After either action, the chosen item's dialog is dismissed. The cast to
        // OptionDialogInfoBundle relies on every item built above carrying one.
        showDialog(
                title = title,
                items = items,
                onItemSelected = { dialog, item ->
                    val infoBundle = item.parcelable as OptionDialogInfoBundle
                    when (infoBundle.tag) {
                        "tag_action_call" -> {
                            dialPhone(infoBundle.value)
                        }
                        "tag_action_write" -> {
                            sendEmail(infoBundle.value)
                        }
                    }
                    dialog.dismiss()
                },
                negativeText = getString(R.string.common_cancel)
        )
    }
}
