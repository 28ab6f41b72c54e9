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
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.StringRes
import app.resources.ViewIds
import forms.hasCustomBrand
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

/**
 * Email entry step. Continue is enabled only for a non-empty valid address, or for any non-empty
 * text when a custom brand applies.
 */
class EmailFragment : AuthBaseFragment() {

    private lateinit var viewModel: ProfileViewModel

    companion object Factory {
        fun newInstance(emailText: String): EmailFragment {
            return EmailFragment().apply {
                // The email is stored in arguments so it survives recreation, unlike fields set
                // directly on the instance.
                arguments = Bundle().apply {
                    putString("email", emailText)
                }
            }
        }
    }

    override fun getLayoutResId(): Int = 0
    override fun getTitleResId(): Int = StringIds.title_email
    override fun isEmailLoginEnabled(): Boolean = true
    override fun isSocialLoginEnabled(): Boolean = view?.findViewById<RoundButton>(ViewIds.button_continue)?.isAnimating() ?: false
    override fun getBackground(): Background = Background.BACKGROUND_C

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val checkableViews = listOf(requireView().findViewById<LorlaLiaEditText>(ViewIds.edit_email))
        val continueButton = requireView().findViewById<RoundButton>(ViewIds.button_continue)
        applyContinueButtonStyle(continueButton)
        // The button starts disabled. The watcher below enables it once the text qualifies.
        setEnabledAlpha(continueButton, false)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!requireView().findViewById<LorlaLiaEditText>(ViewIds.edit_email).text.isNullOrEmpty() && (isValidEmail(requireView().findViewById<LorlaLiaEditText>(ViewIds.edit_email).text.toString()) || hasCustomBrand(this@EmailFragment))) {
                    setEnabledAlpha(requireView().findViewById<RoundButton>(ViewIds.button_continue), true)
                } else if (requireView().findViewById<RoundButton>(ViewIds.button_continue)!!.isEnabled) {
                    setEnabledAlpha(requireView().findViewById<RoundButton>(ViewIds.button_continue), false)
                }
            }
        }

        val emailEditText = requireView().findViewById<LorlaLiaEditText>(ViewIds.edit_email).apply {
            // The watcher is attached before setText, so a prefilled valid email enables the
            // button immediately.
            addTextChangedListener(watcher)
            setText(arguments?.getString("email"))
        }

        requireView().findViewById<RoundButton>(ViewIds.button_continue).setOnClickListener { v ->
            startContinueAnimation(v as RoundButton, checkableViews)
            // This observes with the fragment as owner, not viewLifecycleOwner, so an observer
            // added on each click can outlive the view.
            viewModel.checkEmailRegistration(requireContext(), emailEditText.text.toString()).observe(this) { result ->
                onEmailValidated(v, checkableViews, result)
            }
        }
    }

    /**
     * The same dialog is shown whatever the result is. The fields are re-enabled first so the
     * screen is usable once it closes.
     */
    private fun onEmailValidated(button: RoundButton, checkableViews: List<View>, result: Resource2) {
        enableFieldsAndResetButton(button, checkableViews)
        androidx.appcompat.app.AlertDialog.Builder(requireContext(), StringRes.appNameString)
            .e(StringIds.dialog_email_text)
            .h(getString(StringIds.dialog_button), ::onDialogDismissed)
            .b(true)
            .create()
            .show()
    }

    private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
        // No action needed
    }
}
