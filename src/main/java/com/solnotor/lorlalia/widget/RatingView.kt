/*
 * Draws a horizontal row of tappable star images and keeps a whole-number rating in step with
 * them. Tapping star i sets rating to i+1. The rating setter, like both colour setters, redraws
 * every star through updateStars. That method also calls onStarClicked and pushes the value into
 * starValue, so observers see the new rating and hasRating turns true above zero.
 */
package com.solnotor.lorlalia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ext.getColorRes
import com.solnotor.lorlalia.kinectivefitnessclub.R

class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val starValue: MutableLiveData<Int> = MutableLiveData()
    val starValueLiveData: LiveData<Int>
        get() = starValue
    val hasRating: LiveData<Boolean> = starValue.map {
        it > 0
    }

    /**
     * These property initializers run in declaration order before init, and init recycles the
     * typed array, so any new attribute read must be declared above the init block.
     */
    private val attributes =
        context.obtainStyledAttributes(attrs, R.styleable.RatingView)
    private val starViews = mutableListOf<ImageView>()

    var rating: Int = attributes.getInt(2, 0)
        set(value) {
            field = value
            updateStars(value)
        }
    private var starCount: Int = attributes.getInt(5, 5)
    var emptyColor = attributes.getColor(
        1, getColorRes(
            context,
            R.color.action_colour
        )
    )
        set(value) {
            field = value
            updateStars(rating)
        }
    var color = attributes.getColor(
        0, getColorRes(
            context,
            R.color.color_facility_primary
        )
    )
        set(value) {
            field = value
            updateStars(rating)
        }
    private var starSize: Int = attributes.getDimensionPixelSize(
        4,
        resources.getDimensionPixelSize(R.dimen.icon_size_30dp)
    )
    private var starSpacing: Int = attributes.getDimensionPixelSize(
        3,
        resources.getDimensionPixelSize(R.dimen.element_spacing)
    )
    var onStarClicked: (Int) -> Unit = {}

    init {
        attributes.recycle()
        orientation = HORIZONTAL
        gravity = Gravity.START
        // Every star except the first gets starSpacing before it. With the default of 5 stars, the
        // row is five star widths plus four spacings.
        for (i in 0 until starCount) {
            val starImageView = ImageView(context)
            starImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            val size = starSize
            val layoutParams = LayoutParams(size, size)
            if (i != 0) {
                layoutParams.marginStart = starSpacing
            }
            addView(starImageView, layoutParams)
            starImageView.setOnClickListener {
                rating = i + 1
            }
            starViews.add(i, starImageView)
        }
        updateStars(rating)
    }

    /**
     * Stars at indices below newRating are filled and the rest are empty. For example, a rating of
     * 3 out of 5 fills indices 0 to 2 and empties 3 and 4. A rating of zero or less empties all
     * stars, and one above starCount fills all of them. onStarClicked runs on every redraw,
     * including colour changes, not only on taps.
     */
    private fun updateStars(newRating: Int) {
        onStarClicked(newRating)
        starViews.forEachIndexed { index, view ->
            if (index >= newRating) {
                setEmpty(view)
            } else {
                setFilled(view)
            }
        }
        // This is LiveData's setValue, so rating and the colours must be set on the main thread.
        starValue.value = newRating
    }

    private fun setEmpty(view: ImageView) {
        view.setImageResource(R.drawable.ic_star)
        view.setColorFilter(emptyColor)
    }

    private fun setFilled(view: ImageView) {
        view.setImageResource(R.drawable.ic_star_filled)
        view.setColorFilter(color)
    }

}
