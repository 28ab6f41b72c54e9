/*
 * Shows one picture with an optional header, title, description and discover button, and opens
 * service screens when tapped. newInstance packs the texts and a list of ids into the arguments
 * Bundle. onCreateView reads them back, fills a PictureInfoView, hides each text whose value is
 * blank and keeps the ids in pictureIds. The whole view and its button follow one rule on click: a
 * single id opens that service's details, and any other count opens a service list for the
 * selected facility.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import constants.FacilityConstants
import app.dynamic.openServiceDetails
import app.dynamic.openServiceList
import app.ext.makeGone
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView

open class PictureInfoFragment4 : BaseFragment<Void>() {
    companion object Factory {
        private const val ARG_IDS = "ids"
        private const val ARG_HEADER = "header"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_PICTURE = "picture"
        /**
         * The ids list is turned into a String array because the Bundle call used here takes an
         * array.
         */
        fun newInstance(header: String, title: String, description: String, picture: String, ids: List<String>): PictureInfoFragment4 {
            val fragment = PictureInfoFragment4()
            val args = Bundle()
            args.putString(ARG_HEADER, header)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_DESCRIPTION, description)
            args.putString(ARG_PICTURE, picture)
            args.putStringArray(ARG_IDS, ids.toTypedArray())
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and read later by both click listeners; it stays null when arguments are
     * missing, and clicks then do nothing.
     */
    private var pictureIds: Array<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var header = ""
        var title = ""
        var description = ""
        var picture = ""
        // Without arguments every text stays empty, so the header, title and subtitle views are
        // all hidden below and the image is given an empty value.
        val args = arguments
        if (args != null) {
            pictureIds = args.getStringArray(ARG_IDS)
            header = args.getString(ARG_HEADER, "")
            title = args.getString(ARG_TITLE, "")
            description = args.getString(ARG_DESCRIPTION, "")
            picture = args.getString(ARG_PICTURE, "")
        }
        val v = PictureInfoView(requireContext())
        // The button label comes from a string resource and not from the arguments, so the button
        // is hidden only when that resource is blank.
        val buttonText = getString(R.string.tile_discover_title)
        v.setImage(picture)
        if (header.isBlank()) v.findViewById<SolnotorTextView>(R.id.header).makeGone() else v.findViewById<SolnotorTextView>(R.id.header).text = header
        if (buttonText.isBlank()) v.findViewById<SolnotorButton>(R.id.button).makeGone() else v.findViewById<SolnotorButton>(R.id.button).text = buttonText
        if (title.isBlank()) v.findViewById<SolnotorTextView>(R.id.title).makeGone() else v.findViewById<SolnotorTextView>(R.id.title).text = title
        if (description.isBlank()) v.findViewById<SolnotorTextView>(R.id.subtitle).makeGone() else v.findViewById<SolnotorTextView>(R.id.subtitle).text = description
        v.setOnClickListener {
            val ids = pictureIds
            if (ids != null) {
                // Example: ids ["7"] opens details for "7", while ["7", "8"] or an empty array
                // goes to the list of those ids under FacilityConstants.SELECTED_FACILITY_ID.
                if (ids.size == 1) requireActivity().openServiceDetails(ids[0])
                else requireActivity().openServiceList(FacilityConstants.SELECTED_FACILITY_ID, ids)
            }
        }
        // The button needs its own listener because a clickable child handles its own taps and
        // does not pass them to the parent's listener; it repeats the same dispatch.
        v.findViewById<SolnotorButton>(R.id.button).setOnClickListener {
            val ids = pictureIds
            if (ids != null) {
                if (ids.size == 1) requireActivity().openServiceDetails(ids[0])
                else requireActivity().openServiceList(FacilityConstants.SELECTED_FACILITY_ID, ids)
            }
        }
        if (shouldApplyTheme()) applyTheme(v)
        return v
    }
}
