/*
 * Shows a dialog's action area only when a button or the checkbox prompt is visible; a null layout
 * gives false.
 */
package app.dialog

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import androidx.core.view.isVisible

object ActionButtonVisibility {
    fun shouldShowActions(layout: DialogActionButtonLayout?): Boolean {
        if (layout == null) return false
        return layout.visibleButtons.isNotEmpty() || layout.checkBoxPrompt.isVisible
    }
}
