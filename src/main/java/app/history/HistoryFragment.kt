/*
 * Shows the first activity from the host activity's shared view model as a summary card and opens
 * a detail screen chosen by that activity's type when the card is tapped. onViewCreated binds the
 * views, tints the metric icons, links the section header to the full history screen, listens for
 * refresh events and then starts observing the activity list. Each refresh event observes the list
 * again. On success, bindActivity fills the card, or a no-activity placeholder is shown when the
 * list is empty. The views must be bound before any success arrives, because bindActivity writes
 * to the lateinit fields.
 */
package app.history

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dynamic.LayoutFragment
import app.ext.DateUtils2
import app.ext.getColorRes
import app.ext.makeGone
import app.ext.makeVisible
import app.format.ValueFormatter
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.results.features.activity.LifestyleResultActivity
import com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity
import app.dynamic.openOutdoorResult
import com.solnotor.lorlalia.results.features.history.HistoryActivity
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.setHeaderAction
import java.util.Locale

class HistoryFragment : LayoutFragment(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.fragment_history) {

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance; lazy, so
     * activity!! is only read on first use.
     */
    private val viewModel: MeasuresViewModel by lazy {
        ViewModelProvider(activity!!).get(MeasuresViewModel::class.java)
    }

    private lateinit var date: TextView
    private lateinit var eventType: TextView
    private lateinit var eventName: TextView
    private lateinit var eventImage: ImageView
    private lateinit var eventMoves: View
    private lateinit var eventMovesValue: TextView
    private lateinit var eventKCal: View
    private lateinit var eventKCalValue: TextView
    private lateinit var eventDuration: View
    private lateinit var eventDurationValue: TextView
    private lateinit var movesIcon: ImageView
    private lateinit var durationIcon: ImageView
    private lateinit var kcalIcon: ImageView
    private lateinit var activityView: View

    /**
     * Each call registers another observer on the LiveData returned by getActivities. Only the
     * success case is handled here, and the section becomes visible after a success whether or not
     * the list is empty.
     */
    private fun observeActivities() {
        viewModel.getActivities().observe(viewLifecycleOwner, object : ResourceObserver<List<Activity>>() {
            override fun onSuccess(data: List<Activity>) {
                // Only the first element is shown; an empty list yields null and shows the
                // placeholder instead.
                val event: Activity? = data.firstOrNull()
                if (event != null) {
                    bindActivity(event)
                    requireView().findViewById<View>(R.id.history_activity).makeVisible()
                    requireView().findViewById<View>(R.id.history_no_activity).makeGone()
                } else {
                    requireView().findViewById<View>(R.id.history_no_activity).makeVisible()
                    requireView().findViewById<View>(R.id.history_activity).makeGone()
                }
                requireView().findViewById<View>(R.id.sectionHistory).makeVisible()
            }
        })
    }

    /**
     * The emitted value is ignored: any emission, including null, reloads the activity list.
     */
    private fun onHistoryChanged(@Suppress("UNUSED_PARAMETER") event: Boolean?) {
        observeActivities()
    }

    private fun bindActivity(event: Activity) {

        // The pattern gives the abbreviated weekday, a two-digit day, the abbreviated month and a
        // four-digit year, then upper-cases the result in the default locale.
        date.text = DateUtils2.format(event.performedOn, "EEE, dd MMM yyyy").toUpperCase(Locale.getDefault())
        // The listener is replaced on every bind, so a tap always uses the most recently bound
        // event.
        activityView.setOnClickListener { v -> openActivityDetail(event, v) }

        // Image fallback order: square picture, then regular picture, then the bundled
        // placeholder. Blank strings count as missing.
        if (event.squaredPictureUrl.isNotBlank()) {
            eventImage.loadFitUrlWithTransforms(event.squaredPictureUrl)
        } else if (event.pictureUrl.isNotBlank()) {
            eventImage.loadFitUrlWithTransforms(event.pictureUrl)
        } else {
            eventImage.loadResource(R.drawable.placeholder)
        }
        eventName.text = event.name
        eventType.text = event.type.toString()

        // All three metric rows are hidden first so that a row from an earlier bind does not stay
        // visible for an activity that lacks that property. Each row is shown again only when a
        // matching property is found. If a property type appears twice, the last one wins.
        eventMoves.makeGone()
        eventKCal.makeGone()
        eventDuration.makeGone()

        event.physicalProperty.forEach {
            when (it.getPhysicalPropertyType()) {
                PhysicalPropertyTypes.Move -> {
                    eventMovesValue.text = ValueFormatter.formatQuantityWithDigits(
                        context,
                        it.getPhysicalPropertyType(),
                        it.value,
                        it.getUnitOfMeasureType(),
                        null,
                        null
                    )
                    eventMoves.makeVisible()
                }
                PhysicalPropertyTypes.Calories -> {
                    eventKCalValue.text = ValueFormatter.formatQuantityWithDigits(
                        context,
                        it.getPhysicalPropertyType(),
                        it.value,
                        it.getUnitOfMeasureType(),
                        null,
                        null
                    )
                    eventKCal.makeVisible()
                }
                PhysicalPropertyTypes.Duration -> {
                    // The stored value is multiplied by 1000, so a value of 90 is passed to
                    // formatDuration as 90000.
                    eventDurationValue.text = ValueFormatter.formatDuration(it.value.toLong() * 1000, 3)
                    eventDuration.makeVisible()
                }
                else -> {
                }
            }
        }
    }

    /**
     * TordaNex and Workout taps do nothing. GPS cycling and running open the outdoor result.
     * Exercise and skill classes start a result screen that reports back with request code 127.
     * Lifestyle starts its screen without a result. Any other type is only logged.
     */
    private fun openActivityDetail(event: Activity, @Suppress("UNUSED_PARAMETER") view: View) {
        when (event.type) {
            Activity.Type.TordaNex,
            Activity.Type.Workout -> {
            }
            Activity.Type.GpsCycling,
            Activity.Type.GpsRunning -> {
                 requireActivity().openOutdoorResult(event.id)
            }
            Activity.Type.SkillAthleticsClass,
            Activity.Type.Exercise -> {
                startActivityForResult(ExerciseResultActivity.createIntent(requireContext(), event.id, event.performedOn), 127)
            }
            Activity.Type.Lifestyle -> {
                startActivity(LifestyleResultActivity.createIntent(requireContext(), event.id, event.performedOn))
            }
            else -> {
                Log.e("HistoryFragment", "Unable to open activity, $event")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the first load, so later refresh emissions trigger another
        // observeActivities call.
        viewModel.refreshEvent.observe(viewLifecycleOwner, Observer(::onHistoryChanged))

        date = view.findViewById(R.id.date)
        eventType = view.findViewById(R.id.event_type)
        eventName = view.findViewById(R.id.event_name)
        eventImage = view.findViewById(R.id.event_image)
        eventMoves = view.findViewById(R.id.moves_layout)
        eventMovesValue = view.findViewById(R.id.moves_value)
        eventKCal = view.findViewById(R.id.kcal_layout)
        eventKCalValue = view.findViewById(R.id.kcal_value)
        eventDuration = view.findViewById(R.id.duration_layout)
        eventDurationValue = view.findViewById(R.id.duration_value)
        // One accent colour resource tints all three metric icons.
        val accentColor = context!!.getColorRes(R.color.accent_colour_alpha)
        movesIcon = view.findViewById(R.id.moves_icon)
        movesIcon.setColorFilter(accentColor)
        durationIcon = view.findViewById(R.id.duration_icon)
        durationIcon.setColorFilter(accentColor)
        kcalIcon = view.findViewById(R.id.kcal_icon)
        kcalIcon.setColorFilter(accentColor)
        activityView = view.findViewById(R.id.history_item_event)
        activityView.setBackgroundResource(R.drawable.square_round_bottom_accent)

        // The header action opens the full history screen.
        view.findViewById<SectionHeaderView>(R.id.sectionHistoryHeader).setHeaderAction {
            startActivity(HistoryActivity.createIntent(requireContext()))
        }
        // Runs after every field above is bound, because the success handler writes to them.
        observeActivities()
    }
}
