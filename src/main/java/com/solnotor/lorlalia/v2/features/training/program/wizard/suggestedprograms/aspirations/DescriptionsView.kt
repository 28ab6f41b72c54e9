/*
 * Does the same as AspirationsView, but for descriptions. Each assignment of aspirationMap removes
 * all children and then adds one view per aspiration from DescriptionViewFactory, in the profile's
 * order. As a result, bars and descriptions built from the same profile appear in the same
 * sequence. Setting null leaves the list empty.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import aspiration.DescriptionViewFactory
import kotlin.properties.Delegates

class DescriptionsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var aspirationMap: AspirationProfile? by Delegates.observable<AspirationProfile?>(initialValue = null) { _, _, new ->
        removeAllViews()
        new?.let {
            it.aspirations.forEach {
                val descriptionView = DescriptionViewFactory.createView(it, context)
                addView(descriptionView)
            }
        }
    }

    init {
        orientation = VERTICAL
        weightSum = 1.0f
    }
}
