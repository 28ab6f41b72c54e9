/*
 * Shows a searchable list of facilities and picks one of three data sources when the activity is
 * created. The choice depends on the custom-app flag and the userOnly argument. Each loaded list
 * goes through an observer into showFacilities, which fills the adapter and swaps the loading view
 * for the list. Text typed in the options-menu search field filters the adapter with the predicate
 * set in onCreateView. Info clicks and selections go to a view model scoped to the activity.
 * onCreateView must create the adapter before the observers registered in onActivityCreated
 * deliver data.
 */
package app.findfacility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.setItems
import app.ext.makeGone
import app.ext.makeVisible
import app.find.FindFacilityItem
import app.network.ResourceObserver
import app.ui.AutoClearedValue
import app.ui3.BaseMenuFragment
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.utils.extension.configureSearchView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import androidx.recyclerview.widget.RecyclerView
import mapper.toFacilityItem
import mapper.toFacilityTypes

class FindFacilityFragment : BaseMenuFragment() {

    /**
     * Obtained with the activity as owner, so every fragment of the same activity that asks for
     * this class gets this same instance.
     */
    private var viewModel: FindFacilityViewModel? by AutoClearedValue(this)
    private var fastItemAdapter: FastItemAdapter<FindFacilityItem>? by AutoClearedValue(this)

    /**
     * Passes row actions to the view model, and a selection is always reported as selected = true.
     */
    private val itemListener = object : FindFacilityItem.FindFacilityItemListener {

        override fun onInfoClicked(item: FacilityItem) {
            viewModel?.showFacilityInfo(activity!!, item)
        }

        override fun onFacilitySelected(item: FacilityItem) {
            viewModel?.selectFacility(item, true)
        }
    }

    private fun showLoading() {
        makeVisible(requireView().findViewById(R.id.pageLoading))
        makeGone(requireView().findViewById(R.id.recycler_view))
    }

    /**
     * Replaces the adapter's items with one FindFacilityItem per facility, then hides the loading
     * view and shows the list.
     */
    private fun showFacilities(list: List<FacilityItem>) {
        setItems(fastItemAdapter, FindFacilityItem.createAll(list, itemListener))
        makeGone(requireView().findViewById(R.id.pageLoading))
        makeVisible(requireView().findViewById(R.id.recycler_view))
    }

    private val facilitiesListener = object : ResourceObserver<List<FacilityItem>>() {

        override fun onLoading() {
            showLoading()
        }

        override fun onSuccess(data: List<FacilityItem>) {
            showFacilities(data)
        }

    }
    /**
     * SDK facilities that toFacilityItem maps to null are skipped, so the list can be shorter than
     * the data: 5 facilities with 1 unmappable one give 4 rows.
     */
    private val sdkFacilitiesListener = object : ResourceObserver<List<Facility3>>() {

        override fun onLoading() {
            showLoading()
        }

        override fun onSuccess(data: List<Facility3>) {
            val list = mutableListOf<FacilityItem>()
            for (facility in data) {
                val item = facility.toFacilityItem() ?: continue
                list.add(item)
            }
            showFacilities(list)
        }

    }

    companion object {
        /**
         * The type is stored as its ordinal and read back with values()[ordinal], so both sides
         * depend on the enum's declaration order.
         */
        fun create(userOnly: Boolean, facilityTypes: FacilityItem.FacilityType): FindFacilityFragment {
            val fragment = FindFacilityFragment()
            val args = Bundle()
            args.putBoolean("userOnly", userOnly)
            args.putInt("facilityType", facilityTypes.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If arguments are missing, userOnly defaults to true and the type defaults to index 0,
        // the first enum constant.
        val userOnly = arguments?.getBoolean("userOnly", true) ?: true
        val type = FacilityItem.FacilityType.values()[arguments?.getInt("facilityType") ?: 0]
        viewModel = ViewModelProvider(activity!!).get(FindFacilityViewModel::class.java)
        // A non-custom app loads user facilities whatever userOnly says. A custom app with
        // userOnly loads user facilities for the chain in R.string.chain_id. Otherwise it loads
        // SDK chain facilities with the type converted by toFacilityTypes.
        if (!resources.getBoolean(R.bool.is_custom_app)) {
            viewModel!!.getFacilities(context!!, type = type).observe(this, facilitiesListener)
        } else if(userOnly) {
            // userOnly is not passed here, so the view model's default of false applies.
            viewModel!!.getFacilitiesByChain(context!!, getString(R.string.chain_id), type = type).observe(
                this,
                facilitiesListener
            )
        } else {
            viewModel!!.loadFacilitiesByChain(context!!, getString(R.string.chain_id), type.toFacilityTypes()).observe(
                this,
                sdkFacilitiesListener
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the search field never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        val color = requireContext().getFacilitySecondaryColor()
        val searchButton = menu.configureSearchView(
            R.id.search,
            color,
            activity?.findViewById<Toolbar>(R.id.toolbar)
        )
        // When configureSearchView returns null, no listener is attached and the list cannot be
        // filtered.
        if (searchButton != null) {
            searchButton.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String) = false

                // Filters on every keystroke. Returning false leaves the rest to SearchView's
                // default handling.
                override fun onQueryTextChange(s: String): Boolean {
                    fastItemAdapter?.filter(s)
                    return false
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_find_facility_type_list, container, false)
        fastItemAdapter = FastItemAdapter<FindFacilityItem>().apply {
            // An empty query matches every facility
            itemFilter.withFilterPredicate { item, constraint ->
                val facility = item.facility
                // The query is matched without regard to case against website, currency and street
                // joined with spaces. For example, "main" matches street "Main St", and a query
                // that spans the space, such as "EUR Main", can also match.
                constraint.isNullOrEmpty() || (facility.getWebsite() + " " + facility
                    .getCurrency() + " " + facility.getStreet())
                    .contains(constraint, true)
            }
        }

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = fastItemAdapter
            setHasFixedSize(true)
            itemAnimator?.addDuration = 500
        }
        return view
    }
}
