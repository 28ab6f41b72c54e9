/*
 * Pairs a scanned barcode with a birth date or a last name and submits them as a login through a
 * LoginViewModel shared with the activity. The barcode arrives in the fragment arguments set by
 * newInstance and is read back in onCreate. The date is kept in a field set by the date picker.
 * One text watcher on both inputs makes the continue button look enabled when a date is picked or
 * the last name is non-empty, and submitLogin checks the same rule before calling the view model.
 * While a request runs both fields are disabled, and each emitted result resets the button and
 * re-enables them.
 */
package login.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import java.util.Date
import android.text.Editable
import android.text.TextWatcher

class BarcodeDetailsFragment : AuthBaseFragment() {

    /**
     * Null until a date is chosen in the picker; that callback is the only place that sets it, so
     * once chosen it stays set.
     */
    private var date: Date? = null
    private lateinit var mViewModel: LoginViewModel
    /**
     * Must be set in onCreate before submitLogin reads it, which happens only when the fragment
     * has arguments, as newInstance always provides.
     */
    private lateinit var barcode: String

    companion object {
        /**
         * Stores the barcode under the "barcode" key that onCreate reads, so the value survives
         * when the system recreates the fragment.
         */
        fun newInstance(barcode: String): BarcodeDetailsFragment {
            return BarcodeDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("barcode", barcode)
                }
            }
        }
    }

    /**
     * Reads the last name after disabling both fields. A request goes out only if a date was
     * picked or the name is non-empty; for example, no date and a blank name sends nothing. The
     * observer runs for each result the returned LiveData emits.
     */
    private fun submitLogin(view: View) {
        val dateView = view.findViewById<LorlaLiaEditText>(R.id.dateField)
        dateView.isEnabled = false
        val lastNameView = view.findViewById<LorlaLiaEditText>(R.id.lastNameField)
        lastNameView.isEnabled = false
        val lastname = lastNameView.text.toString()
        if (date != null || lastname.isNotEmpty()) {
            // Observing with viewLifecycleOwner stops updates once the view is destroyed;
            // context!! throws if the fragment is detached.
            mViewModel.login(context!!, barcode, date, lastname).observe(this.viewLifecycleOwner) {
                view.findViewById<RoundButton>(R.id.buttonContinue).stopLoading()
                view.findViewById<RoundButton>(R.id.buttonContinue).applyContinueButtonStyle()
                dateView.isEnabled = true
                lastNameView.isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            barcode = it.getString("barcode") ?: ""
        }
        // With the activity as owner, every fragment of this activity that asks for LoginViewModel
        // gets the same instance; activity!! throws while detached.
        mViewModel = ViewModelProvider(activity!!).get(LoginViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragmentBarcodeDetails, container, false)

        view.findViewById<RoundButton>(R.id.buttonContinue).applyContinueButtonStyle()
        // The picked date goes into the field that submitLogin and the text watcher check; the
        // button state is refreshed by the watcher, not by this callback.
        view.findViewById<LorlaLiaEditText>(R.id.dateField).setOnClickListener {
            (it as LorlaLiaEditText).showBirthDatePicker(DateSelectedListener { date, editText ->
                this.date = date
            })
        }
        // Passes the root view so submitLogin can look up the fields and the button itself.
        view.findViewById<RoundButton>(R.id.buttonContinue).setOnClickListener {
            submitLogin(view)
            (it as RoundButton).stopButtonLoading()
        }

        bindTextWatchers(view)

        return view
    }
    /**
     * One watcher serves both fields and recomputes validity from the current date and name rather
     * than from the changed text, so an edit in either field re-checks both conditions.
     */
    private fun bindTextWatchers(view: View) {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isValid = date != null || view.findViewById<LorlaLiaEditText>(R.id.lastNameField).text.toString().isNotEmpty()
                view.findViewById<RoundButton>(R.id.buttonContinue).setEnabledAlpha(isValid)
            }
            override fun afterTextChanged(s: Editable?) {}
        }

        view.findViewById<LorlaLiaEditText>(R.id.dateField).addTextChangedListener(textWatcher)
        view.findViewById<LorlaLiaEditText>(R.id.lastNameField).addTextChangedListener(textWatcher)
        // The watcher runs only on a later text change, so without this the button keeps whatever
        // look applyContinueButtonStyle gave it.
        view.findViewById<RoundButton>(R.id.buttonContinue).setEnabledAlpha(false)
    }


    override val background: Background get() = Background.BACKGROUND_C

    /**
     * Zero, because onCreateView inflates the layout itself.
     */
    override val layoutResId: Int get() = 0

    override fun isSocialLoginEnabled(): Boolean = false
    override fun isEmailLoginEnabled(): Boolean = true

    override val titleResId: Int get() = 0
}
