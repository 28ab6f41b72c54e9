/*
 * Builds a PictureInfoView card from the id, title, content, icon and info values stored by
 * newInstance, hiding each text widget whose value is blank. The info string is the button label,
 * so the button appears only when info is not blank. A tap on the card or on its button logs the
 * same analytics event and passes the id to getFendaVia(). The theme is applied last, once every
 * text and visibility has been set.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.ext.makeGone
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.solnotor.lorlalia.kinectivefitnessclub.R

class PictureInfoFragment3 : BaseFragment<Void>() {

    companion object {
        fun newInstance(id: String, title: String, content: String, icon: Int, info: String) = PictureInfoFragment3().apply {
            arguments = Bundle().also {
                it.putString("id", id)
                it.putString("title", title)
                it.putString("content", content)
                it.putString("info", info)
                it.putInt("icon", icon)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // These defaults are used when arguments are absent; every text is then blank, so all text
        // widgets and the button end up hidden.
        var title = ""
        var content = ""
        var info = ""
        var icon = 0
        var id = ""

        arguments?.let {
            id = it.getString("id", "")
            title = it.getString("title", "")
            content = it.getString("content", "")
            icon = it.getInt("icon", 0)
            info = it.getString("info", "")
        }
        val view = PictureInfoView(requireContext())

        view.setImage(icon)

        // The header text is always empty, so the header ends up hidden
        view.findViewById<SolnotorTextView>(R.id.header)
            .apply {
                if ("".isBlank()) makeGone() else text = ""
            }
        view.findViewById<SolnotorButton>(R.id.button)
            .apply {
                // A blank info, for example "  ", hides the button, which leaves the card itself
                // as the only tap target.
                if (info.isBlank()) makeGone() else text = info
            }
        view.findViewById<SolnotorTextView>(R.id.title)
            .apply {
                if (title.isBlank()) makeGone() else text = title
            }

        view.findViewById<SolnotorTextView>(R.id.subtitle)
            .apply {
                if (content.isBlank()) makeGone() else text = content
            }

        view.setOnClickListener {
            AnalyticsTracker.requireInstance().logEvent("tpWizard")
            getFendaVia()?.onInfoFragmentClicked(requireActivity(), id)
        }


        // The button gets its own listener because it takes its own clicks, and those would not
        // reach the card's listener.
        view.findViewById<SolnotorButton>(R.id.button)
            .setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tpWizard")
                getFendaVia()?.onInfoFragmentClicked(requireActivity(), id)
            }

        if (shouldApplyTheme()) applyTheme(view)

        return view
    }
}
