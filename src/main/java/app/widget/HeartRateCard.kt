/*
 * Heart-rate card whose title is the value formatted with bpmLabel and whose subtitle is
 * infoLabel; for example, 72.9 and "bpm" give "72 bpm".
 */
package app.widget

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView

class HeartRateCard(
    infoLabel: String,
    private val bpmLabel: String,
    value: Float? = null
) : BaseInfoCard(
    formatLabel(value, bpmLabel),
    infoLabel
) {
    /**
     * A null value clears the title to an empty string.
     */
    override fun updateValue(value: Float?) {
        // Set info title
        view.findViewById<LorlaLiaTextView>(R.id.infoTitle).text =
            formatLabel(value, bpmLabel)
    }
}
