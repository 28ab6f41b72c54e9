package app.home.coach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.getDimenPx
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.RowInfoView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import mymovement.base.BaseListFragment

/**
 * A My Movement row with an icon, a title and a message; a tap hands the row's id to the My
 * Movement interface ("diy" starts a free workout, "addResults" adds a result).
 */
class InfoRowFragment : BaseListFragment<Void>() {

    companion object {
        fun newInstance(id: String, title: String, message: String, icon: Int) = InfoRowFragment().apply {
            arguments = Bundle().also {
                it.putString("id", id)
                it.putString("title", title)
                it.putString("message", message)
                it.putInt("icon", icon)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val id = args.getString("id", "")
        val view = RowInfoView(requireContext())
        view.setImage(args.getInt("icon", 0))
        view.findViewById<SolnotorTextView>(R.id.title).text = args.getString("title", "")
        view.findViewById<SolnotorTextView>(R.id.subtitle).text = args.getString("message", "")
        view.setOnClickListener {
            myMovement?.onInfoFragmentClicked(requireActivity(), id)
        }
        view.setPadding(
            view.getDimenPx(R.dimen.element_spacing),
            view.getDimenPx(R.dimen.v2_fendavia_bottom_space_s),
            view.getDimenPx(R.dimen.element_spacing),
            0
        )
        if (shouldApplyTheme()) applyTheme(view)
        return view
    }
}
