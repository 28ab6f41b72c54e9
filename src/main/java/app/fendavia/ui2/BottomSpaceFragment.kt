/*
 * Supplies a blank full-width View whose height is the v2_fendavia_bottom_space_s dimension,
 * serving as fixed spacing.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.getDimenPx
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R

class BottomSpaceFragment : BaseFragment<Void>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No layout is inflated, so the View built in code carries only its size and draws no
        // content.
        val view = View(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getDimenPx(R.dimen.v2_fendavia_bottom_space_s))
        return view
    }
}
