/*
 * Fills an inflated description card for one aspiration. It tints the card background with the
 * item's colour, sets the title to the aspiration's name, and looks up a description string
 * resource by name. Because init inflates the layout, the lookups in the observer rely on that
 * layout containing these ids.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ext.makeGone
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationItem
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import kotlin.properties.Delegates

class DescriptionView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    var aspiration: AspirationItem? by Delegates.observable<AspirationItem?>(initialValue = null) { _, _, new ->
        new?.let { aspiration ->
            findViewById<View>(R.id.aspirationLayout)
                .background.setTint(Color.parseColor(aspiration.getHtmlColor()))

            findViewById<LorlaLiaTextView>(R.id.aspiration_title)
                .run { text = aspiration.getName() }

            // The resource name is built from the aspiration name; for example, a name of Strength
            // looks up the string aspirationDesc_Strength. getIdentifier returns 0 when no such
            // string exists.
            val descriptionId =
                "aspirationDesc_${aspiration.getName()}"
            val resId = resources.getIdentifier(
                descriptionId,
                "string",
                context.packageName
            )

            if (resId != 0) {
                findViewById<LorlaLiaTextView>(R.id.aspiration_description)
                    .apply { text = resources.getString(resId) }
            } else {
                // With no matching description, the whole card is hidden, not just the description
                // text.
                makeGone()
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_aspiration_description, this, true)
    }
}
