/*
 * Builds a promotional tile from six string arguments and opens a lead generation dialog when the
 * tile is tapped. newInstance packs the strings into the arguments Bundle, and onCreateView reads
 * them back. onCreateView then fills in a default title and default dialog text, and hides each
 * part whose text is blank. Both the card and its button open the same dialog, which takes its
 * subtitle from descriptionSharingPage.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.ext.makeGone
import app.home.LeadGenerationDialog

class BuySolnotorTileFragment : BaseFragment<Unit>() {

    /**
     * Text shown as the dialog's subtitle. onCreateView overwrites it from the arguments, and with
     * the default resource when it is empty, so a value set earlier survives only when the
     * fragment has no arguments.
     */
    var descriptionSharingPage = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsTracker.requireInstance().logEvent("showBuySolnotorTile")

        var header = ""
        var title = ""
        var description = ""
        var image = ""
        var action = ""
        // Missing keys yield empty strings, so every later check only deals with blank text, never
        // null.
        arguments?.let {
            header = it.getString("header", "")
            title = it.getString("title") ?: ""
            description = it.getString("description", "")
            image = it.getString("image", "")
            action = it.getString("action", "")
            descriptionSharingPage = it.getString("descriptionSharingPage", "")
        }

        // Only an empty title gets the default. A title of three spaces is not empty, so it skips
        // this fallback and is then hidden by the isBlank check below.
        if (title.isEmpty()) {
            title = getString(R.string.tile_lead_generation_title)
        }
        if (descriptionSharingPage.isEmpty()) {
            descriptionSharingPage = getString(R.string.form_lead_generation_description)
        }

        val pictureInfoView = PictureInfoView(requireContext())
        pictureInfoView.setImage(image)
        // Each part with blank text is hidden rather than left empty, so a tile given only an
        // image shows no header, title, subtitle or button.
        if (header.isBlank()) {
            pictureInfoView.findViewById<SolnotorTextView>(R.id.header).makeGone()
        } else {
            pictureInfoView.findViewById<SolnotorTextView>(R.id.header).text = header
        }
        if (action.isBlank()) {
            pictureInfoView.findViewById<SolnotorButton>(R.id.button).makeGone()
        } else {
            pictureInfoView.findViewById<SolnotorButton>(R.id.button).text = action
        }
        if (title.isBlank()) {
            pictureInfoView.findViewById<SolnotorTextView>(R.id.title).makeGone()
        } else {
            pictureInfoView.findViewById<SolnotorTextView>(R.id.title).text = title
        }
        if (description.isBlank()) {
            pictureInfoView.findViewById<SolnotorTextView>(R.id.subtitle).makeGone()
        } else {
            pictureInfoView.findViewById<SolnotorTextView>(R.id.subtitle).text = description
        }
        // descriptionSharingPage is read at tap time, so the dialog sees the value after the
        // fallback above has been applied.
        pictureInfoView.setOnClickListener {
            AnalyticsTracker.requireInstance().logEvent("tappedOnBuySolnotor")
            val leadGenerationDialogFragment = LeadGenerationDialog()
            leadGenerationDialogFragment.subtitle = descriptionSharingPage
            leadGenerationDialogFragment.isCancelable = true
            leadGenerationDialogFragment.show(childFragmentManager, LeadGenerationDialog::class.java.name)
        }
        // The button has its own listener, which logs the same event and opens the same cancelable
        // dialog as a tap on the card.
        pictureInfoView.findViewById<SolnotorButton>(R.id.button).setOnClickListener {
            AnalyticsTracker.requireInstance().logEvent("tappedOnBuySolnotor")
            val leadGenerationDialogFragment = LeadGenerationDialog()
            leadGenerationDialogFragment.subtitle = descriptionSharingPage
            leadGenerationDialogFragment.isCancelable = true
            leadGenerationDialogFragment.show(childFragmentManager, LeadGenerationDialog::class.java.name)
        }
        if (this.shouldApplyTheme()) {
            this.applyTheme(pictureInfoView)
        }
        // Fall back to the default background when no image was supplied
        if (image.isBlank()) {
            // Set after theming, this replaces the earlier setImage call that was made with the
            // blank string.
            pictureInfoView.setImage(R.drawable.ds__background_default)
        }

        return pictureInfoView
    }

    companion object {
        /**
         * Stores all six strings under the keys that onCreateView reads, so the tile can be
         * rebuilt from its arguments.
         */
        fun newInstance(header: String, title: String, description: String, image: String, action: String, descriptionSharingPage: String): BuySolnotorTileFragment {
            val fragment = BuySolnotorTileFragment()

            val args = Bundle()
            args.putString("header", header)
            args.putString("title", title)
            args.putString("description", description)
            args.putString("image", image)
            args.putString("action", action)
            args.putString("descriptionSharingPage", descriptionSharingPage)
            fragment.arguments = args

            return fragment
        }
    }
}
