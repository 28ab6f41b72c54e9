/*
 * Builds a home-screen subscriptions tile that shows an image with header, title and description,
 * and opens a purchase dialog when tapped. The factory stores the four strings in the arguments
 * bundle. onCreateView reads them back, substitutes resource strings for an empty title or
 * description, and fills a PictureInfoView, hiding blank text views. Both the tile and its button
 * log the same analytics event and show the dialog.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.fendavia.base.BaseFragment
import app.ext.makeGone

class SubscriptionsTileFragment : BaseFragment<Unit>() {

    companion object SubscriptionsTileFactory {
        fun create(header: String, title: String, description: String, image: String): SubscriptionsTileFragment {
            return SubscriptionsTileFragment().apply {
                arguments = Bundle().apply {
                    putString("header", header)
                    putString("title", title)
                    putString("description", description)
                    putString("image", image)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        var header = ""
        var title = ""
        var description = ""
        var image = ""
        // Missing or null entries read as "" through the two-argument getString, leaving the
        // locals empty.
        arguments?.let {
            header = it.getString("header", "")
            title = it.getString("title", "")
            description = it.getString("description", "")
            image = it.getString("image", "")
        }
        // isEmpty replaces only a truly empty title. A whitespace-only title such as " " skips the
        // resource fallback and is then hidden by the isBlank check below; description behaves the
        // same way.
        if(title.isEmpty()) {
            title = getString(R.string.payments_tile_title)
        }
        if(description.isEmpty()) {
            description = getString(R.string.payments_tile_description)
        }

        val ctx = requireContext()
        val pictureInfoView = PictureInfoView(ctx).apply {
            setImage(image)
            // Unlike title and description, the header has no resource fallback, so an empty
            // header always hides its view.
            if(header.isBlank()) {
                findViewById<SolnotorTextView>(R.id.header).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.header).text = header
            }
            // No button label is set for this tile, so the button is hidden
            val buttonText = ""
            if(buttonText.isBlank()) {
                findViewById<SolnotorButton>(R.id.button).makeGone()
            } else {
                findViewById<SolnotorButton>(R.id.button).text = buttonText
            }
            if(title.isBlank()) {
                findViewById<SolnotorTextView>(R.id.title).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.title).text = title
            }
            if(description.isBlank()) {
                findViewById<SolnotorTextView>(R.id.subtitle).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.subtitle).text = description
            }
            // Each tap logs the event and then creates a new dialog instance, shown with a fixed
            // tag through the activity's fragment manager.
            setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("subscriptionsTile")
                ProductPurchasableDialogFragment.newInstance().show(requireActivity().supportFragmentManager,"ProductPurchasableDialogFragment")
            }
            // The button runs exactly the same action as a tap on the tile body.
            findViewById<SolnotorButton>(R.id.button).setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("subscriptionsTile")
                ProductPurchasableDialogFragment.newInstance().show(requireActivity().supportFragmentManager,"ProductPurchasableDialogFragment")
            }
        }
        // Theming is applied last, once every view's text, visibility and click handling is in
        // place.
        if(shouldApplyTheme()) {
            applyTheme(pictureInfoView)
        }

        return pictureInfoView
    }
}
