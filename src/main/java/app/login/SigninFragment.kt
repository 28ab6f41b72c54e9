/*
 * Shows an email-and-password sign-in screen and enables its continue button only once both fields
 * pass simple checks. It then asks the shared WelcomeViewModel to log in and restores the inputs
 * when the result arrives. The host activity must implement SigninListener, and taps on the social
 * buttons, on the email body text and on the email field's end icon are forwarded to it rather
 * than handled here. An optional email argument is read in onCreate and written into the field
 * during onCreateView. The loading state of the three buttons is reported through
 * isSocialLoginEnabled.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.hasCustomBrand
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

class SigninFragment : AuthBaseFragment() {

	companion object {
		fun newInstance(): SigninFragment {
			return SigninFragment()
		}

		/**
		 * Stores the email under the "email" key that onCreate reads back, so the field opens
		 * pre-filled.
		 */
		fun newInstanceWithEmail(email: String): SigninFragment {
			val fragment = SigninFragment()
			val args = Bundle()
			args.putString("email", email)
			fragment.arguments = args
			return fragment
		}
	}

	override val background: Background = Background.BACKGROUND_C

	/**
	 * Holds the email and password fields, in that order; onCreateView replaces the list, and it
	 * is passed to the button helpers that disable or re-enable the fields.
	 */
	private var inputFields: List<LorlaLiaEditText> = ArrayList()

	/**
	 * Changed only through the fragment argument in onCreate or through updateEmail.
	 */
	var email: String = ""
		private set

	//Set to 0 to implement the abstract members
	override val titleResId: Int = 0
	override val layoutResId: Int = 0

	interface SigninListener {
		fun onFacebookSignIn()
		fun onEmailSubmitted(email: String)
		fun onPasswordTouched()
		fun onGoogleSignIn()
	}

	private var listener: SigninListener? = null

	private lateinit var rootView: View


	private lateinit var mViewModel: WelcomeViewModel

	/**
	 * Fails at attach time when the host cannot receive callbacks, instead of silently dropping
	 * taps later.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is SigninListener) {
			listener = context
		}
		else {
			throw RuntimeException("$context must implement SigninFragment.Listener")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A missing key leaves email empty rather than null.
		arguments?.let {
			email = it.getString("email").orEmpty()
		}

		//Create ViewModel Instance
		mViewModel = ViewModelProvider(activity!!).get(WelcomeViewModel::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		rootView = inflater.inflate(R.layout.fragment_signin, container, false)

		inputFields = arrayOf(
				rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email),
				rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_password)
		).asList()

		// Needs rootView assigned above, because updateEmail writes into the inflated field.
		updateEmail(email)

		// When the flag is off, the email field's compound drawables are cleared, so no end icon
		// is shown.
		if (resources.getBoolean(R.bool.app_sign_in_fragment_hide_keyboard_on_password_touch_enable)) {
			//Touches on the end drawable of the email field are forwarded to the listener
			rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).setOnTouchListener { v, event ->
				onPasswordTouched(v, event)
			}
		}
		else {
			rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).setCompoundDrawables(null, null, null, null)
		}

		val googleButton = rootView.findViewById<RoundButton>(R.id.button_continue_google)
		val facebookButton = rootView.findViewById<RoundButton>(R.id.button_continue_facebook)
		setupSocialButtons(googleButton, facebookButton)

		val continueButton = rootView.findViewById<RoundButton>(R.id.button_continue)

		continueButton.applyContinueButtonStyle()
		// The watcher looks the fields up from the button's root view, and bindTextWatchers starts
		// with the button disabled.
		bindTextWatchers(continueButton, inputFields, continueButton.rootView)

		val emailHint = resources.getString(R.string.email_hint)
		if(emailHint.isNotBlank()) rootView.findViewById<TextInputLayout>(R.id.text_input_email).hint = emailHint

		// Tapping the email body text submits whatever is currently typed in the email field.
		rootView.findViewById<LorlaLiaTextView>(R.id.text_body_email).setOnClickListener(this::onEmailSubmitButtonClicked)

		rootView.findViewById<RoundButton>(R.id.button_continue_facebook).setOnClickListener(this::onFacebookButtonClicked)
		rootView.findViewById<RoundButton>(R.id.button_continue_google).setOnClickListener(this::onGoogleButtonClicked)
		rootView.findViewById<RoundButton>(R.id.button_continue).setOnClickListener(this::onContinueButtonClicked)

		return rootView
	}

	/**
	 * Reacts only to the finger lift, and only when rawX lies within the end drawable's width of
	 * the field's right edge; for example, with right 1000 and an icon width of 60 it fires for
	 * rawX >= 940. Returning true consumes the event.
	 */
	private fun onPasswordTouched(view: View, event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_UP) {
			if (event.rawX >= rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).right - rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).compoundDrawables[2].bounds.width()) {
				listener?.onPasswordTouched()
				return true
			}
		}
		return false
	}

	private fun onEmailSubmitButtonClicked(view: View) {
		listener?.onEmailSubmitted(rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).text.toString())
	}

	/**
	 * Starts the request first, then animates the button and the input fields; onSignInResult
	 * undoes this when the result is emitted.
	 */
	private fun onContinueButtonClicked(view: View) {
		signIn()
		(view as RoundButton).startContinueAnimation(inputFields)
	}

	private fun onFacebookButtonClicked(view: View) {
		notifyFacebookClicked()
	}

	private fun onGoogleButtonClicked(view: View) {
		notifyGoogleClicked()
	}

	/**
	 * Reads both fields from the current view, so it must run while the view exists. The observer
	 * is tied to viewLifecycleOwner and stops when the view is destroyed.
	 */
	private fun signIn() {
		//Trigger Sign In
		mViewModel.loginWithCredentials(context!!, view!!.findViewById<LorlaLiaEditText>(R.id.edit_login_email).text.toString(), view!!.findViewById<LorlaLiaEditText>(R.id.edit_login_password).text.toString()).observe(viewLifecycleOwner) {
			onSignInResult(it)
		}
	}

	private fun notifyFacebookClicked() {
		listener?.onFacebookSignIn()
	}

	private fun notifyGoogleClicked() {
		listener?.onGoogleSignIn()
	}

	/**
	 * Every result, whatever its content, re-enables the fields and resets the button; the value
	 * itself is not inspected.
	 */
	private fun onSignInResult(result: Resource2<*>) {
		val button = view?.findViewById<RoundButton>(R.id.button_continue)

		//Re-enable fields and button
		button!!.enableFieldsAndResetButton(inputFields)
	}


	/**
	 * Restores the button and fields each time the fragment resumes, so a disabled state from an
	 * earlier attempt does not carry over.
	 */
	override fun onResume() {
		super.onResume()

		//Re-enable fields and button
		val button = view?.findViewById<RoundButton>(R.id.button_continue)
		button!!.enableButtonAndFields(inputFields)
	}

	/**
	 * Dropping the host reference keeps callbacks from reaching a detached activity.
	 */
	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	/**
	 * One watcher is shared by both fields, and it rechecks both fields on every change, not only
	 * the field that was edited.
	 */
	private class SigninTextWatcher(private val button: RoundButton, private val rootView: View, private val fragment: SigninFragment) :
			TextWatcher {

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		}

		override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
								   count: Int) {
			val passwordText = rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_password).text
			// The password needs at least 4 characters, or any non-empty value when a custom brand
			// is set; for example, "abc" passes only when hasCustomBrand() is true. The email must
			// then pass isValidEmail or, again, merely be non-empty under a custom brand.
			if (!passwordText.isNullOrEmpty() && (passwordText.length >= 4 || fragment.hasCustomBrand())) {
				val emailText = rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).text
				if (!emailText.isNullOrEmpty() && (fragment.isValidEmail(emailText.toString()) || fragment.hasCustomBrand())) {
					//valid email and password, enable button
					fragment.run { button.setEnabledAlpha(true) }
				}
				else {
					//either invalid email or empty email (assuming password is already valid), will disable button only if it's currently enabled
					if (button.isEnabled) fragment.run { button.setEnabledAlpha(false) }
				}
			}
			else {
				//either invalid password or empty password, will disable button only if it's currently enabled
				if (button.isEnabled) fragment.run { button.setEnabledAlpha(false) }
			}
		}

		override fun afterTextChanged(s: Editable?) {

		}
	}

	/***
	 * Disables the button and binds the text watcher to the input fields
	 */
	private fun bindTextWatchers(button: RoundButton, inputFields: List<LorlaLiaEditText?>, rootView: View) {
		//Disable button at first
		button.setEnabledAlpha(false)

		//Add our text watcher input fields
		val loginTextWatcher = SigninTextWatcher(button, rootView, this)

		// The same watcher instance is attached to each field; null entries are skipped.
		inputFields.forEach {
			it?.addTextChangedListener(loginTextWatcher)
		}
	}

	/**
	 * Updates both the stored email and the field. rootView must already be set, so calling this
	 * before onCreateView throws on the lateinit access.
	 */
	fun updateEmail(email: String) {
		this.email = email

		rootView.findViewById<LorlaLiaEditText>(R.id.edit_login_email).setText(email)
	}

	/**
	 * Returns true while any of the continue, Facebook or Google buttons is loading; a missing
	 * view or button counts as not loading.
	 */
	override fun isSocialLoginEnabled(): Boolean {
		val continueButton = view?.findViewById<RoundButton>(R.id.button_continue)
		val facebookButton = view?.findViewById<RoundButton>(R.id.button_continue_facebook)
		val googleButton = view?.findViewById<RoundButton>(R.id.button_continue_google)

		return continueButton?.isLoading() == true || facebookButton?.isLoading() == true || googleButton?.isLoading() == true
	}

	override fun isEmailLoginEnabled(): Boolean {
		return true
	}
}
