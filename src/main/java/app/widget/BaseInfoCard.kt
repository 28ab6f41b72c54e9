package app.widget

import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R.layout as LayoutIds
import com.solnotor.lorlalia.kinectivefitnessclub.R.id as ViewIds
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView

abstract class BaseInfoCard(
    private val title: String?,
    private val subtitle: String?
): BaseCard(LayoutIds.infoCard) {
    /**
     * Null title or subtitle shows as empty text rather than the string "null".
     */
    override fun bindViews(view: View) {

        // Set info title
        view.findViewById<LorlaLiaTextView>(ViewIds.infoTitle).text = title ?: ""

        // Set info description
        view.findViewById<LorlaLiaTextView>(ViewIds.infoDescription).text = subtitle ?: ""
    }
}
