/*
 * Builds a tile that promotes video-on-demand content from up to five string arguments. In
 * onCreateView it logs a view event and fills in a PictureInfoView, which is created in code
 * rather than inflated. An empty title or description falls back to string resources. A blank
 * header, title, description or button text hides that view. Tapping the tile or its button logs
 * the same event and opens the content box with the shown title and the selected facility id.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.dynamic.openVodContentBox
import app.ext.makeGone
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.fendavia.base.BaseFragment
import constants.FacilityConstants

class VodTileFragment : BaseFragment<Unit>() {
    companion object {
        /**
         * Every value is stored as a string. An empty header or action later hides the matching
         * view.
         */
        fun newInstance(header: String, title: String, description: String, image: String,action: String): VodTileFragment {
            return VodTileFragment().apply {
                arguments = Bundle().apply {
                    putString("header", header)
                    putString("title", title)
                    putString("description", description)
                    putString("image", image)
                    putString("action", action)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // Logged each time the view is created, so a view that is recreated logs the event again.
        AnalyticsTracker.requireInstance().logEvent("showVodTile")
        val args = arguments
        // Whether or not a default is given, every missing argument ends up as an empty string.
        val header = args?.getString("header", "") ?: ""
        val title = args?.getString("title") ?: ""
        val description = args?.getString("description", "") ?: ""
        val image = args?.getString("image", "") ?: ""
        val action = args?.getString("action", "") ?: ""
        // For example, a title of "" becomes the R.string.vods text. The title is therefore only
        // hidden if that resource is blank.
        val actualTitle = title.ifEmpty { getString(R.string.vods) }
        val actualDescription = description.ifEmpty { getString(R.string.vods_description) }
        return PictureInfoView(requireContext()).apply {
            // Runs even when image is blank; the placeholder then replaces it at the end.
            setImage(image)
            // isBlank also hides the view for whitespace-only text such as "  ".
            if (header.isBlank()){
                findViewById<SolnotorTextView>(R.id.header).makeGone()
            } else{
                findViewById<SolnotorTextView>(R.id.header).text =header
            }
            if (action.isBlank()){
                findViewById<SolnotorButton>(R.id.button).makeGone()
            } else{
                findViewById<SolnotorButton>(R.id.button).text =action
            }
            if (actualTitle.isBlank()){
                findViewById<SolnotorTextView>(R.id.title).makeGone()
            } else{
                findViewById<SolnotorTextView>(R.id.title).text =actualTitle
            }
            if (actualDescription.isBlank()){
                findViewById<SolnotorTextView>(R.id.subtitle).makeGone()
            } else{
                findViewById<SolnotorTextView>(R.id.subtitle).text =actualDescription
            }
            setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tappedOnVod")
                requireActivity().openVodContentBox(actualTitle, FacilityConstants.SELECTED_FACILITY_ID)
            }
            // The button gets its own listener with the same action as the tile, because a
            // clickable child handles its own taps.
            findViewById<SolnotorButton>(R.id.button).setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tappedOnVod")
                requireActivity().openVodContentBox(actualTitle, FacilityConstants.SELECTED_FACILITY_ID)

            }
            // Theming is decided by BaseFragment and is applied to the built view before it is
            // returned.
            if (shouldApplyTheme())
            {
                applyTheme(this)
            }
            // Without an image URL the tile shows the bundled placeholder.
            if (image.isBlank()) {
                setImage(R.drawable.img_vod_placeholder) }
        }
    }
}
