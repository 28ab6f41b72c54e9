/*
 * Binds a title and a subtitle into the info card layout, showing an empty string for either one
 * when it is null.
 */
package app.widget

import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView

abstract class BaseInfoCard(
    private val title: String?,
    private val subtitle: String?
): BaseCard(R.layout.infoCard) {
    /**
     * Runs from inflate2, so the texts appear only once the card has been inflated.
     */
    override fun bindViews(view: View) {

        // Set info title
        view.findViewById<LorlaLiaTextView>(R.id.infoTitle).text = title ?: ""

        // Set info description
        view.findViewById<LorlaLiaTextView>(R.id.infoDescription).text = subtitle ?: ""
    }
}
