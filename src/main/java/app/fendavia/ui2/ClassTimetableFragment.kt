/*
 * Builds a single picture card that promotes the class timetable. Its texts come from the fragment
 * arguments, and the title and subtitle fall back to string resources when they are empty. The
 * card image falls back to a placeholder drawable when no URL was given. newInstance packs the
 * values into the arguments bundle under the same keys that onCreateView reads back. Tapping
 * either the card or its button logs an analytics event and passes the resolved title and
 * timetable value to fendaVia.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.ext.makeGone
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView

class ClassTimetableFragment : BaseFragment<Void>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These start empty, so each text is hidden or replaced below when the arguments bundle is
        // null or lacks a key; class_timetable_data alone stays null.
        var imageurl: String = ""
        var title: String = ""
        var subtitle: String = ""
        var header: String = ""
        var class_timetable_data: String? = null

        arguments?.run {
            header = getString("header", "")
            title = getString("title", "")
            subtitle = getString("subtitle", "")
            imageurl = getString("imageurl", "")
            class_timetable_data = getString("class_timetable_type")
        }
        // Only the title and subtitle get resource fallbacks; an empty header is not replaced and
        // its view is hidden further down.
        if (title.isEmpty()) {
            title = getString(R.string.fendavia_classtimetable_title)
        }

        if (subtitle.isNullOrEmpty()) {
            subtitle = getString(R.string.fendavia_classtimetable_description)
        }

        val infoView = PictureInfoView(requireContext())
        val action = getString(R.string.fendavia_classtimetable_action)
        infoView.setImage(imageurl)
        // Each text view is hidden when its value is blank rather than shown empty; for example, a
        // header of "  " hides R.id.header.
        if (header.isNullOrBlank()) {
            infoView.findViewById<SolnotorTextView>(R.id.header).makeGone()
        } else {
            infoView.findViewById<SolnotorTextView>(R.id.header).text = header
        }
        if (action.isNullOrBlank()) {
            infoView.findViewById<SolnotorButton>(R.id.button).makeGone()
        } else {
            infoView.findViewById<SolnotorButton>(R.id.button).text = action
        }
        if (title.isNullOrBlank()) {
            infoView.findViewById<SolnotorTextView>(R.id.title).makeGone()
        } else {
            infoView.findViewById<SolnotorTextView>(R.id.title).text = title
        }
        if (subtitle.isNullOrBlank()) {
            infoView.findViewById<SolnotorTextView>(R.id.subtitle).makeGone()
        } else {
            infoView.findViewById<SolnotorTextView>(R.id.subtitle).text = subtitle
        }

        // The listener captures title after the fallback above, so a fragment created without a
        // title reports the resource title on click.
        val onActionClick = View.OnClickListener {
            AnalyticsTracker.requireInstance().logEvent("classCalendar")
            fendaVia?.onClassTimetableClicked(requireActivity(), title, class_timetable_data)
        }

        // The card and its button share one listener, so both taps log the same event and open the
        // same timetable.
        infoView.setOnClickListener( onActionClick )
        infoView.findViewById<SolnotorButton>(R.id.button).setOnClickListener( onActionClick )

        if (isRefreshEnabled) {
            setupRefresh(infoView)
        }

        // This runs after setImage(imageurl), so for a blank URL the placeholder drawable is the
        // last image set on the card.
        if (imageurl.isNullOrBlank()) {
            infoView.setImage(R.drawable.v2_class_calendar_placeholder)
        }

        return infoView
    }

    companion object {
        /**
         * The keys written here must match the ones read in onCreateView; a null
         * class_timetable_data is stored as null and read back as null.
         */
        fun newInstance(
            header: String,
            title: String,
            subtitle: String,
            imageUrl: String,
            class_timetable_data: String? = null
        ) = ClassTimetableFragment().apply {
            arguments = Bundle().apply {
                putString("header", header)
                putString("title", title)
                putString("subtitle", subtitle)
                putString("imageurl", imageUrl)
                putString("class_timetable_type", class_timetable_data)
            }
        }
    }
}
