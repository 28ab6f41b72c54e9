/*
 * Lists facilities in a ViewPager with one tab per facility type, loading them through the
 * activity-scoped FindFacilityViewModel. onActivityCreated picks one of three sources from the
 * is_custom_app flag and the userOnly argument. Each observer copies the results into
 * facilityItems and calls setupTabs, which collects the distinct types, passes them to the pager
 * adapter and hides the loading view after 500 ms. With several types and theming enabled, an
 * experience activity is started with request code 121. onActivityResult then opens the chosen
 * type's tab and, if exactly one facility has that type, selects it in the view model.
 */
package app.findfacility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ext.makeGone
import app.ext.makeVisible
import app.facilitytype.FacilityTypeFormatter
import mapper.DataMappers
import app.network.ResourceObserver
import app.ui3.BaseMenuFragment
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem.FacilityType
import com.solnotor.lorlalia.v2.features.facility.find.FindFacilityExperienceActivity
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.isThemeEnabled

class FindFacilityListFragment : BaseMenuFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity asking for FindFacilityViewModel
     * gets the same instance; it is created on first access, which must happen after attach.
     */
    private val viewModelLazy = lazy { ViewModelProvider(requireActivity()).get(FindFacilityViewModel::class.java) }
    private val viewModel: FindFacilityViewModel by viewModelLazy

    private var pagerAdapter: FacilityPagerAdapter? = null
    /**
     * Read from the arguments in onActivityCreated and handed to the pager adapter in setupTabs.
     */
    private var userOnly = true

    /**
     * Always the latest loaded list: both observers replace it completely, and onActivityResult
     * filters it by type.
     */
    private val facilityItems = mutableListOf<FacilityItem>()

    /**
     * Implemented by the host activity.
     */
    interface Listener {
        fun onNoFacilityAvailable()
        fun onFacilityClicked(facilityItem: Facility3)
    }

    companion object {
        fun newInstance(userOnly: Boolean = true): FindFacilityListFragment {
            return FindFacilityListFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean("userOnly", userOnly)
                    }
                }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            userOnly = it.getBoolean("userOnly", true)
        }

        // Non-custom apps always load the user's facilities and ignore userOnly. Custom apps use
        // the chain_id resource: they load the user's facilities in that chain when userOnly is
        // set, and otherwise all chain facilities, which arrive as Facility3 and need the other
        // observer.
        if (!resources.getBoolean(R.bool.is_custom_app)) {
            viewModel.getUserFacilities(requireContext())
                .observe(viewLifecycleOwner, facilityTypesCallback)
        } else {
            if (userOnly) {
                viewModel.getUserFacilitiesByChain(
                    requireContext(),
                    getString(R.string.chain_id)
                )
                    .observe(viewLifecycleOwner, facilityTypesCallback)
            } else {
                viewModel.getChainFacilities(requireContext(), getString(R.string.chain_id))
                    .observe(viewLifecycleOwner, facilityCallback)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 121 is the request code setupTabs uses to start the experience activity.
        if (requestCode == 121) {
            if (Activity.RESULT_OK == resultCode) {
                val facilityType = FindFacilityExperienceActivity.getSelectedFacilityType(data)
                if (facilityType != null) {
                    // With no adapter, or a type that has no tab, indexOf gives -1 and the pager
                    // falls back to the first tab; for tabs [A, B, C] with B chosen it jumps to
                    // tab 1 without animation.
                    val tabPosition = pagerAdapter?.facilityTypes?.indexOf(facilityType) ?: -1
                    view?.findViewById<ViewPager>(R.id.facility_types_pager)?.setCurrentItem(if (tabPosition == -1) 0 else tabPosition, false)
                    val facilities = mutableListOf<FacilityItem>()
                    for (item in facilityItems) {
                        if (facilityType == item.getFacilityType()) {
                            facilities.add(item)
                        }
                    }

                    // With zero or several facilities of the chosen type, nothing is selected
                    // automatically.
                    if (facilities.size == 1) {
                        viewModel.selectFacility(facilities.single(), selected = true)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_find_facility_list, group, false)
        // The pages are nested fragments, so the child fragment manager is used; the adapter
        // starts with no types, so the pager stays empty until setupTabs runs.
        pagerAdapter = FacilityPagerAdapter(requireContext(), childFragmentManager)
        val secondaryColor = requireContext().getFacilitySecondaryColor()
        rootView.findViewById<TabLayout>(R.id.facility_types_tab).let {
            it.setTabTextColors(secondaryColor, secondaryColor)
            it.setSelectedTabIndicatorColor(secondaryColor)
            it.setBackgroundColor(requireContext().getMainColorForApp())
            it.setupWithViewPager(rootView.findViewById<ViewPager>(R.id.facility_types_pager))
        }
        rootView.findViewById<ViewPager>(R.id.facility_types_pager).adapter = pagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // while swiping.
        rootView.findViewById<ViewPager>(R.id.facility_types_pager).offscreenPageLimit = 3

        return rootView
    }

    private class FacilityPagerAdapter(
        private val context: Context,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {
        /**
         * The default only holds until setupTabs copies in the fragment's value before
         * notifyDataSetChanged.
         */
        var userOnly: Boolean = false
        var facilityTypes: List<FacilityType> = ArrayList()

        override fun getCount(): Int {
            return facilityTypes.size
        }

        override fun getPageTitle(i: Int): CharSequence? {
            return FacilityTypeFormatter.getTypeLabel(context, facilityTypes[i].name)
        }

        override fun getItem(i: Int): Fragment {
            // Each page is built for the type at that index, using the userOnly value that was
            // current when the adapter was last updated.
            return FindFacilityFragment.create(userOnly, facilityTypes[i])
        }

        override fun getItemPosition(item: Any): Int {
            // POSITION_NONE: pages are recreated whenever the data set changes
            return -2
        }
    }

    /**
     * Called from observers bound to viewLifecycleOwner, so the view exists when requireView runs.
     */
    private fun showLoadingState() {
        requireView().findViewById<View>(R.id.pageLoading).makeVisible()
        requireView().findViewById<View>(R.id.facility_type_container).makeGone()
    }

    /**
     * Uses the nullable view because it runs from a delayed post that can fire after the view is
     * destroyed.
     */
    private fun finishLoading() {
        view?.findViewById<LorlaLiaLoadingView>(R.id.pageLoading)?.makeGone()
        view?.findViewById<LinearLayout>(R.id.facility_type_container)?.makeVisible()
    }

    /**
     * Results replace the contents of facilityItems.
     */
    private val facilityTypesCallback = object : ResourceObserver<List<FacilityItem>>() {
        // Serves both user-facility sources, whose results are already FacilityItem objects.
        override fun onSuccess(data: List<FacilityItem>) {
            facilityItems.clear()
            facilityItems.addAll(data)
            setupTabs()
        }

        override fun onLoading() {
            showLoadingState()
        }

    }

    private val facilityCallback = object : ResourceObserver<List<Facility3>>() {
        override fun onSuccess(data: List<Facility3>) {
            facilityItems.clear()
            // Facility3 entries that map to null are dropped, so facilityItems can end up shorter
            // than data.
            facilityItems.addAll(data.mapNotNull(DataMappers::toFacilityItem))
            setupTabs()
        }

        override fun onLoading() {
            showLoadingState()
        }
    }

    private fun setupTabs() {
        // The insertion order sets the tab order: items typed A, B, A, C give the tabs A, B, C.
        val facilityTypes = LinkedHashSet<FacilityType>()

        for (item in facilityItems) {
            if (!facilityTypes.contains(item.getFacilityType())) {
                facilityTypes.add(item.getFacilityType())
            }
        }

        // With two or more types the tab strip stays visible, and the type picker opens only when
        // theming is enabled. With zero or one type the strip is hidden and the pager shows a
        // single page or none.
        if (facilityTypes.size > 1) {
            if (requireContext().isThemeEnabled()) {
                startActivityForResult(
                    FindFacilityExperienceActivity.createIntent(
                        requireContext(),
                        facilityTypes.toList()
                    ),
                    121
                )

            }
        } else {
            // hide tabs
            requireView().findViewById<View>(R.id.facility_types_tab).makeGone()
        }

        // userOnly and the types are set before notifyDataSetChanged so that rebuilt pages read
        // the new values.
        pagerAdapter?.let {
            it.userOnly = userOnly
            it.facilityTypes = facilityTypes.toList()
            it.notifyDataSetChanged()
        }

        // The loading view is hidden half a second after the tabs are set; finishLoading checks
        // that the view still exists by then.
        requireView().findViewById<LorlaLiaLoadingView>(R.id.pageLoading).postDelayed({
            finishLoading()
        }, 500)
    }
}
