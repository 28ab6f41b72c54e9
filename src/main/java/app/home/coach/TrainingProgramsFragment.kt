/*
 * Shows one training program as a header (picture, name, workouts per block, weeks left) above a
 * horizontal list of its workouts. Program data arrives through the LiveData that
 * setUserVisibleHint observes. The fragment then reads the stored facility credential on a network
 * thread with UserService. If that value matches a workout id, the workout is moved to the front
 * of the list and flagged in the adapter. showProgram then fills the header and hands the list to
 * the Adapter, which onCreateView must already have created, because each adapter call is skipped
 * while it is null.
 */
package app.home.coach

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import decoration.SpacingItemDecoration
import app.ext.dpToPx
import app.ext.makeGone
import app.ext.makeVisible
import constants.FacilityConstants
import mymovement.base.BaseListFragment
import image.ImageLoader
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.Resource2
import app.network.ResourceObserver
import app.playservices.ScreenUtils
import app.ui.AutoClearedValue
import app.user.UserService
import com.squareup.picasso.Transformation
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.loadResizedUrl
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionActivity
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.util.Calendar

class TrainingProgramsFragment : BaseListFragment<TrainingProgram2>() {

    /**
     * Reached only through safe calls, so any code that runs before onCreateView or after the
     * value is cleared leaves the list untouched.
     */
    private var adapter: Adapter? by AutoClearedValue.create(this)

    /**
     * Returns right away in the loading state and finishes later from a network thread. Success
     * carries the credential, or an empty string when the body is null; failure, or a detached
     * fragment, gives an error.
     */
    private fun loadSelectedFacilityId(): LiveData<Resource2<String>> {
        val result = MutableLiveData<Resource2<String>>()

        // Set synchronously with value, so observers start in loading; the later results use
        // postValue because they come from a background thread.
        result.value = Resource2.loading()

        AppExecutors.networkIO.execute {
            // Read on the worker thread; it is null once the fragment is detached, which gives an
            // error instead of a crash.
            val appContext = context?.applicationContext
            if (appContext == null) {
                result.postValue(Resource2.error("", null));
            } else {
                val service = UserService(
                    appContext,
                    AppVersionConfig
                )

                when (val response =
                    service.getFacilityCredential(FacilityConstants.SELECTED_FACILITY_ID)) {
                    is ApiSuccessResponse -> result.postValue(Resource2.success(response.body ?: ""))
                    else -> result.postValue(Resource2.error("", null))
                }
            }
        }
        return result
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Runs on every visibility change and passes the flag on; each call attaches another
        // observer tied to the fragment's lifecycle.
        movementInterface()?.getTrainingPrograms(requireContext(), isVisibleToUser)
            ?.observe(this, object : ResourceObserver<TrainingProgram2>() {
                override fun onSuccess(data: TrainingProgram2) {
                    checkFacilityAndShow(data)
                }

                override fun onError(data: TrainingProgram2?, message: String) {
                    if (data != null) {
                        checkFacilityAndShow(data)
                    } else {
                        // data is null here, so showProgram hides the whole view.
                        showProgram(data)
                    }
                }

                override fun onLoading() {}
            })

    }

    /**
     * Shows the program whether or not the facility lookup succeeds; the lookup can only reorder
     * the workouts and mark one of them.
     */
    private fun checkFacilityAndShow(tp: TrainingProgram2) {
        loadSelectedFacilityId().observe(this, object : ResourceObserver<String>() {
            override fun onSuccess(data: String) {
                // An empty credential or an empty workout list leaves the order as it is.
                if (data.isNotEmpty() && !tp.workouts.isNullOrEmpty()) {
                    // Move the suggested workout to the top of the list
                    val workoutHighlight = tp.workouts.firstOrNull { it.id == data }
                    workoutHighlight?.let {
                        val currentPosition = tp.workouts.indexOf(it)
                        if (currentPosition >= 0 && currentPosition < tp.workouts.size) {
                            // Set before showProgram assigns the list, so the full rebind that
                            // follows already draws the suggested badge.
                            adapter?.selectedWorkoutId = data
                            // Changes tp.workouts in place, so the program object itself keeps the
                            // new order.
                            tp.workouts.removeAt(currentPosition)
                            tp.workouts.add(0, it)
                        }
                    }
                }
                showProgram(tp)
            }

            override fun onError(data: String?, message: String) {
                showProgram(tp)
            }
        })
    }

    fun showProgram(data: TrainingProgram2?) {
        // Passed to the base class first, even when the view is missing or the program is empty.
        super.showItems(data)
        val v = view ?: return

        // Both a null program and one with no workouts hide the root view.
        if (data == null || data.workouts.isEmpty()) {
            v.makeGone()
            return
        }

        v.makeVisible()

        val screenWidth = ScreenUtils.screenWidth(requireActivity())
        val programHeight = resources.getDimensionPixelOffset(R.dimen.training_programs_height)
        // With a blank URL the image view is not touched at all.
        if (!data.pictureUrl.isNullOrBlank()) {
            v.findViewById<ImageView>(R.id.programPicture)
                ?.loadResizedUrl(data.pictureUrl, screenWidth, programHeight)
        }

        v.findViewById<SolnotorTextView>(R.id.programName).text = data.name
        val workouts = getString(
            R.string.tp_number_of_workouts,
            data.workoutsPerBlock.toString()
        )
        // Whole weeks until expiry, rounded down, plus one. For example, ten days left gives
        // 864,000,000 ms / 604,800,000 = 1, so the header shows 2.
        val weeksNumber =
            (data.expiresOn.time - Calendar.getInstance().timeInMillis) / (1000 * 60 * 60 * 24 * 7) + 1L
        val weeks = getString(
            R.string.tp_number_of_weeks,
            weeksNumber
        )
        v.findViewById<SolnotorTextView>(R.id.programInfo).text = "$workouts • $weeks"

        // The adapter's setter calls notifyDataSetChanged, so every row is bound again.
        adapter?.workouts = data.workouts
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_training_programs, container, false)
        view.findViewById<RecyclerView>(R.id.workoutsList).setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_DEFAULT)
        // 16 dp of spacing between items, with the outer edges included.
        view.findViewById<RecyclerView>(R.id.workoutsList).addItemDecoration(SpacingItemDecoration(view.dpToPx(16), true, true).includeEdge(true))
        val collectionView = view.findViewById<CollectionView>(R.id.collection)
        val adapter = Adapter()
        this.adapter = adapter
        // The header text is empty; a tap logs an analytics event and then opens the session
        // screen with that workout's id.
        collectionView.setHeaderAndAdapter("", adapter.apply {
            onWorkoutClick = {
                AnalyticsTracker.requireInstance().logEvent("myMovementOpenWorkout")
                WorkoutSessionActivity.start(activity, it.id)
            }
        })
        return view
    }

    /**
     * Binds WorkoutSession rows, marks the one whose id equals selectedWorkoutId, and forwards
     * taps to onWorkoutClick.
     */
    class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        var onWorkoutClick: ((WorkoutSession) -> Unit)? = null
        var selectedWorkoutId: String = ""

        private var inflater: LayoutInflater? = null

        /**
         * Shared by all rows and advanced on every bind, so an icon's angle depends on how many
         * binds came before it, not on its position.
         */
        private var rotation = 0

        /**
         * Built from the first parent's context and reused for all later rows.
         */
        private fun getInflater(context: Context): LayoutInflater {
            if (inflater == null) {
                inflater = LayoutInflater.from(context)
            }
            return inflater!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = getInflater(parent.context).inflate(R.layout.item_mymovement_training_program, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return workouts.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(workouts[position])
        }

        var workouts: List<WorkoutSession> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(item: WorkoutSession) {
                val exe = itemView.context.getString(R.string.format_exe, item.countExe.toString())
                val moves = itemView.context.getString(R.string.format_moves, item.moves.toString())
                // With the default empty id, a row is marked only if its workout id is also empty.
                if (item.id == selectedWorkoutId) {
                    itemView.findViewById<SolnotorTextView>(R.id.suggested).makeVisible()
                } else {
                    itemView.findViewById<SolnotorTextView>(R.id.suggested).makeGone()
                }
                itemView.findViewById<SolnotorTextView>(R.id.workoutName).text = item.displayName ?: ""
                itemView.findViewById<SolnotorTextView>(R.id.workoutCounts).text = "$exe • $moves"
                itemView.findViewById<SolnotorTextView>(R.id.workoutDuration).text =
                    "${item.duration / 60}'"
                val icon = itemView.findViewById<ImageView>(R.id.image)
                icon.rotation = rotation.toFloat()

                val mediumSpacing =
                    SolnotorTheme.getOrCreate(itemView.context).mediumSpacing.toInt()

                // Rounded corners use the theme's medium spacing as the radius and a margin of 0.
                val options = arrayOf<Transformation>(
                    RoundedCornersTransformation(
                        mediumSpacing,
                        0
                    )
                )
                ImageLoader.loadResource(
                    icon,
                    2131231863,
                    mutableListOf(*options)
                )

                // Set again on each bind, so a recycled row always reports the item it currently
                // shows.
                itemView.setOnClickListener { onWorkoutClick?.invoke(item) }
                // Each following item shows the shape turned by another quarter
                rotation += 90
                // The angle runs 0, 90, 180, 270, 360; the next step to 450 passes 360 and is set
                // back to 0.
                if (rotation > 360) {
                    rotation = 0
                }
            }
        }
    }
}
