/*
 * Shows one page of personal records with pull-to-refresh. Records and the spinner state are
 * pushed in by RecordsPagerAdapter through setRecords and setRefreshing. A pull gesture asks the
 * activity-scoped RecordsViewModel to reload.
 */
package records

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.user.personalrecords.PersonalRecordsByKindActivity
import app.ui3.BaseMenuFragment

class RecordsFragment : BaseMenuFragment() {

    /**
     * The adapter is created with the fragment rather than with its view, so loaded records
     * survive view recreation; a tap opens PersonalRecordsByKindActivity for the record's kind.
     */
    private val adapter: RecordsAdapter = RecordsAdapter(mutableListOf(),{
        PersonalRecordsByKindActivity.start(activity, it.kind)
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same RecordsViewModel that RecordsPagerAdapter
        // observes.
        val recordsModel = ViewModelProvider(requireActivity()).get(RecordsViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.records).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.records).adapter = adapter
        // The spinner starts only when nothing has been loaded yet, for example on a fresh
        // fragment.
        if (adapter.isEmpty()) {
            setRefreshing(true)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setOnRefreshListener { refreshRecords(recordsModel) }
    }

    private fun refreshRecords(recordsModel: RecordsViewModel) {
        recordsModel.pullToRefresh()
    }

    /**
     * The spinner is stopped before the list is swapped, so any delivery of records ends the
     * loading state, even an empty one.
     */
    fun setRecords(items: List<RecordEntry>) {
        setRefreshing(false)
        adapter.replaceItems(items)
    }

    /**
     * Does nothing while the fragment has no view, for example before onCreateView or after the
     * view is destroyed.
     */
    fun setRefreshing(refreshing: Boolean) {
        val pullToRefresh = view?.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        if (pullToRefresh != null) {
            pullToRefresh.isRefreshing = refreshing
        }
    }

}
