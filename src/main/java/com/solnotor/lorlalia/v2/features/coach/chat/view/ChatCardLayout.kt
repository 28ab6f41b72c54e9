/*
 * A frame layout that paints a speech-bubble card with CardDrawable behind its children and pads
 * itself so children stay clear of the arrow and stroke. Styled attributes seed the arrow, corner,
 * color and stroke values at construction. Changing a size or the direction through the properties
 * takes the old padding off before the new padding is added. Each layout pass rebuilds the
 * drawable at the view's full size, recentering CENTER arrows, and dispatchDraw paints it first.
 */
package com.solnotor.lorlalia.v2.features.coach.chat.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import lp.CardDrawable

class ChatCardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /////////
    // CardDrawable values
    private var arrowDirectionValue = ArrowDirection.TOP_LEFT
    /**
     * Horizontal arrow size in pixels: it pads the left or right side for side arrows and centers
     * TOP and BOTTOM arrows; arrowHeightValue plays the same role vertically.
     */
    private var arrowWidthValue = 0.0f
    private var arrowHeightValue = 0.0f
    private var cornerRadiusValue = 0.0f
    /**
     * Offset of the arrow along its edge; layout overwrites it for CENTER directions.
     */
    private var arrowPositionValue = 0.0f
    private var cardBackgroundColorValue = Color.WHITE
    private var strokeWidthValue = 0.0f
    private var strokeColorValue = Color.GRAY
    /////////
    // CardDrawable
    private var cardDrawable: CardDrawable? = null
    private val styledAttributes: TypedArray

    init {
        // Initialize custom attributes.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ChatCardLayout)

        // Get CardDrawable values.
        arrowDirectionValue = ArrowDirection.fromValue(styledAttributes.getInt(0, ArrowDirection.TOP_LEFT.value))
        // Attributes are read by fixed index into the ChatCardLayout styleable; sizes default to
        // zero, so an unset arrow or stroke adds no padding.
        arrowWidthValue = styledAttributes.getDimension(3, 0.0f)
        arrowHeightValue = styledAttributes.getDimension(1, 0.0f)
        cornerRadiusValue = styledAttributes.getDimension(7, 0.0f)
        arrowPositionValue = styledAttributes.getDimension(2, 0.0f)
        cardBackgroundColorValue = styledAttributes.getColor(4, Color.WHITE)
        strokeWidthValue = styledAttributes.getDimension(6, 0.0f)
        strokeColorValue = styledAttributes.getColor(5, Color.GRAY)

        // Recycle the TypedArray.
        styledAttributes.recycle()
        // The fields are written directly above rather than through the setters, since each setter
        // would first subtract padding that was never added.
        applyArrowPadding()
    }

    /**
     * Callers pass the view's own size, so the card fills the whole view and padding alone keeps
     * children off the arrow.
     */
    private fun updateCardBounds(left: Int, right: Int, top: Int, bottom: Int) {
        // Negative sizes keep the previous drawable, or none; a zero-size rectangle is still
        // built.
        if (right >= left && bottom >= top) {
            val cardBounds = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            // A CENTER arrow sits at half the edge minus half its own size: a LEFT_CENTER arrow 20
            // high on a 201-pixel view gets 201/2 = 100 by integer division, minus 10, giving 90.
            // The setter's padding remove and apply cancel out here.
            arrowPosition = when (arrowDirection) {
                ArrowDirection.LEFT_CENTER, ArrowDirection.RIGHT_CENTER -> ((bottom - top) / 2).toFloat() - arrowHeight / 2
                ArrowDirection.TOP_CENTER, ArrowDirection.BOTTOM_CENTER -> ((right - left) / 2).toFloat() - arrowWidth / 2
                else -> arrowPosition
            }
            cardDrawable = CardDrawable(cardBounds, arrowWidth, cornerRadius, arrowHeight, arrowPosition,
                    strokeWidth, strokeColor, cardBackgroundColor, arrowDirection)
        }
    }

    /**
     * Adds the arrow's size on the side where it sits plus the stroke on all four sides: TOP_LEFT
     * with arrowHeight 10.6, stroke 2 and top padding 8 gives 8 + 10 + 2 = 20, truncated by toInt.
     */
    private fun applyArrowPadding() {
        var left = paddingLeft
        var right = paddingRight
        var top = paddingTop
        var bottom = paddingBottom
        when (arrowDirection) {
            ArrowDirection.LEFT_CENTER, ArrowDirection.LEFT_TOP, ArrowDirection.LEFT_BOTTOM -> left += arrowWidth.toInt()
            ArrowDirection.RIGHT_CENTER, ArrowDirection.RIGHT_TOP, ArrowDirection.RIGHT_BOTTOM-> right += arrowWidth.toInt()
            ArrowDirection.TOP_CENTER, ArrowDirection.TOP_LEFT, ArrowDirection.TOP_RIGHT -> top += arrowHeight.toInt()
            ArrowDirection.BOTTOM_CENTER, ArrowDirection.BOTTOM_LEFT, ArrowDirection.BOTTOM_RIGHT -> bottom += arrowHeight.toInt()
            else -> {
            }
        }
        if (strokeWidth > 0.0f) {
            left += strokeWidth.toInt()
            right += strokeWidth.toInt()
            top += strokeWidth.toInt()
            bottom += strokeWidth.toInt()
        }
        setPadding(left, top, right, bottom)
    }

    /**
     * Inverse of applyArrowPadding; it must run while the old values are still stored, so setters
     * call it before assigning and applyArrowPadding after.
     */
    private fun removeArrowPadding() {
        var left = paddingLeft
        var right = paddingRight
        var top = paddingTop
        var bottom = paddingBottom
        when (arrowDirection) {
            ArrowDirection.LEFT_CENTER, ArrowDirection.LEFT_TOP, ArrowDirection.LEFT_BOTTOM -> left -= arrowWidth.toInt()
            ArrowDirection.RIGHT_CENTER, ArrowDirection.RIGHT_TOP, ArrowDirection.RIGHT_BOTTOM -> right -= arrowWidth.toInt()
            ArrowDirection.TOP_CENTER, ArrowDirection.TOP_LEFT, ArrowDirection.TOP_RIGHT -> top -= arrowHeight.toInt()
            ArrowDirection.BOTTOM_CENTER, ArrowDirection.BOTTOM_LEFT, ArrowDirection.BOTTOM_RIGHT -> bottom -= arrowHeight.toInt()
            else -> {
            }
        }
        if (strokeWidth > 0.0f) {
            left -= strokeWidth.toInt()
            right -= strokeWidth.toInt()
            top -= strokeWidth.toInt()
            bottom -= strokeWidth.toInt()
        }
        setPadding(left, top, right, bottom)
    }

    // Draws the CardDrawable behind the child views.
    override fun dispatchDraw(canvas: Canvas) {
        // Null until the first layout, so only children draw then; this call must stay before
        // super to remain underneath.
        cardDrawable?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    // When layout is changed updates the view bounds of the CardDrawable.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateCardBounds(0, width, 0, height)
    }

    var arrowWidth: Float
        get() = arrowWidthValue
        set(arrowWidth) {
            removeArrowPadding()
            arrowWidthValue = arrowWidth
            applyArrowPadding()
        }

    var arrowHeight: Float
        get() = arrowHeightValue
        set(arrowHeight) {
            removeArrowPadding()
            arrowHeightValue = arrowHeight
            applyArrowPadding()
        }

    /**
     * Padding does not depend on the radius, so only a relayout is requested, and onLayout
     * rebuilds the drawable with it.
     */
    var cornerRadius: Float
        get() = cornerRadiusValue
        set(cornerRadius) {
            cornerRadiusValue = cornerRadius
            requestLayout()
        }

    /**
     * Only matters for non-CENTER directions; padding ignores it, so the remove and apply calls
     * cancel out.
     */
    var arrowPosition: Float
        get() = arrowPositionValue
        set(arrowPosition) {
            removeArrowPadding()
            arrowPositionValue = arrowPosition
            applyArrowPadding()
        }

    var cardBackgroundColor: Int
        get() = cardBackgroundColorValue
        set(cardBackgroundColor) {
            cardBackgroundColorValue = cardBackgroundColor
            requestLayout()
        }

    var strokeWidth: Float
        get() = strokeWidthValue
        set(strokeWidth) {
            removeArrowPadding()
            strokeWidthValue = strokeWidth
            applyArrowPadding()
        }

    var strokeColor: Int
        get() = strokeColorValue
        set(borderColor) {
            strokeColorValue = borderColor
            requestLayout()
        }

    /**
     * The arrow may change sides, so padding comes off the old side before the switch and goes
     * onto the new one.
     */
    var arrowDirection: ArrowDirection
        get() = arrowDirectionValue
        set(arrowDirection) {
            removeArrowPadding()
            arrowDirectionValue = arrowDirection
            applyArrowPadding()
        }
}
