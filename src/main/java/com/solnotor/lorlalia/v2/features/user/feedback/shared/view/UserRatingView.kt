/*
 * Shows a titled row of three rating icons (negative, neutral, positive) with at most one of them
 * selected. The title text and two colours are read from the UserRatingView styleable attributes
 * when the view is built. The icons are created once as fields and placed in a horizontal
 * container. Tapping an icon goes through setUserRating, which toggles the stored rating, redraws
 * all three icons and then reports the new value, possibly null, to the listener set with
 * setUserRatingSelectedListener.
 */
package com.solnotor.lorlalia.v2.features.user.feedback.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.user.local.model.UserRating
import app.ext.getColorRes

class UserRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The property initializers below read this typed array, and the end of init recycles it.
     * Kotlin runs initializers and init blocks in declaration order, so every current read happens
     * before recycle, and any new read must also be placed above init.
     */
    private val styledAttributes = context.obtainStyledAttributes(
        attrs,
        R.styleable.UserRatingView
    )

    /**
     * Attribute indexes 1, 0 and 2 are positions in R.styleable.UserRatingView, so they must follow
     * that array's order, not the attribute names.
     */
    private val title = styledAttributes.getString(1) ?: ""
    private var mainColour = styledAttributes.getColor(
        0,
        context.getColorRes(R.color.main_colour)
    )
    private var actionColour = styledAttributes.getColor(
        2,
        context.getColorRes(R.color.action_colour)
    )
    private val titleView = createTitleView(title)
    /**
     * The icons are declared after actionColour because createRatingIcon tints with it and would
     * otherwise read the colour before it is assigned.
     */
    private var negativeIcon =
        createRatingIcon(
            UserRating.Negative,
            R.id.userratingview_rating_negative,
            R.drawable.ic_rating_bad
        )
    private var neutralIcon =
        createRatingIcon(
            UserRating.Neutral,
            R.id.userratingview_rating_neutral,
            R.drawable.ic_rating_neutral
        )
    private var positiveIcon =
        createRatingIcon(
            UserRating.Positive,
            R.id.userratingview_rating_positive,
            R.drawable.ic_rating_good
        )
    /**
     * smilesLayout is a getter that builds a new LinearLayout and adds the three icon fields to it
     * on every read, so it is read once here. A second read would try to add icons that already
     * have a parent.
     */
    private var ratingContainer = smilesLayout

    /**
     * Holds the current selection. Null means no icon is selected, which is also the starting
     * state.
     */
    private var userRating: UserRating? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        weightSum = 1f

        // Both children get weight 0.5 out of weightSum 1, so the title and the icon container
        // share the row width equally.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            0.5f
        )
        addView(titleView, params)
        addView(ratingContainer, params)

        styledAttributes.recycle()
    }

    interface UserRatingListener {
        fun onRatingChanged(userRatingView: UserRatingView, rating: UserRating?)
    }


    /**
     * Each icon starts in its outline form tinted with actionColour and is capped at
     * icon_size_30dp in both directions. On tap it passes its own rating to setUserRating.
     */
    private fun createRatingIcon(
        rating: UserRating,
        id: Int,
        iconRes: Int
    ) = ImageView(context).apply {
        this.id = id
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(iconRes)
        setColorFilter(actionColour)
        setOnClickListener { onRatingIconClick(rating, it) }
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.icon_size_30dp)
        maxWidth = dimensionPixelSize
        maxHeight = dimensionPixelSize
    }

    private fun onRatingIconClick(rating: UserRating, it: View) = setUserRating(rating)

    private fun createTitleView(title: String) =
        LorlaLiaTextView(context).apply {
            id = R.id.userratingview_title_id
            text = title
            setLorlaLiaStyle(LorlaLiaStyle.StyleValue.Large)
            setTextColor(context.getColorRes(R.color.main_colour))
        }

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * When condition is true, this picks the filled drawable tinted with mainColour. Otherwise it
     * picks the outline drawable tinted with actionColour.
     */
    private fun updateIcon(
        view: ImageView,
        condition: Boolean,
        @DrawableRes drawablePositiveRes: Int,
        @DrawableRes drawableNegativeRes: Int
    ) {
        view.apply {
            val drawableRes = if (condition) drawablePositiveRes else drawableNegativeRes
            setColorFilter(if (condition) mainColour else actionColour)
            setImageResource(drawableRes)
        }
    }

    /**
     * Recomputes all three icons from userRating, so exactly one is filled when a rating is set
     * and none when it is null. For example, with Neutral selected only the neutral icon shows
     * ic_rating_neutral_full, and the other two keep their outlines.
     */
    private fun updateIcons() {
        updateIcon(
            negativeIcon,
            userRating == UserRating.Negative,
            R.drawable.ic_rating_bad_full,
            R.drawable.ic_rating_bad
        )
        updateIcon(
            neutralIcon,
            userRating == UserRating.Neutral,
            R.drawable.ic_rating_neutral_full,
            R.drawable.ic_rating_neutral
        )
        updateIcon(
            positiveIcon,
            userRating == UserRating.Positive,
            R.drawable.ic_rating_good_full,
            R.drawable.ic_rating_good
        )
    }

    private val smilesLayout
        get() =
            LinearLayout(context).apply {
                id = R.id.userratingview_rating_container
                orientation = HORIZONTAL
                gravity = Gravity.END

                val defaultSpacing = resources.getDimensionPixelSize(R.dimen.element_spacing_8dp)

                // One LayoutParams object, with weight 1 and 8dp margins on every side, is shared
                // by all three icons, so they split the container width evenly.
                val params = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    1.0f
                )

                params.setMargins(
                    defaultSpacing,
                    defaultSpacing,
                    defaultSpacing,
                    defaultSpacing
                )

                addView(negativeIcon, params)
                addView(neutralIcon, params)
                addView(positiveIcon, params)
            }


    /**
     * For example, with Positive selected, tapping Positive sets userRating to null and the
     * listener receives null, while tapping Negative switches to Negative. The icons are redrawn
     * before the listener runs, so the listener sees the view already in its new state.
     */
    private fun setUserRating(value: UserRating) {
        // Tapping the already selected rating clears the selection
        userRating = if (userRating == value) null else value
        updateIcons()
        selectedListener?.onRatingChanged(this, userRating)
    }

    fun setUserRatingSelectedListener(userRatingListener: UserRatingListener) {
        selectedListener = userRatingListener
    }

    /**
     * Stays null until a listener is set. Changes made before then update the icons but are not
     * reported.
     */
    private var selectedListener: UserRatingListener? = null
}
