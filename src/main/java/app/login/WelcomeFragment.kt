/*
 * Shows the first login screen, with Google, Facebook, email and create-account choices, and
 * forwards each tap to a host activity that must implement WelcomeListener. The fragment starts no
 * sign-in itself. It styles the buttons, uses a boolean resource to decide whether the
 * create-account text is visible, and reports social-button loading through isSocialLoginEnabled.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.setBrandedText
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

class WelcomeFragment : AuthBaseFragment() {

	companion object {
		fun newInstance(): WelcomeFragment {
			return WelcomeFragment()
		}
	}

	override val background: Background = Background.BACKGROUND_B

	//Set to 0 to implement the abstract members
	override val titleResId: Int = 0
	override val layoutResId: Int = 0

	interface WelcomeListener {
		fun onEmailClicked()
		fun onFacebookClicked()
		fun onGoogleClicked()
		fun onCreateAccountClicked()
	}

	private var listener: WelcomeListener? = null

	/**
	 * Throws when the host lacks WelcomeListener, so a wrong host fails on attach rather than
	 * ignoring taps.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is WelcomeListener) {
			listener = context
		}
		else {
			throw RuntimeException("$context must implement WelcomeListener")
		}
	}

	/**
	 * Clearing the reference stops taps after detach from reaching the old activity; the notify
	 * methods then do nothing.
	 */
	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.fragment_welcome, container, false)

		setupSocialButtons(root.findViewById(R.id.button_continue_google), root.findViewById(R.id.button_continue_facebook))

		// INVISIBLE rather than GONE keeps the text's space in the layout when the flag is false;
		// the click listener is still attached below.
		val createAccountMessageVisibility = if (!resources.getBoolean(R.bool.app_welcome_fragment_need_create_account)) View.INVISIBLE else View.VISIBLE
		root.findViewById<LorlaLiaTextView>(R.id.text_create_account).visibility = createAccountMessageVisibility

		root.findViewById<RoundButton>(R.id.button_continue_facebook).setOnClickListener(this::onFacebookButtonClicked)
		root.findViewById<RoundButton>(R.id.button_continue_google).setOnClickListener(this::onGoogleButtonClicked)
		root.findViewById<RoundButton>(R.id.button_continue_email).setOnClickListener(this::onEmailButtonClicked)
		root.findViewById<LorlaLiaTextView>(R.id.text_create_account).setOnClickListener(this::onCreateAccountClicked)

		root.findViewById<LorlaLiaTextView>(R.id.text_create_account).applyTextStyle()
		root.findViewById<RoundButton>(R.id.button_continue_email).applyButtonStyle()

		//Apply branded text
		root.findViewById<LorlaLiaTextView>(R.id.text_create_account).setBrandedText()

		return root
	}

	private fun onCreateAccountClicked(view: View) {
		notifyCreateAccount()
	}

	private fun onGoogleButtonClicked(view: View) {
		notifyGoogleClicked()
	}

	private fun onFacebookButtonClicked(view: View) {
		notifyFacebookClicked()
	}

	private fun onEmailButtonClicked(view: View) {
		notifyEmailClicked()
	}

	/**
	 * Each notify helper uses a safe call, so taps that arrive while no host is attached are
	 * dropped.
	 */
	private fun notifyCreateAccount() {
		listener?.onCreateAccountClicked()
	}

	private fun notifyEmailClicked() {
		listener?.onEmailClicked()
	}

	private fun notifyFacebookClicked() {
		listener?.onFacebookClicked()
	}

	private fun notifyGoogleClicked() {
		listener?.onGoogleClicked()
	}

	/**
	 * True while either social button is loading; for example, Facebook loading with Google idle
	 * gives true. Returns false when the view or either button is missing.
	 */
	override fun isSocialLoginEnabled(): Boolean {
		val fbButton = view?.findViewById<RoundButton>(R.id.button_continue_facebook)
		val googleButton = view?.findViewById<RoundButton>(R.id.button_continue_google)
		return if (fbButton != null && googleButton != null) fbButton.isLoading() || googleButton.isLoading() else false
	}

	/**
	 * Always false here, whereas SigninFragment returns true.
	 */
	override fun isEmailLoginEnabled(): Boolean {
		return false
	}
}
