/*
 * A text view that can measure itself to zero height: when the captured max-lines value is 0 and
 * the view is neither expanded nor suppressing collapse, onMeasure forces an exact height of 0;
 * otherwise measuring is unchanged.
 */
package com.solnotor.sdk.theme.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import java.util.ArrayList

class SolnotorExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SolnotorTextView(context, attrs, defStyleAttr) {

    init {
        ArrayList<Animator>()
        AccelerateDecelerateInterpolator()
    }

    var expanded = false
        private set
    private var suppressCollapse = false

    fun setAnimationDuration(duration: Long) {
    }

    // Lazily captures the max lines configured on the view the first time it is needed
    private var initMaxLines = -1
        get() {
            // If maxLines itself returns -1, field stays -1, and every later read queries maxLines
            // again until it returns something else.
            if (field == -1) {
                field = maxLines
            }
            return field
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec

        if (initMaxLines == 0 && !expanded && !suppressCollapse) {
            // Only the height spec is replaced; the width spec passes through, so a collapsed view
            // keeps its measured width.
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

}
