/*
 * Shows a RowInfoView row with an icon, title and subtitle taken from the arguments Bundle, and
 * passes the stored id to getFendaVia() when the row is tapped. Blank texts are set as they are
 * and not hidden, and no theme is applied here.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.getDimenPx
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.RowInfoView
import com.solnotor.sdk.theme.widget.SolnotorTextView

class RowInfoFragment : BaseFragment<Unit>() {

    companion object {
        fun newInstance(id: String, title: String, content: String, icon: Int) = RowInfoFragment().apply {
            arguments = Bundle().also {
                it.putString("id", id)
                it.putString("title", title)
                it.putString("content", content)
                it.putInt("icon", icon)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // These are fallbacks for missing arguments; an icon of 0 is passed to setImage unchanged.
        var title = ""
        var content = ""
        var icon = 0
        var id = ""

        arguments?.let {
            id = it.getString("id", "")
            title = it.getString("title", "")
            content = it.getString("content", "")
            icon = it.getInt("icon", 0)
        }
        val view = RowInfoView(requireContext())

        view.setImage(icon)
        view.findViewById<SolnotorTextView>(R.id.title).text = title
        view.findViewById<SolnotorTextView>(R.id.subtitle).text = content

        view.setOnClickListener {
            getFendaVia()?.onInfoFragmentClicked(requireActivity(), id)
        }

        // The left and right padding is element_spacing and the top padding is
        // v2_fendavia_bottom_space_s. The bottom padding is 0, so nothing separates the row from
        // what follows it.
        view.setPadding(
            view.getDimenPx(R.dimen.element_spacing),
            view.getDimenPx(R.dimen.v2_fendavia_bottom_space_s),
            view.getDimenPx(R.dimen.element_spacing),
            0
        )

        return view
    }
}
