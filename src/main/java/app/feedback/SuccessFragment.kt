/*
 * Inflates a confirmation layout and turns its continue text into a tappable link; tapping it
 * calls onContinue on the FeedbackViewModel held by the activity, the same instance
 * UserRatingFragment uses.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import feedback.FeedbackViewModel
import app.ui3.BaseMenuFragment

class SuccessFragment : BaseMenuFragment() {

    /**
     * Scoped to the activity, so it shares its FeedbackViewModel with UserRatingFragment.
     */
    private val viewModel: FeedbackViewModel by lazy { ViewModelProvider(activity!!)[FeedbackViewModel::class.java] }

    private fun onContinueClicked(view: View) {
        viewModel.onContinue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_rating_success, container, false).apply {
            this.findViewById<LorlaLiaTextView>(R.id.continueText).apply {
                // Appends to whatever text the layout already set, so "Continue" becomes "Continue
                // >"; each onCreateView inflates a fresh view, so the suffix is added only once
                // per view.
                this.text = "${this.text} >"
                setOnClickListener { view -> onContinueClicked(view) }
            }
        }
    }

    companion object {
        fun newInstance(): SuccessFragment = SuccessFragment()
    }
}
