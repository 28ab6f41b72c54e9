/*
 * Stacks one child view per aspiration in the assigned profile, in list order, asking
 * AspirationViewFactory to build each one. Setting the profile again, or setting null, first
 * removes all existing children, so the list never builds up duplicates. The two-argument
 * constructor is the one layout inflation calls.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import aspiration.AspirationViewFactory
import kotlin.properties.Delegates

class AspirationsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var aspirationMap: AspirationProfile? by Delegates.observable<AspirationProfile?>(initialValue = null) { _, _, new ->
        removeAllViews()
        new?.let {
            it.aspirations.forEach {
                val view = AspirationViewFactory.createView(it, context)
                addView(view)
            }
        }
    }

    init {
        orientation = VERTICAL
        weightSum = 1.0f
    }
}
