/*
 * Runs the signup screen: it collects name, email, password, phone, birth date, gender and picture
 * into one UserModel and hands that model to the host activity once it passes checks. Submitting
 * copies the field text into the model, checks the email format and then, unless hasCustomBrand()
 * is true, asks the activity-scoped WelcomeViewModel whether the email is already registered. The
 * model is shared and changed by the form, the date picker callbacks, the gender list dialog
 * callback and the nested image picker listener. The lifecycle order matters: onAttach sets the
 * listener, onCreate gets the view model, and onCreateView inflates the view, wires the handlers
 * and builds the image picker that later activity and permission results are forwarded to.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import app.dialogs.ListDialogFragment
import app.ext.getDimenPx
import app.format.ValueFormatter
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.appendOptionalHint
import app.ui.forms.genderLabel
import app.ui.forms.hasCustomBrand
import app.ui.forms.launchImageSource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import com.solnotor.lorlalia.sdk.android.login.ui.utils.ImageSources
import com.squareup.picasso.Picasso
import imagepicker.ImageSourceActions
import imagepicker.ImageSourceListener
import java.util.Calendar
import java.util.Date

/**
 * Acts as the ListDialogCallback, so the gender and image-source list dialogs report their choice
 * back here, told apart by their tag string.
 */
class SignupFragment : AuthBaseFragment(), ListDialogFragment.ListDialogCallback {

    /**
     * The host activity must implement this, or onAttach throws a RuntimeException.
     */
    interface Listener {
        /**
         * Called with the filled-in model only after the email passes the format check and, when
         * there is no custom brand, the in-use check.
         */
        fun onSignupComplete(userModel: UserModel)
    }

    // ImageSourceListener
    class ImagePickerListener(
        private val activity: Activity,
        private val fragment: SignupFragment
    ) : ImageSourceListener {
        /**
         * Shows the picked image right away through Picasso, then loads its content through the
         * view model; the observer is bound to the view lifecycle, so it stops when the fragment
         * view is destroyed.
         */
        override fun onPictureSelected(imageUri: Uri) {

            // Load image
            Picasso.with(activity).load(imageUri).into(
                activity.findViewById<BezelImageView>(R.id.cell_image)
            )

            // Load image content
            fragment.viewModel.loadPictureContent(
                fragment.requireContext(),
                imageUri
            ).observe(fragment.viewLifecycleOwner) {
                onPictureFetched(fragment, it)
            }
        }

        override fun onPictureError() {
            Toast.makeText(
                fragment.context,
                activity.getString(R.string.lorlalia_login_user_picture_error),
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * A null resource or null data sets pictureContent to null; if the fragment has no user
         * yet, nothing is stored.
         */
        private fun onPictureFetched(fragment: SignupFragment, resource: Resource2<String>?) {
            fragment.user?.pictureContent = resource?.data
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; calls made while it is null are skipped by the safe
     * call.
     */
    private var listener : Listener? = null

    /**
     * Obtained with the activity as owner, so the same instance is shared with other fragments of
     * that activity.
     */
    private lateinit var viewModel : WelcomeViewModel
    /**
     * Comes from newInstance before the view exists, or is created empty in onCreateView; the form
     * and pickers write into it.
     */
    private var user : UserModel? = null
    private lateinit var rootView : View
    /**
     * Created in onCreateView only when an activity is present; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imagePicker : ImageSourceActions
    /**
     * Holds six fields; the phone field is not among them, so the continue button's watchers and
     * enable/disable logic do not cover it.
     */
    private var formFields = listOf<LorlaLiaEditText>()

    private fun submitForm() {
        // Without a model there is nothing to submit, and the method returns silently.
        val user = user ?: return

        // Only the names are trimmed, so an email typed with a trailing space reaches isValidEmail
        // with that space.
        user.apply {
            firstName = rootView.findViewById<LorlaLiaEditText>(R.id.firstNameEditText).text
                .toString()
                .trim()
            lastName = rootView.findViewById<LorlaLiaEditText>(R.id.lastNameEditText).text
                .toString()
                .trim()
            email = rootView.findViewById<LorlaLiaEditText>(R.id.emailEditText).text.toString()
            password = rootView.findViewById<LorlaLiaEditText>(R.id.passwordEditText).text.toString()
            phoneNumber = rootView.findViewById<LorlaLiaEditText>(R.id.mobilePhoneEditText).text.toString()
        }

        // On a bad format, re-enables the fields and resets the button animation started in
        // onContinueClick, then puts the error on the email field and focuses it.
        if (!isValidEmail(user.email)) {
            val continueButton  = requireView().findViewById<RoundButton>(R.id.button_continue)
            continueButton.enableFieldsAndResetButton(formFields)
            rootView.findViewById<LorlaLiaEditText>(R.id.emailEditText).apply {
                error = getString(R.string.lorlalia_login_signup_email_error)
                requestFocus()
            }
            return
        }

        // With a custom brand, the remote in-use check is skipped and the model goes straight to
        // the listener.
        if (hasCustomBrand()) {
            listener?.onSignupComplete(user)
            return
        }

        // Check if email already exists
        viewModel.checkEmailExists(requireContext(), user.email).observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                // Ok, email not in use, signup
                if (it.data == false)
                    listener?.onSignupComplete(user)
                else {
                    val continueButton  = requireView().findViewById<RoundButton>(R.id.button_continue)
                    continueButton.enableFieldsAndResetButton(formFields)
                    // Email in use
                    rootView.findViewById<LorlaLiaEditText>(R.id.emailEditText).apply {
                        error = getString(R.string.lorlalia_login_email_exists_error)
                        requestFocus()
                    }
                }
            } else if (it.status == Status.ERROR) {
                val continueButton  = requireView().findViewById<RoundButton>(R.id.button_continue)
                continueButton.enableFieldsAndResetButton(formFields)
                Toast.makeText(
                    context,
                    getString(R.string.lorlalia_login_signup_service_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Restores the names, email, gender and birth date from the model; the password and phone
     * fields are not filled.
     */
    private fun bindUserModel(userModel: UserModel) {
        rootView.findViewById<LorlaLiaEditText>(R.id.firstNameEditText).setText(userModel.firstName)
        rootView.findViewById<LorlaLiaEditText>(R.id.lastNameEditText).setText(userModel.lastName)
        rootView.findViewById<LorlaLiaEditText>(R.id.emailEditText).setText(userModel.email)
        // The gender string is matched against the enum names; an unknown or null value shows the
        // M label while the model keeps its own value.
        rootView.findViewById<LorlaLiaEditText>(R.id.genderEditText).setText(context?.genderLabel(
            GenderTypes.values().firstOrNull { it.toString() == userModel.gender } ?: GenderTypes.M))

        // The date is shown only if it lies before today minus 16 years; a birth date 15 years ago
        // is left out of the field but stays in the model.
        userModel.dateOfBirth?.let {
            val maxDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, -16)
            }
            if (it.before(maxDate.time)) {
                rootView.findViewById<LorlaLiaEditText>(R.id.input_birth_date).setText(ValueFormatter.formatDate(
                    context,
                    it))
            }
        }
    }

    // Listeners
    private fun onContinueClick(view: View) {
        (view as? RoundButton)?.let {
            // Starts the loading animation before submitting; each failure path in submitForm
            // resets it through enableFieldsAndResetButton.
            it.startContinueAnimation(formFields)
        }
        submitForm()
    }

    /**
     * Clears focus and hides the keyboard first; the choice comes back through
     * onStringItemSelected with the tag "dialog_gender".
     */
    private fun onGenderClick(view: View) {
        focusFormAndHideKeyboard(requireView().findViewById(R.id.layout_form_container))
        showGenderPicker()
    }

    /**
     * Casts the clicked view to LorlaLiaEditText, so attaching this handler to any other view type
     * throws ClassCastException.
     */
    private fun onBirthDateClick(view: View) {
        focusFormAndHideKeyboard(requireView().findViewById(R.id.layout_form_container))
        (view as LorlaLiaEditText).showBirthDatePicker(
            object : AuthBaseFragment.DateSelectedListener {
                override fun onDateSelected(date: Date, editText: EditText) {
                    user?.dateOfBirth = date
                }
            })
    }

    /**
     * Attached to the password field: on the IME "next" action it moves focus to the birth date
     * and opens its picker, returning true to consume the action; any other action returns false
     * and keeps the default handling.
     */
    private fun onBirthDateEditorAction(view: TextView?, actionId: Int, event: KeyEvent?) = if (actionId == EditorInfo.IME_ACTION_NEXT) {
        requireView().findViewById<LorlaLiaEditText>(R.id.input_birth_date).requestFocus()
        focusFormAndHideKeyboard(requireView().findViewById(R.id.layout_form_container))
        requireView().findViewById<EditText>(R.id.input_birth_date).showBirthDatePicker(
            object : AuthBaseFragment.DateSelectedListener {
                override fun onDateSelected(date: Date, editText: EditText) {
                    user?.dateOfBirth = date
                }
            })
        true
    } else
        false

    /**
     * With a custom brand the source picker opens directly; otherwise a dialog explains the photo
     * first, offers a help link, and opens the picker on continue.
     */
    private fun onPhotoClick(view: View?) {
        if (hasCustomBrand())
            showImagePicker()
        else {
            // Display a dialog with help link
            MaterialDialog(requireContext()).show {
                // Binds the dialog to the fragment lifecycle so it is dismissed along with the
                // fragment.
                lifecycleOwner(this@SignupFragment)
                title(R.string.lorlalia_login_signup_select_photo)
                message(R.string.lorlalia_login_signup_select_photo_body)
                customView(
                    view = Button(context).apply {
                        text = getString(R.string.lorlalia_login_signup_select_help_link)
                        isAllCaps = true
                        background = null
                        gravity = Gravity.END
                        setTextColor(ContextCompat.getColor(context, R.color.lorlalia_color_divider))
                        // Auto-sizes the link text between 8 and 14 sp in 1 sp steps so it fits on
                        // its single line.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                        8,
                        14,
                        1,
                        TypedValue.COMPLEX_UNIT_SP)
                        // The padding values come from the card dimension resources, with no
                        // bottom padding.
                        val horizontalMargin =
                            getDimenPx(R.dimen.lorlalia_dimen_card_height)
                        val topMargin =
                            getDimenPx(R.dimen.lorlalia_dimen_card_width)
                        setPadding(
                            horizontalMargin, topMargin, horizontalMargin, 0
                        )
                        setOnClickListener { view1 -> onHelpLinkClick(this, this@SignupFragment, view1) }
                        maxLines = 1
                    }
                )
                positiveButton(R.string.lorlalia_login_action_continue) { showImagePicker() }
                negativeButton(R.string.lorlalia_generic_cancel)
            }
        }
    }

    /**
     * Opens the help URL from the string resources in a Custom Tab whose toolbar uses the primary
     * color.
     */
    private fun onHelpLinkClick(button: Button, fragment: SignupFragment, view: View) {
        CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(button.context, R.color.lorlalia_color_primary))
            .build()
            .launchUrl(
                button.context, Uri.parse(fragment.getString(R.string.lorlalia_login_signup_link))
            )
    }

    // Utils
    private fun createImagePicker(activity: Activity) {
        // Wraps ImagePickerListener so that selected pictures flow back into this fragment's image
        // view and user model.
        imagePicker = ImageSourceActions(activity,
            ImagePickerListener(
                activity,
                this
            )
        )
            .withColors(
                R.color.lorlalia_color_divider,
                R.color.lorlalia_color_default
            )
    }

    // ListDialogCallback
    override fun onParcelableItemSelected(tag: String?, extras: Bundle?, item: Parcelable?) {
        // The selected list item is cast to ImageSources and used to launch the matching image
        // source.
        if ("dialog_image" == tag) {
            launchImageSource(imagePicker, item as ImageSources)
        }
    }

    override fun onStringItemSelected(tag: String?, extras: Bundle?, value: String?) {
        // The value is an enum name; it is stored as the enum's toString and shown through its
        // localized label.
        if ("dialog_gender" == tag) {
            val gender = GenderTypes.valueOf(value ?: "")
            user?.gender = gender.toString()
            requireView().findViewById<LorlaLiaEditText>(R.id.genderEditText).setText(context?.genderLabel(gender))
        }
    }

    override fun onDialogCancel(tag: String?, extras: Bundle?) {
    }

    // User overrides
    override val layoutResId: Int
        get() = 0

    override val titleResId: Int
        get() = R.string.lorlalia_login_signup_title

    override val background: Background
        get() = Background.BACKGROUND_C

    override fun isEmailLoginEnabled(): Boolean = true
    /**
     * Reports whether the continue button is currently loading, and false when the view does not
     * exist.
     */
    override fun isSocialLoginEnabled(): Boolean {
        val continueButton  = view?.findViewById<RoundButton>(R.id.button_continue)
        return continueButton?.isLoading() ?: false
    }

    // LifeCycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener)
            listener = context
        else
            throw RuntimeException("$context must implement SignupFragment.Listener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity as the ViewModel owner, so state such as loaded picture content
        // outlives this fragment.
        viewModel = ViewModelProvider(requireActivity())[WelcomeViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container, because the fragment manager adds the view
        // itself.
        rootView = inflater.inflate(R.layout.auth_fragment_signup, container, false)

        // Optional label
        val phoneLayout = rootView.findViewById<TextInputLayout>(R.id.input_layout_phone)
        appendOptionalHint(phoneLayout)

        // Form; store all fields in a list (for related logic)
        formFields = listOf(
            rootView.findViewById(R.id.firstNameEditText),
            rootView.findViewById(R.id.lastNameEditText),
            rootView.findViewById(R.id.emailEditText),
            rootView.findViewById(R.id.passwordEditText),
            rootView.findViewById(R.id.input_birth_date),
            rootView.findViewById(R.id.genderEditText))

        rootView.findViewById<LorlaLiaEditText>(R.id.passwordEditText)
            .setOnEditorActionListener { v, id, e -> onBirthDateEditorAction(v, id, e) }

        rootView.findViewById<LorlaLiaEditText>(R.id.input_birth_date).setOnClickListener { this.onBirthDateClick(it) }

        rootView.findViewById<LorlaLiaEditText>(R.id.genderEditText).setOnClickListener { this.onGenderClick(it) }

        rootView.findViewById<RoundButton>(R.id.button_continue).apply {
            this.applyContinueButtonStyle()
            this.bindFieldWatchers(formFields)
            setOnClickListener { v -> onContinueClick(v) }
        }

        rootView.findViewById<BezelImageView>(R.id.cell_image).setOnClickListener { this.onPhotoClick(it) }

        // A model that already exists, whether passed to newInstance or kept from an earlier view
        // of this instance, is written back into the fields; otherwise an empty one is created.
        this.user?.let {
            bindUserModel(it)
        } ?: run {
            user = UserModel()
        }

        activity?.let { createImagePicker(it) }
        return rootView
    }

    /**
     * Re-enables the button and fields on every resume, so returning from the image picker or
     * another screen leaves the form usable.
     */
    override fun onResume() {
        super.onResume()
        val continueButton  = requireView().findViewById<RoundButton>(R.id.button_continue)
        continueButton.enableButtonAndFields(formFields)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the picker receives camera or gallery output; imagePicker must
        // already be created.
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results so the picker can continue once permission is granted or
        // denied.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults)
    }
    // End lifecycle

    companion object {
        /**
         * Sets the model before any view exists, so onCreateView fills the form from it.
         */
        fun newInstance(userModel: UserModel) = SignupFragment().apply { user = userModel }
    }
}
