/*
 * Shows the action plans for one day in a pull-to-refresh list, with a progress view and an
 * empty-state layout. The day arrives as epoch milliseconds in the arguments set by newInstance.
 * onCreateView builds the list and its adapter. onActivityCreated then gets the activity-scoped
 * CoachViewModel, reads the date and starts the first load. Every list load reports to
 * dataListener, which switches between progress, list and empty state. Tapping an item goes
 * through onActionDone, which flips the item's done state on the server and then patches the
 * matching row or reloads the whole list.
 */
package app.actionplan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import actionplan.ActionPlanItem
import app.analytics.AnalyticsTracker
import app.network.ResourceObserver
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.AutoClearedValue.Companion.create
import app.ui3.BaseMenuFragment
import coach.CoachViewModel
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import app.adapter.setItems
import actionplan.dueDate
import actionplan.serverId
import actionplan.timesDone
import java.util.Date

/**
 * Defines Action plan Days list fragment
 */
class ActionPlanDailyFragment :
    BaseMenuFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ActionPlanItem.ActionPlanListener {

    /**
     * Stays null until onActivityCreated finds KEY_DATE in the arguments; while it is null,
     * loadActionPlans does nothing.
     */
    private var date: Date? = null
    /**
     * Assigned in onCreateView and read by both observers; onActionDone force-unwraps it, so it
     * must be set before any item is tapped.
     */
    private var fastItemAdapter: FastItemAdapter<ActionPlanItem>? by create<FastItemAdapter<ActionPlanItem>>(this)
    private lateinit var coachViewModel: CoachViewModel

    /**
     * A single observer instance is reused for the first load and every refresh, so all list loads
     * go through the same view-switching logic.
     */
    private val dataListener: ResourceObserver<List<UserActionPlan?>> =
        object : ResourceObserver<List<UserActionPlan?>>() {
            // While loading, the list and the empty state are both hidden so that only the
            // progress view shows.
            public override fun onLoading() {
                requireView().findViewById<View>(R.id.swipe_refresh).makeGone()
                requireView().findViewById<View>(R.id.layout_empty_state).makeGone()
                requireView().findViewById<View>(R.id.progress).makeVisible()
            }

            public override fun onSuccess(data: List<UserActionPlan?>) {
                requireView().findViewById<View>(R.id.swipe_refresh).makeVisible()
                requireView().findViewById<View>(R.id.progress).makeGone()
                // Null entries are dropped before the rows are built, and each row gets this
                // fragment as its listener, which routes taps to onActionDone.
                setItems((this@ActionPlanDailyFragment).fastItemAdapter, ActionPlanItem.Factory.createList(data.filterNotNull(), (this@ActionPlanDailyFragment)))
                if (data.isEmpty()) {
                    requireView().findViewById<View>(R.id.layout_empty_state).makeVisible()
                } else {
                    requireView().findViewById<View>(R.id.layout_empty_state).makeGone()
                }
            }

            // An error only restores the list and hides progress; the rows already shown and the
            // empty-state visibility are left as they were.
            public override fun onError(data: List<UserActionPlan?>?, message: String) {
                requireView().findViewById<View>(R.id.swipe_refresh).makeVisible()
                requireView().findViewById<View>(R.id.progress).makeGone()
            }
        }

    public override fun onRefresh() {
        // The swipe spinner is stopped because the reload's onLoading shows the separate progress
        // view instead.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }
        loadActionPlans(true)
    }

    /**
     * The first load passes refresh false and a swipe passes true; the flag is handed to the view
     * model unchanged, and an attached context is required.
     */
    fun loadActionPlans(refresh: Boolean) {
        if (date != null) {
            coachViewModel.getUserActionPlans(context!!, date!!, refresh).observe(this, dataListener)
        }
    }

    override fun onActionDone(actionPlan: UserActionPlan) {
        AnalyticsTracker.requireInstance().logEvent("tappedOnActionPlanItem")
        // This toggles the item: any positive count sends -1 and zero sends +1, so timesDone 2
        // gives -1 and timesDone 0 gives +1.
        val timesVariation = (if ((actionPlan.timesDone > 0)) -1 else 1)
        coachViewModel.getUserActionPlan(context!!, actionPlan.serverId, actionPlan.dueDate!!, timesVariation).observe(this, object :
            ResourceObserver<UserActionPlan>() {
            override fun onLoading() {}
            public override fun onSuccess(data: UserActionPlan) {
                val adapter = (this@ActionPlanDailyFragment).fastItemAdapter!!
                val iterable = adapter.adapterItems
                // Rows are matched by serverId, and only the first match is updated.
                val matchingItem = iterable.firstOrNull( { item -> item.actionPlan.serverId == data.serverId })

                if (matchingItem != null) {
                    matchingItem.actionPlan = data
                    adapter.notifyAdapterItemChanged(adapter.getAdapterPosition(matchingItem))
                } else {
                    // If the returned plan is not among the current rows, the whole list is
                    // fetched again so the row can still appear.
                    loadActionPlans(true)
                }
            }

            public override fun onError(userActionPlan: UserActionPlan?, message: String) {
                // A blank server message is replaced with the generic error string before it is
                // shown as a toast.
                val message = (if (message.isBlank()) getString(R.string.common_error) else message)
                Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must exist before loadActionPlans runs, because that method calls into
        // it.
        coachViewModel = ViewModelProvider(activity!!).get(CoachViewModel::class.java)
        arguments?.let {
            // If the key is missing, date is set to null and no load happens; if the arguments are
            // null, date is not touched.
            this@ActionPlanDailyFragment.date = if (it.containsKey(KEY_DATE)) Date(it.getLong(KEY_DATE)) else null
        }
        loadActionPlans(false)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_action_plan_daily, container, false)
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this@ActionPlanDailyFragment)
        fastItemAdapter = FastItemAdapter<ActionPlanItem>()
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = fastItemAdapter
        view.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        return view
    }

    companion object {
        /**
         * The date is stored as a long of epoch milliseconds and is rebuilt as a Date in
         * onActivityCreated.
         */
        fun newInstance(date: Date): ActionPlanDailyFragment {
            val args = Bundle()
            args.putLong(KEY_DATE, date.getTime())
            val fragment = ActionPlanDailyFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}

/**
 * This key is shared by newInstance, which writes it, and onActivityCreated, which reads it.
 */
const val KEY_DATE = "date"
