/*
 * Decorates a FrameLayout from XML attributes at construction: an optional theme enum goes to
 * applyTheme, then the corners come either from a corner-type enum or from pixel radii. A corner
 * type, when present, wins and all radius attributes are ignored; with no radius above zero, no
 * corner call is made at all.
 */
package com.solnotor.sdk.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.theme.view.AttrIndexes
import themeview.applyCornerRadius
import themeview.applyCornerRadii
import themeview.applyCornerType
import themeview.applyTheme
import com.solnotor.sdk.theme.SolnotorTheme

open class SolnotorFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs, AttrIndexes.borderAttrIds, defStyleAttr, 0
        ).apply {
            // -1 marks an unset attribute; any other value indexes SolnotorTheme.Type by ordinal
            // and must lie within it.
            getInt(AttrIndexes.borderIndex6, -1).takeIf { it != -1 }
                ?.let { applyTheme(type = SolnotorTheme.Type.values()[it]) }

            val cornerType = getInt(AttrIndexes.borderIndex0, -1)
            if (cornerType != -1) {
                applyCornerType(cornerType = SolnotorTheme.CornerType.values()[cornerType])
            } else {
                // Each dimension defaults to 0, so an omitted corner counts as not rounded.
                val radius = getDimensionPixelSize(AttrIndexes.borderIndex1, 0).toFloat()
                val topLeft = getDimensionPixelSize(AttrIndexes.borderIndex2, 0).toFloat()
                val topRight = getDimensionPixelSize(AttrIndexes.borderIndex3, 0).toFloat()
                val bottomLeft = getDimensionPixelSize(AttrIndexes.borderIndex4, 0).toFloat()
                val bottomRight = getDimensionPixelSize(AttrIndexes.borderIndex5, 0).toFloat()

                // A uniform radius takes precedence over per-corner radii
                if (radius > 0) {
                    // Example: radius 8px with topLeft 4px calls applyCornerRadius(8f) only;
                    // radius 0 with topLeft 4px calls applyCornerRadii(4f, 0f, 0f, 0f).
                    applyCornerRadius(radius = radius)
                } else if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
                    applyCornerRadii(
                        topLeft = topLeft,
                        topRight = topRight,
                        bottomLeft = bottomLeft,
                        bottomRight = bottomRight
                    )
                }
            }
        }.recycle()
    }
}
