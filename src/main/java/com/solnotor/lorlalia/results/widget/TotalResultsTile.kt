/*
 * A FrameLayout tile that inflates a fixed layout and shows an optional tinted vector icon with
 * title, value and unit texts taken from the TotalResultsTile XML attributes. The property
 * initializers read the attribute array, and init then recycles it, so every initializer that
 * reads it must stay above the init block. Initializers write backing fields without running the
 * custom setters, so init copies the first values into the child views itself. Each later
 * assignment goes through a setter that looks up the child view and updates it at once.
 */
package com.solnotor.lorlalia.results.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView

class TotalResultsTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Every property initializer below reads this array, and it stays usable only until init
     * recycles it.
     */
    private val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TotalResultsTile)

    @ColorInt
    var iconTint: Int = typedArray.getColor(R.styleable.TotalResultsTile_tile_icon_tint, Color.WHITE)
        set(value) {
            field = value
            // Redraws the icon so its color filter picks up the new tint, and recolors the title
            // whatever applyIconTint holds.
            findViewById<SolnotorImageView>(R.id.imageIcon).also { icon -> setupIcon(icon) }
            findViewById<SolnotorTextView>(R.id.tile_title).setTextColor(value)
        }

    /**
     * A value of 0 means no icon, and setupIcon then hides the image view.
     */
    @DrawableRes
    var iconId: Int = typedArray.getResourceId(R.styleable.TotalResultsTile_tile_icon, 0)
        set(value) {
            field = value
            findViewById<SolnotorImageView>(R.id.imageIcon).also { icon -> setupIcon(icon) }
        }
    var title: CharSequence? = typedArray.getText(R.styleable.TotalResultsTile_tile_title)
        set(value) {
            field = value
            // Assigning a title also makes its text view visible, and the value and unit setters
            // below do the same for their views.
            findViewById<SolnotorTextView>(R.id.tile_title).apply {
                visibility = View.VISIBLE
                text = value
            }
        }
    var value: CharSequence? = typedArray.getText(R.styleable.TotalResultsTile_tile_value)
        set(value) {
            field = value
            findViewById<SolnotorTextView>(R.id.tile_value).apply {
                visibility = View.VISIBLE
                text = value
            }
        }
    var unit: CharSequence? = typedArray.getText(R.styleable.TotalResultsTile_tile_unit)
        set(value) {
            field = value
            findViewById<SolnotorTextView>(R.id.tile_unit).apply {
                visibility = View.VISIBLE
                text = value
            }
        }

    /**
     * This is the last read of typedArray and still sits before init, so the array has not been
     * recycled yet.
     */
    var applyIconTint: Boolean = typedArray.getBoolean(R.styleable.TotalResultsTile_apply_icon_tint, true)

    init {
        // Recycling here is fine because all attribute reads already ran in the property
        // initializers above.
        typedArray.recycle()

        LayoutInflater.from(context).inflate(R.layout.total_results_tile_layout, this, true)

        // When the attribute is set to false, the title keeps the text color from the layout.
        if (applyIconTint) findViewById<SolnotorTextView>(R.id.tile_title).setTextColor(iconTint)

        val iconView = findViewById<SolnotorImageView>(R.id.imageIcon).also {
            icon -> setupIcon(icon)
        }

        // The setters were bypassed during construction, so the texts are copied into the views
        // here, and an absent attribute gives null text.
        findViewById<SolnotorTextView>(R.id.tile_title).text = title
        findViewById<SolnotorTextView>(R.id.tile_value).text = value
        findViewById<SolnotorTextView>(R.id.tile_unit).text = unit
    }

    private fun setupIcon(icon: ImageView) {
        // Reads the iconId and iconTint fields, which is why each setter assigns its field before
        // calling this.
        if (iconId != 0) {
            icon.visibility = View.VISIBLE
            // A missing drawable clears the icon
            icon.setImageDrawable(
                VectorDrawableCompat.create(
                    icon.resources,
                    iconId,
                    null
                )?.also { drawable ->
                    icon.setColorFilter(iconTint)
                    drawable.setBounds(0, 0, 36, 36)
                }
            )
        } else icon.findViewById<SolnotorImageView>(R.id.imageIcon).apply { visibility = View.GONE }
    }

}
