package app.home.upcoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import com.solnotor.sdk.theme.widget.SolnotorTextView
import mymovement.base.BaseListFragment

/**
 * My Movement's "upcoming" tile: one section each for the booked classes, services and tasks the
 * member has ahead, each shown by the fragment the My Movement interface gives for it. The tile is
 * hidden when nothing is upcoming.
 */
class UpcomingFragment : BaseListFragment<List<MyMovementInterface.UpcomingSection>>() {

    override val localChangeKeys: List<String>?
        get() = myMovement?.getUpcomingSectionChanges()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        applyBottomPadding(layout)
        return layout
    }

    override fun loadData(force: Boolean) {
        super.loadData(force)
        val context = context ?: return
        myMovement?.getUpcomingSections(context, force)?.observe(viewLifecycleOwner,
            object : ResourceObserver<List<MyMovementInterface.UpcomingSection>>() {
                override fun onLoading() {}

                override fun onSuccess(data: List<MyMovementInterface.UpcomingSection>) {
                    showSections(data)
                }

                override fun onError(data: List<MyMovementInterface.UpcomingSection>?, message: String) {
                    showSections(data ?: emptyList())
                }
            })
    }

    override fun onLocalChange(localChanges: localchanges.LocalChange) {
        loadData(true)
    }

    private fun showSections(sections: List<MyMovementInterface.UpcomingSection>) {
        onDataLoaded(sections)
        val layout = view as? LinearLayout ?: return
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { transaction.remove(it) }
        layout.removeAllViews()
        if (sections.isEmpty()) {
            layout.makeGone()
        } else {
            layout.makeVisible()
            sections.forEach { section ->
                val header = SolnotorTextView(requireContext())
                header.text = section.name
                layout.addView(header)
                val container = FrameLayout(requireContext())
                container.id = View.generateViewId()
                layout.addView(container)
                transaction.add(container.id, myMovement!!.getUpcomingSectionFragment(section), section.id)
            }
        }
        transaction.commit()
    }
}
