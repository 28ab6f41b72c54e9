/*
 * Builds one RecordsFragment page per record category and routes view-model updates to the page
 * currently on screen. Its init block observes categories, refreshing and records from the
 * activity-scoped RecordsViewModel. When the pager makes a new page primary, the adapter remembers
 * that fragment and selects its category. The filtered records and the spinner state that follow
 * are then sent only to that fragment.
 */
package records

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity

// 1 is the behavior flag handed to the base pager adapter
class RecordsPagerAdapter(activity: RecordsActivity, fm: FragmentManager, private val categories: MutableList<RecordCategoryInfo> = mutableListOf()) : FragmentStatePagerAdapter(fm, 1) {

    /**
     * This is the same instance the fragments get, because both ask ViewModelProvider with the
     * activity.
     */
    private val viewModel: RecordsViewModel = ViewModelProvider(activity).get(RecordsViewModel::class.java)!!
    /**
     * This is the page last made primary, and it is the only target for records and refresh
     * updates.
     */
    private var currentFragment: RecordsFragment? = null

    /**
     * The observers are tied to the activity's lifecycle, so they stop when it is destroyed.
     */
    init {
        viewModel.categories.observe(activity, { onCategoriesLoaded(it) })
        viewModel.refreshing.observe(activity, { onRefreshingChanged(it) })
        viewModel.records.observe(activity, { onRecordsLoaded(it) })
    }

    override fun getItem(position: Int): RecordsFragment {
        return RecordsFragment()
    }

    /**
     * At least one page exists even before categories arrive, so a fragment is there to show the
     * spinner.
     */
    override fun getCount(): Int {
        return if (categories.isEmpty()) 1 else categories.size
    }

    override fun getPageTitle(position: Int): String {
        return if (categories.isEmpty()) "" else categories[position].name
    }

    /**
     * The fragment is stored before selectCategory runs, so records filtered for the new selection
     * reach the new page; nothing is selected while categories are empty.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        if (currentFragment != item && !categories.isEmpty()) {
            currentFragment = item as RecordsFragment
            viewModel.selectCategory(categories[position])
        }
    }

    /**
     * The list is replaced in place, and notifyDataSetChanged makes the pager reread getCount, for
     * example going from 1 placeholder page to 4 category pages.
     */
    fun updateCategories(data: List<RecordCategoryInfo>) {
        categories.clear()
        categories.addAll(data)
        notifyDataSetChanged()
    }

    private fun onCategoriesLoaded(categories: List<RecordCategoryInfo>) {
        updateCategories(categories)
    }

    /**
     * Records that arrive before any page is primary are dropped.
     */
    private fun onRecordsLoaded(records: List<RecordEntry>) {
        if (currentFragment != null) {
            currentFragment!!.setRecords(records)
        }
    }

    private fun onRefreshingChanged(refreshing: Boolean) {
        if (currentFragment != null) {
            currentFragment!!.setRefreshing(refreshing)
        }
    }

}
