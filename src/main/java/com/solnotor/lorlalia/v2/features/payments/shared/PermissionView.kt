/*
 * Builds a vertical block with a row of a 20dp icon and a one-line bold title, and a small text
 * line under the row. setPermission fills the block from a Permission. It joins the category's
 * permissions into the lower line, and it picks the icon and title label by matching the category
 * name against the ExecutionMode values as strings.
 */
package com.solnotor.lorlalia.v2.features.payments.shared

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.ext.dpToPx
import app.purchase2.Permission
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorTextView

/**
 * View that displays a permission category: an icon and a title in a row, with the joined permissions below.
 */
class PermissionView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : SolnotorLinearLayout(context, attrs, defStyleAttr) {

    val icon: SolnotorImageView
    /**
     * Holds the joined permission list, not the category name; title holds the localized category
     * label.
     */
    val name: SolnotorTextView
    val title: SolnotorTextView

    /**
     * All children are created once here, so setPermission only changes content and never changes
     * structure.
     */
    init {
        orientation = VERTICAL

        val horizontalLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
        }
        addView(horizontalLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val iconSize = dpToPx(20)

        icon = SolnotorImageView(context).apply { applySolnotorTheme(SolnotorTheme.Type.Icon) }
        // The icon is a fixed 20dp square. The margin on the lower line depends on this size.
        horizontalLayout.addView(icon, LayoutParams(iconSize, iconSize))

        title = SolnotorTextView(context)
            .apply { applySolnotorStyle(SolnotorStyle.Style.StandardBold) }
            .apply { applySolnotorTheme(SolnotorTheme.Type.Title) }
            .apply {
                gravity = Gravity.CENTER_VERTICAL
                // A single line keeps the row the height of one text line next to the icon.
                maxLines = 1
            }
        horizontalLayout
            .addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    marginStart = dpToPx(8)
                })

        name = SolnotorTextView(context)
            .apply { applySolnotorStyle(SolnotorStyle.Style.Small) }
            .apply { applySolnotorTheme(SolnotorTheme.Type.Title) }
        addView(
            name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The 28dp indent is the 20dp icon plus the title's 8dp margin, so the permission
                // line starts directly under the title text.
                marginStart = dpToPx(28)
            })
    }

    fun setPermission(category: Permission) {
        // For example, ["Chat", "Video"] becomes "Chat · Video". An empty list gives empty text.
        name.text = category.permissions.joinToString(" \u00B7 ")

        // If the name matches none of the three modes, the icon and title keep their earlier
        // values: blank on a fresh view, or the previous category's values if the view is reused.
        when (category.name) {
            ExecutionMode.Vod.toString() -> {
                icon.setImageResource(R.drawable.ic_payments_vod)
                title.text = context.getString(R.string.payments_execution_vod)
            }
            ExecutionMode.InFacility.toString() -> {
                icon.setImageResource(R.drawable.ic_payments_in_facility)
                title.text = context.getString(R.string.payments_execution_infacility)
            }
            ExecutionMode.Live.toString() -> {
                icon.setImageResource(R.drawable.ic_payments_live)
                title.text = context.getString(R.string.payments_execution_live)
            }
        }
    }
}
