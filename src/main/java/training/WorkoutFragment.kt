/*
 * Shows one training program's workout: its exercise list, a summary box with duration, moves and
 * exercise count, and a button that adds the program. The ids come from the arguments set by
 * newInstance and are handed to an activity-scoped TrainingProgramViewModel, whose LiveData drive
 * the UI. onCreate sets up the view model, the add-button visibility observer and the video
 * player. onViewCreated then starts observing the workout before asking for it to load, and each
 * workout received rebuilds the list through bindWorkout. The player lives from onCreate to
 * onDestroy and is passed to TrainingWorkoutItem.createItems.
 */
package training

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil
import com.mikepenz.fastadapter.select.SelectExtension
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.features.shared.widget.WorkoutPropertyView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import app.workout3.TrainingWorkoutItem

class WorkoutFragment : Fragment() {

    /**
     * Taken from the activity's ViewModelProvider, so it is shared with anything else in the same
     * activity that asks for this type.
     */
    private lateinit var viewModel: TrainingProgramViewModel
    private lateinit var exoPlayer: ExoPlayer
    /**
     * Kept as a field so bindWorkout can swap its contents after setupAdapter has attached it to
     * the list.
     */
    private val itemAdapter = ItemAdapter<IItem<*, *>>()

    companion object {
        // Stores both ids under the same keys that onCreate reads back.
        fun newInstance(trainingProgramId: String, facilityId: String): WorkoutFragment {
            return WorkoutFragment().also {
                it.arguments = Bundle().apply {
                    putString("trainingProgramId", trainingProgramId)
                    putString("facilityId", facilityId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string rather than null.
        val trainingProgramId = arguments?.getString("trainingProgramId").orEmpty()
        val facilityId = arguments?.getString("facilityId").orEmpty()

        viewModel = ViewModelProvider(requireActivity()).get(TrainingProgramViewModel::class.java)
        // The ids go to the view model before any of its data is requested here.
        viewModel.setIds(trainingProgramId, facilityId)

        // Observed against the fragment lifecycle, which starts before the view exists; while view
        // is null the safe calls make an update change nothing.
        viewModel.isAddButtonVisible(requireContext()).observe(this, object : ResourceObserver<Boolean>() {
            override fun onLoading() {
                view?.findViewById<RoundButton>(R.id.addProgramButton)?.makeGone()
            }

            override fun onSuccess(isVisible: Boolean) {
                if (isVisible) {
                    view?.findViewById<RoundButton>(R.id.addProgramButton)?.makeVisible()
                } else {
                    view?.findViewById<RoundButton>(R.id.addProgramButton)?.makeGone()
                }
            }
        })

        // Built in onCreate and released in onDestroy, so the same player serves the items for
        // the whole life of the fragment.
        exoPlayer = SimpleExoPlayer.Builder(requireContext())
            .setTrackSelector(DefaultTrackSelector(requireContext()))
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_training_program_workout, container, false)
        val context = requireContext()
        val mainColor = context.getMainColorForApp()
        val secondaryColor = context.getFacilitySecondaryColor()

        (activity as? BaseActivity)?.setupToolbarWithAppColor(view.findViewById<Toolbar>(R.id.toolbar), showHomeButton = true, setTextColor = true, tintIcons = true)

        setupAdapter(view)

        view.findViewById<WorkoutPropertyView>(R.id.boxInfo).run {
            setTint(secondaryColor)
            setLevelVisible(false)
            setCaloriesVisible(false)
        }

        view.findViewById<RoundButton>(R.id.addProgramButton).run {
            // Passes the root view along so the result handler can find this button again.
            setOnClickListener { onAddProgramClicked(view, this) }
            setCustomizations(
                    RoundButton.newCustomizations()
                            .withBackgroundColor(mainColor)
                            .withBorderColor(mainColor)
                            .withTextColor(secondaryColor)
            )
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing comes first so the workout produced by loadProgram reaches onWorkoutChanged.
        observeWorkout()

        viewModel.loadProgram(requireContext())
    }

    private fun observeWorkout() {
        viewModel.workout.observe(viewLifecycleOwner, { workout -> onWorkoutChanged(workout) })
    }

    private fun onWorkoutChanged(workout: WorkoutSession?) {
        // A null workout counts as a failure: the summary box is hidden and an error toast is
        // shown instead of a list.
        if (workout != null) {
            bindWorkout(workout)
        } else {
            requireView().findViewById<View>(R.id.boxInfo).makeGone()
            Toast.makeText(context, getString(R.string.common_error), Toast.LENGTH_LONG).show()
        }
    }

    private fun onAddProgramClicked(view: View, clickedView: View) {
        AnalyticsTracker.requireInstance().logEvent("addProgramFromWorkout")
        // Each click calls addProgram again and observes the LiveData it returns for this view's
        // lifetime.
        viewModel.addProgram(requireActivity()).observe(viewLifecycleOwner, { onProgramAddedResult(view, it) })
    }

    private fun onProgramAddedResult(view: View, added: Boolean?) {
        // Only true marks success; false or null leaves the button as it is.
        if (added == true) {
            view.findViewById<RoundButton>(R.id.addProgramButton).showSuccess()
        }
    }

    private fun setupAdapter(view: View) {
        val selectExtension = SelectExtension<IItem<*,*>>()
        selectExtension.withSelectable(true)
        // Items become selectable through the extension added to this adapter.
        val adapter = FastAdapter.with<IItem<*, *>, ItemAdapter<IItem<*, *>>>(itemAdapter).apply { addExtension(selectExtension) }

        view.findViewById<RecyclerView>(R.id.exerciseList).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireActivity())
            this.adapter = adapter
        }
    }

    private fun bindWorkout(workout: WorkoutSession) {
        val items = TrainingWorkoutItem.createItems(workout.exercises, exoPlayer)
        // The diff util compares the new items with the current ones and applies only the changes
        // to the list.
        FastAdapterDiffUtil.set(itemAdapter, items)
        activity?.title = workout.name

        // The number is turned into text before formatting, so a duration of 45 fills the
        // format_min string with "45".
        val duration = getString(R.string.format_min, workout.duration.toString())
        requireView().findViewById<WorkoutPropertyView>(R.id.boxInfo).setTextDuration(duration)

        val moves = getString(R.string.format_moves, workout.moves.toString())
        requireView().findViewById<WorkoutPropertyView>(R.id.boxInfo).setTextMoves(moves)

        val exercises = getString(R.string.format_exe, workout.countExe.toString())
        requireView().findViewById<WorkoutPropertyView>(R.id.boxInfo).setTextExercisesNumber(exercises)
    }
}
