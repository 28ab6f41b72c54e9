/*
 * Collects an email address on a login screen and sends it to the shared WelcomeViewModel's
 * forgotPassword request. The field can be prefilled from the "email" argument, and a text watcher
 * keeps the continue button disabled until the field is non-empty and either passes isValidEmail
 * or hasCustomBrand holds. A click starts the button animation and observes the request. On any
 * result it resets the button and fields and shows a one-button dialog.
 */
package app.login

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.resources.StringRes
import app.ui.forms.hasCustomBrand
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

class EmailFragment : AuthBaseFragment() {

    /**
     * Scoped to the activity, so this fragment shares one instance with the other login fragments
     * that obtain it the same way.
     */
    private lateinit var viewModel: WelcomeViewModel

    companion object Factory {
        /**
         * The email is read back under the same "email" key in onViewCreated to prefill the field.
         */
        fun newInstance(emailText: String): EmailFragment {
            return EmailFragment().apply {
                arguments = Bundle().apply {
                    putString("email", emailText)
                }
            }
        }
    }

    override val layoutResId: Int get() = 0
    override val titleResId: Int get() = R.string.title_email
    override fun isEmailLoginEnabled(): Boolean = true
    /**
     * True only while the continue button shows its loading state, and false when the view does
     * not exist yet.
     */
    override fun isSocialLoginEnabled(): Boolean = view?.findViewById<RoundButton>(R.id.button_continue)?.isLoading() ?: false
    override val background: Background get() = Background.BACKGROUND_C

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(WelcomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val checkableViews = listOf(requireView().findViewById<LorlaLiaEditText>(R.id.edit_email))
        val continueButton = requireView().findViewById<RoundButton>(R.id.button_continue)
        continueButton.applyContinueButtonStyle()
        // The button starts disabled, and only the watcher below can enable it.
        continueButton.setEnabledAlpha(false)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!requireView().findViewById<LorlaLiaEditText>(R.id.edit_email).text.isNullOrEmpty() && (isValidEmail(requireView().findViewById<LorlaLiaEditText>(R.id.edit_email).text.toString()) || hasCustomBrand(this@EmailFragment))) {
                    requireView().findViewById<RoundButton>(R.id.button_continue).setEnabledAlpha(true)
                } else if (requireView().findViewById<RoundButton>(R.id.button_continue)!!.isEnabled) {
                    requireView().findViewById<RoundButton>(R.id.button_continue).setEnabledAlpha(false)
                }
            }
        }

        // The watcher is added before setText, so the prefilled email goes through the same check
        // and can enable the button at once. A missing argument leaves the field empty.
        val emailEditText = requireView().findViewById<LorlaLiaEditText>(R.id.edit_email).apply {
            addTextChangedListener(watcher)
            setText(arguments?.getString("email"))
        }

        requireView().findViewById<RoundButton>(R.id.button_continue).setOnClickListener { v ->
            (v as RoundButton).startContinueAnimation(checkableViews)
            // Each click observes a new LiveData from forgotPassword, with the fragment itself as
            // lifecycle owner.
            viewModel.forgotPassword(requireContext(), emailEditText.text.toString()).observe(this) { result ->
                onEmailValidated(v, checkableViews, result)
            }
        }
    }

    /**
     * The result is not inspected: success and failure both reset the button and fields and show
     * the same dialog.
     */
    private fun onEmailValidated(button: RoundButton, checkableViews: List<View>, result: Resource2<*>) {
        button.enableFieldsAndResetButton(checkableViews)
        androidx.appcompat.app.AlertDialog.Builder(requireContext(), StringRes.appNameString)
            .setMessage(R.string.dialog_email_text)
            .setPositiveButton(getString(R.string.dialog_button), ::onDialogDismissed)
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference. The
     * dialog closes on its own after the button is pressed.
     */
    private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
        // No action needed
    }
}
