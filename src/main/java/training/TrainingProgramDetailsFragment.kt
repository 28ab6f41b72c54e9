/*
 * Shows the details of one user training program and lets the user get it. The program id and
 * facility id travel in the arguments from newInstance to onCreate, which asks an activity-scoped
 * TrainingProgramViewModel to load the program. onCreateView inflates and styles the layout, then
 * observes the view model so each program emission is bound into the views, with sections hidden
 * when their value is null. The action button logs an analytics event, calls getProgram and shows
 * success once that call reports true. Instruction expansion is stored in the view model so a
 * later bind can expand the text again.
 */
package training

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgram
import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession
import com.solnotor.lorlalia.support.AppBarLayoutListener
import com.solnotor.lorlalia.v2.features.shared.widget.ExpandableTextView
import com.solnotor.lorlalia.v2.features.training.program.shared.widgets.TrainingProgramWorkoutItemView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import app.ext.ColorUtils
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import app.analytics.AnalyticsTracker
import app.base.BaseActivity

/**
 * Acts as the click listener for every workout row it creates and as the expand listener for the
 * instructions view.
 */
class TrainingProgramDetailsFragment : Fragment(), TrainingProgramWorkoutItemView.OnWorkoutClickListener,
    ExpandableTextView.OnExpandListener {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and it
     * outlives fragment recreation; set in onCreate, which the lifecycle runs before onCreateView
     * uses it.
     */
    private lateinit var viewModel: TrainingProgramViewModel
    /**
     * Assigned in onCreateView before any observer is registered, because every bind and button
     * method looks its views up from it by id.
     */
    private lateinit var rootView: View

    companion object Factory {
        /**
         * Both ids must be present, because onCreate returns early when either argument is
         * missing.
         */
        fun newInstance(trainingProgramId: String, facilityId: String): TrainingProgramDetailsFragment {
            return TrainingProgramDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("trainingProgramId", trainingProgramId)
                    putString("facilityId", facilityId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onOptionsItemSelected to receive the toolbar's home and edit items.
        setHasOptionsMenu(true)
        val trainingProgramId = arguments?.getString("trainingProgramId") ?: return
        val facilityId = arguments?.getString("facilityId") ?: return
        viewModel = ViewModelProvider(activity!!).get(TrainingProgramViewModel::class.java)
        viewModel.loadProgram(trainingProgramId, facilityId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_training_program_details, container, false)
        setupViews(rootView)
        rootView.findViewById<RoundButton>(R.id.button_get_program).setOnClickListener(::onButtonClicked)
        // Observers are registered before initialize so any value that initialize produces reaches
        // onProgramState.
        observeViewModel()
        viewModel.initialize(requireContext())
        // This observer is tied to the fragment's lifecycle; true shows the buttons container and
        // false removes it from layout.
        viewModel.buttonsVisible(requireContext()).observe(this, object : ResourceObserver<Boolean>() {
            override fun onSuccess(t: Boolean) {
                if (t) {
                    rootView.findViewById<FrameLayout>(R.id.buttons_container).makeVisible()
                } else {
                    rootView.findViewById<FrameLayout>(R.id.buttons_container).makeGone()
                }
            }
        })
        return rootView
    }

    private fun setupViews(view: View) {
        val color = requireContext().getMainColorForApp()
        val secondColor = requireContext().getFacilitySecondaryColor()
        // Switches the collapsing toolbar's title colours as the app bar opens and closes.
        val listener = ArcLayoutListener(view, secondColor)
        view.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(listener)
        (activity as? BaseActivity)?.setupToolbarWithAppColor(view.findViewById(R.id.toolbar),
                setTextColor = true,
                tintIcons = true,
                showHomeButton = true)
        val button = view.findViewById<RoundButton>(R.id.button_get_program)
        // Background, stroke and progress dots use the app's main colour, while both text colours
        // use the facility's secondary colour.
        button.setCustomizations(
            RoundButton.newCustomizations().withBackgroundColor(color)
                    .withAnimationProgressStyle(RoundButton.AnimationProgressStyle.DOTS)
                    .withAnimationEnabled(true).withStrokeColor(color).withProgressColor(color)
                    .withTextColor(secondColor).withSecondaryTextColor(secondColor))
    }

    private fun observeViewModel() {
        // Using viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.programState().observe(viewLifecycleOwner, Observer(::onProgramState))
        viewModel.actionButtonState().observe(viewLifecycleOwner, Observer(::resetActionButton))
    }

    /**
     * The pair holds the program and a flag; a null state or a null program shows a generic error
     * toast instead of binding.
     */
    private fun onProgramState(state: Pair<UserTrainingProgram?, Boolean>?) {
        val program = state?.first
        if (state != null && program != null) {
            bindProgramDetails(program, state.second)
        } else {
            Toast.makeText(activity, getString(R.string.common_error), Toast.LENGTH_LONG).show()
        }
    }

    private fun bindProgramDetails(program: UserTrainingProgram, shouldExpandInstructions: Boolean) {
        program.name?.let {
            rootView.findViewById<Toolbar>(R.id.toolbar).title = it
            rootView.findViewById<LorlaLiaTextView>(R.id.text_name).text = it
        }
        // A null or blank description leaves the validity text unchanged; otherwise it is shown in
        // upper case.
        program.validityPeriod.validityDescription.takeUnless { it.isNullOrBlank() }
            ?.run { rootView.findViewById<LorlaLiaTextView>(R.id.text_validity).text = this.toUpperCase() }
        program.pictureUrl?.let {
            val imageView = rootView.findViewById<ImageView>(R.id.img)
            imageView.loadUrl(it)
        }
        program.expertiseLevel?.run {
            rootView.findViewById<LorlaLiaTextView>(R.id.text_level).text = name
            val imageView = rootView.findViewById<ImageView>(R.id.img_level)
            // Advanced and Pro share the third level icon, and any other type leaves the image as
            // it was.
            when (expertiseLevelType) {
                ExpertiseLevelTypes.Beginner -> imageView.setImageResource(R.drawable.ic_level_1)
                ExpertiseLevelTypes.Intermediate -> imageView.setImageResource(R.drawable.ic_level_2)
                ExpertiseLevelTypes.Advanced -> imageView.setImageResource(R.drawable.ic_level_3)
                ExpertiseLevelTypes.Pro -> imageView.setImageResource(R.drawable.ic_level_3)
                else -> Unit
            }
        }
        program.workoutDuration?.let {
            rootView.findViewById<LorlaLiaTextView>(R.id.text_duration).text = it
        }
        // Each let block ends in an assignment, so it yields Unit, and the elvis branch runs only
        // when the value itself is null.
        program.specificGoal?.let {
            rootView.findViewById<RelativeLayout>(R.id.container_target).makeVisible()
            rootView.findViewById<LorlaLiaTextView>(R.id.text_target).text = it.name
        } ?: rootView.findViewById<RelativeLayout>(R.id.container_target).makeGone()
        program.targetWorkoutPerWeek?.let {
            rootView.findViewById<RelativeLayout>(R.id.container_description).makeVisible()
            rootView.findViewById<LorlaLiaTextView>(R.id.text_description).text = it.targetWorkoutPerWeekDescription
        } ?: rootView.findViewById<RelativeLayout>(R.id.container_description).makeGone()
        program.description?.let {
            val instructions = rootView.findViewById<ExpandableTextView>(R.id.view_instructions)
            instructions.makeVisible()
            instructions.bind(it, this)
            // The expanded flag comes from the view model, set by onExpand, so instructions opened
            // before a rebind open again.
            if (viewModel.isInstructionsExpanded()) {
                instructions.expand()
            }
        } ?: rootView.findViewById<ExpandableTextView>(R.id.view_instructions).makeGone()
        program.planAuthor?.let {
            rootView.findViewById<RelativeLayout>(R.id.container_createdby).makeVisible()
            rootView.findViewById<LorlaLiaTextView>(R.id.text_createdby).text = it
        } ?: rootView.findViewById<RelativeLayout>(R.id.container_createdby).makeGone()
        // Emptied first so that a repeated program emission replaces the workout rows instead of
        // appending to them.
        rootView.findViewById<LinearLayout>(R.id.container_workouts).removeAllViews()
        for (session in program.workoutSessions) {
            val workoutView = TrainingProgramWorkoutItemView(activity!!)
            workoutView.bind(session, this)
            rootView.findViewById<LinearLayout>(R.id.container_workouts).addView(workoutView)
        }
        // With both tips null, the tips block is hidden, the details get a white background, and
        // the return skips the per-tip lines below.
        if (program.lifestyleTips == null && program.nutritionalTips == null) {
            rootView.findViewById<LinearLayout>(R.id.container_tips).makeGone()
            rootView.findViewById<LinearLayout>(R.id.container_details).setBackgroundColor(ColorUtils.getColor(this,
                R.color.white))
            return
        } else {
            // At least one tip exists, so the details get a grey background and each tip section
            // is then hidden only if its own text is null.
            rootView.findViewById<LinearLayout>(R.id.container_details).setBackgroundColor(
                ColorUtils.getColor(this, R.color.pinkish_grey))
            rootView.findViewById<LinearLayout>(R.id.container_tips).makeVisible()
        }
        program.lifestyleTips?.let {
            rootView.findViewById<LorlaLiaTextView>(R.id.text_tip_lifestyle).text = it
        } ?: rootView.findViewById<RelativeLayout>(R.id.container_tip_lifestyle).makeGone()
        program.nutritionalTips?.let {
            rootView.findViewById<LorlaLiaTextView>(R.id.text_tip_nutritional).text = it
        } ?: rootView.findViewById<RelativeLayout>(R.id.container_tip_nutritional).makeGone()
    }

    private fun resetActionButton(button: String?) {
        // Any emission, whatever its text, returns the button from its progress animation to its
        // normal state.
        rootView.findViewById<RoundButton>(R.id.button_get_program).resetState()
    }

    /**
     * Takes a View so it can be passed by reference as the button's click listener.
     */
    private fun onButtonClicked(view: View) {
        AnalyticsTracker.requireInstance().logEvent("getProgram")
        // Each click observes the LiveData that getProgram returns, using the fragment's
        // lifecycle.
        viewModel.getProgram(activity!!).observe(this, Observer(::onLoadingChanged))
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // Only true shows the success state; false or null leaves the button as it is.
        if (isLoading == true) {
            rootView.findViewById<RoundButton>(R.id.button_get_program).showSuccess()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back, edit is consumed without any action, and every other item goes to the
        // superclass.
        when(item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.edit -> return true
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onWorkoutClick(workout: UserWorkoutSession) {
        // Logs the workout's name, then leaves opening the workout by its id to the view model.
        AnalyticsTracker.requireInstance().logEventWithParams("viewWorkout", mapOf("name" to workout.name))
        viewModel.openWorkout(workout.id)
    }

    override fun onExpand(view: ExpandableTextView) {
        // Records the expansion in the view model so a later bind reopens the instructions.
        viewModel.setInstructionsExpanded(true)
    }

    // Shows the toolbar title only while the app bar is collapsed.
    private class ArcLayoutListener(val view: View, val secondColor: Int) : AppBarLayoutListener() {
        /**
         * While the app bar is expanded, the expanded title and the toolbar title are transparent,
         * and the collapsed title colour is preset to the secondary colour.
         */
        override fun onExpanded() {
            view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setCollapsedTitleTextColor(secondColor)
            view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setExpandedTitleColor(Color.TRANSPARENT)
            view.findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.TRANSPARENT)
        }

        override fun onCollapsed() {
            // Once collapsed, the toolbar title becomes visible in the facility's secondary
            // colour.
            view.findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(secondColor)
        }
    }
}
