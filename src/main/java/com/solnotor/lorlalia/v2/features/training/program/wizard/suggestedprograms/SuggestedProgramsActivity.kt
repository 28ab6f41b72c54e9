/*
 * Shows a paged list of training programs suggested for a choice carried over from an earlier
 * wizard step, with a header that varies by goal type. onCreate decodes the WizardSelection from
 * the intent, builds the header through setupSelection, and hands the selection to
 * SuggestedProgramsViewModel. Each page the view model emits is appended by addPrograms. Its
 * loading state drives the SwipeRefreshLayout spinner, which ScrollListener reads to decide when
 * to request the next page. endReached stops paging once a page comes back with fewer than ten
 * programs.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram3
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.features.training.program.TrainingProgramActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations.AspirationMapActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.widget.DirectionalCropImageView
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.training.program.TrainingProgramRepository
import app.training4.TrainingService
import constants.FacilityConstants
import imageloader.loadImage
import wizard.WizardSelection
import suggested.SuggestedProgramsViewModel
import suggested.HrZoneBindingBase
import aspirationtext.gradientColors
import aspirationtext.label
import programtext.description
import programtext.pictureUrl

class SuggestedProgramsActivity : BaseActivity() {

    companion object {
        /**
         * The selection travels as JSON under the "extra_wizard_selection" key, and onCreate reads
         * that same key back and decodes it with Gson.
         */
        fun createIntent(context: Context, wizardSelection: WizardSelection): Intent {
            return Intent(context, SuggestedProgramsActivity::class.java)
                .putExtra("extra_wizard_selection", wizardSelection.toJson())
        }
    }

    /**
     * Set only in onCreate after the selection extra is found; when the extra is missing, onCreate
     * returns before this is assigned.
     */
    private lateinit var viewModel: SuggestedProgramsViewModel
    private val scrollListener = ScrollListener()
    /**
     * Set once by addPrograms and never cleared here, so after one short page no further pages are
     * requested for the life of the activity.
     */
    private var endReached = false

    /**
     * The spinner mirrors viewModel.loading, so this doubles as the "a page is already being
     * fetched" guard for ScrollListener.
     */
    private val isRefreshing: Boolean
        get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing

    // Requests the next page once the list has been scrolled to its end
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast holds because onCreate installs a LinearLayoutManager on the only list this
            // listener is added to.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val itemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (!isRefreshing && !endReached) {
                // True when the last visible row reaches the end of the data; for example, 4 rows
                // visible from position 6 with 10 items gives 10 >= 10.
                if (visibleItemCount + firstVisibleItemPosition >= itemCount) {
                    // findFirstVisibleItemPosition returns -1 on an empty list, and fewer than ten
                    // items means the first page was already short, so neither case requests more.
                    if (firstVisibleItemPosition >= 0 && itemCount >= 10) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    private fun setupAppBar(str: String?) {
        if (str != null) {
            findViewById<Toolbar>(R.id.toolbar).title = str
            supportActionBar?.setTitle(str)
        }
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBar)
        // Collapses instantly, without animation, so the screen opens with the header already
        // folded.
        appBarLayout.setExpanded(false, false)
        if (appBarLayout.layoutParams != null) {
            val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            // The replacement behavior refuses drags, so the user cannot pull the collapsed app
            // bar open by dragging on it.
            behavior.setDragCallback(NoDragCallback())
            layoutParams.behavior = behavior
        }
        // Nested scrolling is turned off on the scroll containers and, in onCreate, on the list,
        // so their scrolling does not collapse or expand the app bar.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isNestedScrollingEnabled = false
        findViewById<LinearLayout>(R.id.layoutContent).isNestedScrollingEnabled = false
        findViewById<NestedScrollView>(R.id.nestedScroll).isNestedScrollingEnabled = false
    }

    private fun addPrograms(programsAdapter: HrZoneBindingBase, list: List<TrainingProgram3>) {
        // Appends rather than replaces, because each emission from viewModel.pages is one further
        // page.
        programsAdapter.items.addAll(list)
        programsAdapter.notifyDataSetChanged()
        val textView = findViewById<LorlaLiaTextView>(R.id.textNoPrograms)
        // Checks the adapter's running total, not the latest page, so the empty message appears
        // only when nothing has loaded at all.
        if (programsAdapter.items.isEmpty()) {
            textView.makeVisible()
        } else {
            textView.makeGone()
        }
        // A page shorter than the page size means there is nothing more to load
        if (list.size < 10) {
            endReached = true
        }
    }

    private fun setupSelection(wizardSelections: WizardSelection) {
        val selectedGoal = wizardSelections.selectedGoal
        val title: String?
        if (selectedGoal == UserTrainingTargetTypes.Wellness) {
            title = wizardSelections.selectedSpecificGoal?.name
            findViewById<LorlaLiaTextView>(R.id.textHeader).text = title
            findViewById<LorlaLiaTextView>(R.id.textHeader).setTextSize(
                0,
                resources.getDimension(R.dimen.text_size_xxlarge)
            )
            findViewById<Toolbar>(R.id.toolbar).title = ""
            supportActionBar?.setTitle("")
            val selectedSpecificGoal = wizardSelections.selectedSpecificGoal
            if (selectedSpecificGoal != null) {
                val pictureUrl = selectedSpecificGoal.pictureUrl()
                // The header text, image and overlay stay hidden when the goal has no picture URL.
                if (pictureUrl != null) {
                    findViewById<LorlaLiaTextView>(R.id.textHeader).makeVisible()
                    findViewById<DirectionalCropImageView>(R.id.imageProgram).makeVisible()
                    findViewById<View>(R.id.viewOverlayProgram).makeVisible()
                    findViewById<DirectionalCropImageView>(R.id.imageProgram).loadImage(
                        pictureUrl,
                        R.drawable.placeholder
                    )
                }
            }
            val selectedSpecificGoal2 = wizardSelections.selectedSpecificGoal
            if (selectedSpecificGoal2 != null) {
                val description = selectedSpecificGoal2.description()
                if (!description.isNullOrBlank()) {
                    findViewById<LorlaLiaTextView>(R.id.textDescriptionLabel).makeVisible()
                    findViewById<FrameLayout>(R.id.layoutDescription).makeVisible()
                    val textView = findViewById<LorlaLiaTextView>(R.id.textDescription)
                    textView.text = description
                    // A description reporting exactly four lines hides the Read more link; any
                    // other count wires it to expandDescription.
                    if (textView.lineCount == 4) {
                        findViewById<LorlaLiaTextView>(R.id.textReadMore).makeGone()
                    } else {
                        findViewById<LorlaLiaTextView>(R.id.textReadMore).setOnClickListener {
                            expandDescription(
                                it
                            )
                        }
                    }
                }
            }
        } else if (selectedGoal == UserTrainingTargetTypes.Sports) {
            title = wizardSelections.selectedSpecificGoal?.name
            // Sports and the fallback branch both use the collapsed, non-draggable app bar with
            // the title shown straight away.
            setupAppBar(title)
        } else if (selectedGoal == UserTrainingTargetTypes.Aspirations) {
            // The Aspirations branch builds a header from the selected aspiration profile, held in
            // wizardSelections.listener. The header has the profile's label and a top-to-bottom
            // gradient of its colors.
            val string = getString(R.string.get_training_program_action)
            title = string
            findViewById<Toolbar>(R.id.toolbar).title = string
            supportActionBar?.setTitle("")
            val textView2 = findViewById<LorlaLiaTextView>(R.id.textHeader)
            val listener = wizardSelections.listener
            textView2.text = listener?.label()
            textView2.setTextSize(0, resources.getDimension(R.dimen.text_size_xxlarge))
            textView2.makeVisible()
            val gradientView = findViewById<View>(R.id.viewGradientAspiration)
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, wizardSelections.listener?.gradientColors())
            gradientView.setBackground(gradientDrawable)
            gradientView.makeVisible()
            findViewById<ImageView>(R.id.imageOverlayAspiration).makeVisible()
            findViewById<LorlaLiaTextView>(R.id.textDescriptionLabel).makeVisible()
            findViewById<FrameLayout>(R.id.layoutDescription).makeVisible()
            val textView3 = findViewById<LorlaLiaTextView>(R.id.textDescription)
            textView3.text = getString(R.string.aspirations_description)
            textView3.makeVisible()
            val selectedAspiration = wizardSelections.listener
            // Read more is shown only when an aspiration is present, and it opens the aspiration
            // map for that profile instead of expanding the fixed description text.
            selectedAspiration?.let { aspiration ->
                val textView4 = findViewById<LorlaLiaTextView>(R.id.textReadMore)
                textView4.setOnClickListener { openAspirationMap(textView4, aspiration) }
                textView4.makeVisible()
            }
        } else {
            title = getString(R.string.get_training_program_action)
            setupAppBar(title)
        }
        // title is assigned on every branch, so the listener below always has the text to restore
        // when the bar is fully collapsed.
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = title
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onOffsetChanged(
                title,
                appBarLayout,
                i
            )
        })
    }

    private fun openAspirationMap(view: View, aspirationProfile: AspirationProfile) {
        startActivity(AspirationMapActivity.createIntent(view.context, aspirationProfile))
    }

    // Shows the title in the toolbar only while the app bar is fully collapsed
    private fun onOffsetChanged(str: String?, appBarLayout: AppBarLayout, i: Int) {
        // The offset is zero when the bar is fully expanded and runs down to minus
        // totalScrollRange when it is fully collapsed. With a range of 300, an offset of -300
        // shows the title and -150 blanks it.
        if (Math.abs(i) - appBarLayout.totalScrollRange == 0) {
            findViewById<Toolbar>(R.id.toolbar).title = str
            supportActionBar?.setTitle(str)
            return
        }
        findViewById<Toolbar>(R.id.toolbar).title = ""
        supportActionBar?.setTitle("")
    }

    private fun expandDescription(view: View) {
        val textView = findViewById<LorlaLiaTextView>(R.id.textDescription)
        // With a single value, the animator starts from the view's current maxLines and ends at
        // the full line count, uncovering the hidden lines.
        val objectAnimatorOfInt = ObjectAnimator.ofInt(textView, "maxLines", textView.lineCount)
        objectAnimatorOfInt.addListener(object : AnimatorListenerAdapter() {
            public override fun onAnimationEnd(animator: Animator) {
                findViewById<LorlaLiaTextView>(R.id.textReadMore).makeGone()
            }
        })
        // Takes 50 ms for each line past the first four, floored at zero. For example, 10 lines
        // animate in 300 ms, while 3 lines finish at once.
        objectAnimatorOfInt.setDuration(((textView.lineCount - 4) * 50).toLong().coerceAtLeast(0L)).start()
    }

    private fun setupToolbar() {
        resetStatusBarColor()
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
    }

    // Like the goal and sport steps: without a selection the page stays loading.
    private fun handleMissingSelection() = showPageLoading()

    private fun setRefreshing(z: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setRefreshing(z)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before any findViewById call, including the early-exit path.
        setContentView(R.layout.activity_suggested_programs)
        val extras = intent.extras
        val editVal = extras?.getString("extra_wizard_selection")
        // Without the extra, nothing below runs, so the list, the view model and its observers are
        // never set up.
        if (editVal == null) {
            handleMissingSelection()
            return
        }
        val wizardSelections = Gson().fromJson(editVal, WizardSelection::class.java)
        // Pull-to-refresh is disabled, so the spinner appears only when viewModel.loading sets it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = false
        setupToolbar()
        setupSelection(wizardSelections)
        // Tapping a program opens its detail screen for the facility held in
        // FacilityConstants.SELECTED_FACILITY_ID.
        val programsAdapter = HrZoneBindingBase(ArrayList()) { trainingProgram: TrainingProgram3 ->
            TrainingProgramActivity.start(
                this,
                trainingProgram.id,
                FacilityConstants.SELECTED_FACILITY_ID
            )
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerPrograms)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = programsAdapter
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.isNestedScrollingEnabled = false


        viewModel = ViewModelProvider(this).get(SuggestedProgramsViewModel::class.java)
        // initialize must run before the observers below are attached, so that the view model has
        // its repository and selection before any page is delivered.
        viewModel.initialize(
            TrainingProgramRepository(
                TrainingProgramStorage(this),
                TrainingService(this, AppVersionConfig.DEFAULT)
            ), wizardSelections
        )

        viewModel.pages.observe(this) { list: List<TrainingProgram3> ->
            addPrograms(
                programsAdapter,
                list
            )
        }
        // Forwards the loading flag to the spinner, and that flag is what isRefreshing reads back.
        viewModel.loading.observe(
            this
        ) { bool: Boolean? -> setRefreshing(bool!!) }
    }

    public override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        return if (menuItem.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(menuItem)
        }
    }
}
