/*
 * Builds a PictureInfoView tile from header, title, content and image arguments, falling back to
 * string resources for a blank title or content and to a bundled drawable for a blank image.
 * Tapping the tile or its button logs an analytics event and asks the host interface for an access
 * link LiveData. ResultObserver receives the result and either opens the link in a custom tab or
 * shows a toast with an error message.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.ext.makeGone
import app.result.Result
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.fendavia.base.BaseFragment

class PictureInfoFragment2 : BaseFragment<Void?>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The values stay empty when there are no arguments, so a fragment built without create
        // still shows the fallback title, description and image.
        var header = ""
        var title = ""
        var content = ""
        var image = ""
        arguments?.let { args ->
            header = args.getString("header", "")
            title = args.getString("title", "")
            content = args.getString("content", "")
            image = args.getString("image", "")
            args.getString("url", "")
        }
        // Because title and content get resource fallbacks here, the blank checks further down
        // hide those views only if the resource strings themselves are blank.
        if (title.isBlank()) {
            title = getString(R.string.tgapp_tile_title)
        }
        if (content.isBlank()) {
            content = getString(R.string.tgapp_tile_desc)
        }
        val view = PictureInfoView(requireContext()).apply {
            setImage(image)
            // A blank header hides the view rather than leaving the layout's text in place.
            if (header.isBlank()) {
                findViewById<SolnotorTextView>(R.id.header).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.header).text = header
            }
            // The button label is always empty, so the button stays hidden.
            if ("".isBlank()) {
                findViewById<SolnotorButton>(R.id.button).makeGone()
            } else {
                findViewById<SolnotorButton>(R.id.button).text = ""
            }
            if (title.isBlank()) {
                findViewById<SolnotorTextView>(R.id.title).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.title).text = title
            }
            if (content.isBlank()) {
                findViewById<SolnotorTextView>(R.id.subtitle).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.subtitle).text = content
            }

            // The tile and the button run the same handler. If getFendaViaInterface or the link
            // call returns null, the tap only logs the event. The observer is bound to
            // viewLifecycleOwner, so it is removed when the view is destroyed.
            setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("viewSolnotorTile")
                getFendaViaInterface()
                    ?.getTgAppAccessLinkByFacility(requireContext())
                    ?.observe(viewLifecycleOwner, ResultObserver(this@PictureInfoFragment2))
            }
            findViewById<SolnotorButton>(R.id.button)
                .setOnClickListener {
                    AnalyticsTracker.requireInstance().logEvent("viewSolnotorTile")
                    getFendaViaInterface()
                        ?.getTgAppAccessLinkByFacility(requireContext())
                        ?.observe(viewLifecycleOwner, ResultObserver(this@PictureInfoFragment2))
                }
        }

        // Styling is applied only after all text and visibility have been set on the tile.
        if (isStyleEnabled) {
            applyStyle(view)
        }

        // This replaces the blank image passed to setImage earlier with the bundled tile drawable.
        if (image.isBlank()) {
            view.setImage(R.drawable.tgapp_tile_img)
        }

        return view
    }

    /**
     * Keeps a reference to the fragment so it can reach the activity, the context and the string
     * resources when a result arrives.
     */
    class ResultObserver(private val fragment: PictureInfoFragment2) : Observer<Result<String?>> {
        override fun onChanged(value: Result<String?>) {
            handleResult(value)
        }

        /**
         * Non-null data is used as a URL and opened in a custom tab from the host activity.
         * Otherwise the toast shows the result's error message, or common_error when there is
         * none; for example, a result with no data and no message shows common_error.
         */
        fun handleResult(result: Result<String?>) {
            result.getDataOrNull()?.let {
                fragment.requireActivity().openCustomTab(it)
            } ?: let {
                val errorMessage =
                    result.getErrorMessage() ?: fragment.getString(R.string.common_error)
                Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Stores the five strings under the keys that onCreateView reads.
     */
    companion object Factory {
        fun create(
            header: String,
            title: String,
            content: String,
            image: String,
            url: String
        ): PictureInfoFragment2 =
            PictureInfoFragment2().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("header", header)
                    putString("title", title)
                    putString("content", content)
                    putString("image", image)
                }
            }
    }
}
