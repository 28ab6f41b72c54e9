package app.home.coach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.getDimenPx
import com.solnotor.lorlalia.kinectivefitnessclub.R
import mymovement.base.BaseListFragment

/**
 * The empty space that closes the My Movement tiles, so the last tile clears the bottom bar.
 */
class SpacerFragment : BaseListFragment<Void>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = View(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getDimenPx(R.dimen.v2_fendavia_bottom_space_s))
        return view
    }
}
