/*
 * Shows a bottom sheet asking the user to rate a class and its trainer, then reports whether they
 * submitted or skipped. Both star ratings must be set before the submit button is enabled.
 * Submitting logs the scores, starts the save through RatingViewModel, swaps to a thanks view and
 * dismisses two seconds later. The outcome is reported from onDismiss, either to a ResultListener
 * passed to newInstance or, without one, as a fragment result on the activity's fragment manager,
 * so the submitted flag must be set before dismiss runs.
 */
package rating

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.arch.core.util.Function
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.rating.model.InfoBundle
import com.solnotor.lorlalia.widget.RatingView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.ext.makeGone
import app.ext.makeVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.livedata.zipPair

class RatingBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Callbacks for the sheet's outcome; when one is set, no fragment result is posted.
     */
    interface ResultListener {
        fun onContinue()
        fun onCancel()
    }

    companion object {
        private const val BUNDLE_INFO = "bundle_info"

        fun newInstance(
            infoBundle: InfoBundle,
            listener: ResultListener? = null
        ): RatingBottomSheetDialogFragment {
            val fragment = RatingBottomSheetDialogFragment()
            // The listener lives only in this instance field and is not saved in the arguments
            // bundle, so a sheet given one is kept, listener and all, across a configuration
            // change such as a rotation.
            fragment.listener = listener
            fragment.retainInstance = listener != null
            fragment.arguments = bundleOf(BUNDLE_INFO to infoBundle)
            return fragment
        }
    }

    private val viewModel: RatingViewModel by lazy { ViewModelProvider(this)[RatingViewModel::class.java] }

    private var listener: ResultListener? = null

    private lateinit var infoBundle: InfoBundle

    private var submitted = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
        // The arguments must carry an InfoBundle under BUNDLE_INFO, as newInstance puts there;
        // otherwise this throws.
        infoBundle = requireArguments().getParcelable<InfoBundle>(BUNDLE_INFO)!!
    }

    /**
     * Yields true only when both values in the pair are true.
     */
    class BothCompletedMapper : Function<Pair<Boolean, Boolean>, Boolean> {
        override fun apply(input: Pair<Boolean, Boolean>): Boolean {
            return input.first && input.second
        }
    }

    private fun observeRatingState() {
        val data =
            requireView().findViewById<RatingView>(R.id.class_star_rating_view).hasRating
        val data2 =
            requireView().findViewById<RatingView>(R.id.trainer_star_rating_view).hasRating
        // The zipped pair of both star views' hasRating values is mapped to a single flag that
        // drives the submit button.
        Transformations.map(zipPair(data, data2), BothCompletedMapper()).observe(this
        ) { isCompleted ->
            updateSubmitButton(isCompleted)
        }
    }

    /**
     * The disabled state is also shown by dimming the button to half opacity.
     */
    private fun updateSubmitButton(isCompleted: Boolean) {
        val button = requireView().findViewById<SolnotorButton>(R.id.rating_submit_button)
        if (isCompleted) {
            button.isEnabled = true
            button.alpha = 1.0f
        } else {
            button.isEnabled = false
            button.alpha = 0.5f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rating, viewGroup, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dialog is also taken down, and this called, when the screen is recreated; the sheet
        // comes back then, so nothing is reported.
        if (isStateSaved) return super.onDismiss(dialog)
        // Set only by onSubmitClicked; a skip or any other dismissal, such as swiping the sheet
        // away, counts as cancel.
        if (submitted) {
            if (listener == null) {
                // Without a listener the result goes to the activity's fragment manager under the
                // continue key, carrying the bundle's propagationBundle or an empty bundle.
                requireActivity().getSupportFragmentManager().setFragmentResult(
                    "RatingBottomSheetDialogFragment.result_action_key_continue",
                    infoBundle.propagationBundle ?: bundleOf()
                )
            } else {
                listener!!.onContinue()
            }
        } else {
            if (listener == null) {
                requireActivity().getSupportFragmentManager().setFragmentResult(
                    "RatingBottomSheetDialogFragment.result_action_key_cancel",
                    infoBundle.propagationBundle ?: bundleOf()
                )
            } else {
                listener!!.onCancel()
            }
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireView().findViewById<SolnotorTextView>(R.id.fitness_class_name_text_view)
            .text = infoBundle.productName
        val trainerName = infoBundle.trainerName
        // A null or blank trainer name hides the trainer line instead of showing an empty one.
        if (trainerName.isNullOrBlank().not()) {
            requireView().findViewById<SolnotorTextView>(R.id.ratingTrainerNameView).text =
                getString(R.string.eventdetail_with, trainerName)
        } else {
            requireView().findViewById<View>(R.id.ratingTrainerNameView).makeGone()
        }
        observeRatingState()
        requireView().findViewById<SolnotorButton>(R.id.rating_submit_button)
            .setOnClickListener { view2: View ->
                this@RatingBottomSheetDialogFragment.onSubmitClicked(
                    view2
                )
            }
        requireView().findViewById<SolnotorTextView>(R.id.rating_skip_button)
            .setOnClickListener { view2: View ->
                this@RatingBottomSheetDialogFragment.onSkipClicked(
                    view2
                )
            }
    }

    private fun onSubmitClicked(view: View) {
        // Set first so that the later dismiss reports continue rather than cancel.
        submitted = true
        showThanksState()
        val classScore =
            requireView().findViewById<RatingView>(R.id.class_star_rating_view).rating
        val trainerScore =
            requireView().findViewById<RatingView>(R.id.trainer_star_rating_view).rating
        // The event name is the InfoBundle's source, with both scores as parameters.
        AnalyticsTracker.requireInstance().logEventWithParams(
            infoBundle.source,
            mapOf("class" to classScore, "trainer" to trainerScore)
        )
        val saveResult =
            viewModel.saveProductRating(requireContext(), infoBundle.ratingActionInfo, classScore, trainerScore)
        // Observing starts the save; the observer detaches itself on the first result
        saveResult.observeForever(object : Observer<Boolean> {
            override fun onChanged(o: Boolean) {
                // The saved value is not used; the sheet closes on the timer below whatever the
                // save returns.
                onResult(o!!)
            }

            fun onResult(z: Boolean) {
                saveResult.removeObserver(this)
            }
        })
        // Waits two seconds on the main thread, leaving the thanks view up, then dismisses. It is
        // tied to the view lifecycle, so it does not fire after the view is destroyed.
        liveData(Dispatchers.Main) { delay(2000L); emit(Unit) }.observe(
            getViewLifecycleOwner(),
        ) { dismissOnSaved(it) }
    }

    private fun dismissOnSaved(unit: Unit) {
        dismiss()
    }

    /**
     * Logs the skip and dismisses with submitted still false, so onDismiss reports cancel.
     */
    private fun onSkipClicked(view: View) {
        AnalyticsTracker.requireInstance().logEvent("classRatingSkip")
        dismiss()
    }

    /**
     * Replaces the rating form with the thanks view in the same sheet.
     */
    private fun showThanksState() {
        requireView().findViewById<View>(R.id.ratingFormContainerView).makeGone()
        requireView().findViewById<View>(R.id.ratingPerformedContainerView).makeVisible()
    }
}
