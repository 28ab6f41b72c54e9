/*
 * Profile editing screen. It loads the user through a WelcomeViewModel shared with the activity
 * and fills the form from it. Picker callbacks write birth date, gender and picture content
 * straight into that user object. Continue copies the nickname in and sends the whole object to
 * checkAccountStatus. The image picker depends on this fragment forwarding activity and permission
 * results, and the Continue button's loading state drives whether the form fields are enabled.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import app.dialogs.ListDialogFragment
import app.ext.getDimenPx
import imagepicker.ImagePickerListener
import imagepicker.ImageSourceActions
import com.solnotor.lorlalia.v2.utils.extension.loadUri
import com.solnotor.lorlalia.v2.utils.extension.loadUrlOrPlaceholder
import app.util.MathUtils
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.appendOptionalHint
import app.ui.forms.genderLabel
import app.ui.forms.hasCustomBrand
import app.ui.forms.launchImageSource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.core.utils.UnitConverter
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import com.solnotor.lorlalia.sdk.android.login.ui.utils.ImageSources
import java.util.Calendar
import java.util.Date

/**
 * Profile screen: edit nickname, birth date, gender, height, weight and picture.
 */
class ProfileFragment : AuthBaseFragment(), ListDialogFragment.ListDialogCallback {

    /**
     * Zero because onCreateView inflates fragment_profile itself rather than relying on the base
     * class.
     */
    override val layoutResId = 0 // the layout is inflated in onCreateView
    override val titleResId get() = R.string.hola_edit_profile
    override val background get() = Background.BACKGROUND_C
    /**
     * Reports true only while the Continue button shows loading; before the view exists it returns
     * false.
     */
    override fun isSocialLoginEnabled() = view?.findViewById<RoundButton>(R.id.button_continue)?.isLoading() ?: false
    override fun isEmailLoginEnabled() = false

    /**
     * Assigned in onCreateView, so the result callbacks below must not arrive before the view has
     * been created or this access throws.
     */
    private lateinit var imagePicker: ImageSourceActions
    /**
     * Scoped to the activity, so every fragment in that activity gets this same instance.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(WelcomeViewModel::class.java) }
    /**
     * Stays null until fetchUser succeeds. Until then, birth date, gender and picture edits are
     * dropped by the safe calls, and saveProfile does nothing.
     */
    private var user: UserModel? = null
    private var isEditMode = false

    /**
     * The four fields disabled and re-enabled together with the Continue button; height is left
     * out, matching its optional hint.
     */
    private var formFields: List<LorlaLiaEditText> = emptyList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on so the picker can finish a camera or gallery flow it started.
        imagePicker.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Set only through create and forwarded unchanged to checkAccountStatus.
     */
    private var allowSkip = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)

        viewModel.fetchUser(requireContext()).observe(viewLifecycleOwner, object : ResourceObserver<UserModel>() {
            override fun onSuccess(value: UserModel) {
                user = value
                // The user field must be assigned first, because bindFormFields reads height,
                // weight and the measurement system from this.user rather than from its parameter.
                bindFormFields(value)
                // Re-enables the fields that were disabled while the request was loading.
                this@ProfileFragment.view?.findViewById<RoundButton>(R.id.button_continue)?.let { btn ->
                    btn.enableFieldsAndResetButton(formFields)
                }
            }

            override fun onError(value: UserModel?, message: String) {
                this@ProfileFragment.view?.findViewById<RoundButton>(R.id.button_continue)?.let { btn ->
                    btn.enableFieldsAndResetButton(formFields)
                }
                // A failed load resets the button and then closes the hosting activity.
                activity?.finish()
            }

            override fun onLoading() {
                // Shows the load on the Continue button, which also makes isSocialLoginEnabled
                // return true.
                this@ProfileFragment.view?.findViewById<RoundButton>(R.id.button_continue)?.showLoading()
            }
        })

        val ctxActivity = requireActivity()
        imagePicker = ImageSourceActions(
            ctxActivity,
            object : ImagePickerListener {
                override fun onFailure() {
                    Toast.makeText(context, getString(R.string.hola_unable_to_access_file), Toast.LENGTH_SHORT).show()
                }

                override fun onImageSelected(imageUri: Uri) {
                    // The preview is shown at once from the local URI. The encoded content is
                    // loaded separately and stored only on success, and only if the user has
                    // loaded.
                    requireView().findViewById<ImageView>(R.id.cell_image).loadUri(imageUri)
                    viewModel.loadPictureContent(requireContext(), imageUri).observe(viewLifecycleOwner, object : ResourceObserver<String>() {
                        override fun onSuccess(value: String) {
                            user?.pictureContent = value
                        }
                    })
                }
            },
        ).withColors(
            R.color.dividerColor,
            R.color.primaryColor,
        )

        // Marks the height input as optional, consistent with its absence from formFields.
        view.findViewById<TextInputLayout>(R.id.input_layout_height).appendOptionalHint()

        formFields = listOf(
            view.findViewById<LorlaLiaEditText>(R.id.et_nickname),
            view.findViewById<LorlaLiaEditText>(R.id.et_birth_date),
            view.findViewById<LorlaLiaEditText>(R.id.input_gender),
            view.findViewById<LorlaLiaEditText>(R.id.et_weight),
        )

        // Continue button
        view.findViewById<RoundButton>(R.id.button_continue).let { button ->
            button.applyContinueButtonStyle()
            // Watchers are attached only to the four fields in formFields.
            button.bindFieldWatchers(formFields)
            button.setOnClickListener {
                // The nickname is read at click time. The other values were already written into
                // user by their pickers.
                val nicknameStr = view.findViewById<LorlaLiaEditText>(R.id.et_nickname).text.toString()
                saveProfile(it as RoundButton, nicknameStr)
            }
        }

        // Birth date
        view.findViewById<LorlaLiaEditText>(R.id.et_birth_date).setOnClickListener { editText ->
            focusFormAndHideKeyboard(requireView().findViewById(R.id.layout_form_container))
            (editText as LorlaLiaEditText).showBirthDatePicker(
                object : DateSelectedListener {
                    override fun onDateSelected(date: Date, editText: EditText) {
                        // Only the model is updated here.
                        user?.dateOfBirth = date
                    }
                },
                Calendar.getInstance().apply {
                    // The picker opens on the stored birth date, or on the current date when none
                    // is set.
                    user?.dateOfBirth?.let { time = it }
                },
            )
        }

        // Gender
        view.findViewById<LorlaLiaEditText>(R.id.input_gender).setOnClickListener {
            // Moves focus to the form container and hides the keyboard before the dialog appears.
            focusFormAndHideKeyboard(requireView().findViewById(R.id.layout_form_container))
            showGenderPicker()
        }

        // Profile image: without a picture or custom brand, a notice dialog comes first
        view.findViewById<BezelImageView>(R.id.cell_image).setOnClickListener {
            // Goes straight to the picker when a custom brand applies or a non-blank picture URL
            // exists. A null user gives a null URL, so the notice dialog is shown instead.
            if (hasCustomBrand(this) || !user?.pictureUrl.isNullOrBlank()) {
                showImagePicker()
            } else {
                val dialog = MaterialDialog(context!!)
                // Ties the dialog to this fragment's lifecycle.
                dialog.lifecycleOwner(this)
                dialog.title(R.string.hola_picture_title)
                dialog.message(R.string.hola_picture_message)
                val button = Button(dialog.context).apply {
                    text = getString(R.string.hola_disclaimer)
                    setAllCaps(true)
                    background = null
                    gravity = Gravity.END
                    setTextColor(ContextCompat.getColor(context, R.color.dividerColor))
                    // Text auto-sizes from 8 to 14 sp in 1 sp steps (unit 2 is scaled pixels), so
                    // together with maxLines 1 the disclaimer shrinks to fit on one line.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 14, 1, 2)
                    val horizontalPadding = getDimenPx(R.dimen.dialogButtonHorizontalPadding)
                    setPadding(horizontalPadding, getDimenPx(R.dimen.dialogButtonTopPadding), horizontalPadding, 0)
                    setOnClickListener {
                        // Opens the disclaimer URL in a Custom Tab with a themed toolbar.
                        CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(context, R.color.customTabColor))
                            .build()
                            .launchUrl(context, Uri.parse(getString(R.string.hola_disclaimer_url)))
                    }
                    maxLines = 1
                }
                dialog.customView(view = button)
                // Continue proceeds to the image picker; Skip only dismisses the dialog.
                dialog.positiveButton(R.string.hola_continue) { showImagePicker() }
                dialog.negativeButton(R.string.hola_skip)
                dialog.show()
            }
        }

        // Height
        view.findViewById<LorlaLiaEditText>(R.id.et_height)?.let { it.setupHeightEditText(user) }

        // Weight
        view.findViewById<LorlaLiaEditText>(R.id.et_weight)?.let { it.setupWeightEditText(user) }

        return view
    }

    /** Fills the form from the loaded user, converting height and weight to imperial units when needed. */
    private fun bindFormFields(user: UserModel) {
        // Runs the height and weight setup again now that this.user is set; during onCreateView
        // the user was usually still null.
        view?.findViewById<LorlaLiaEditText>(R.id.et_height)?.let { it.setupHeightEditText(this.user) }
        view?.findViewById<LorlaLiaEditText>(R.id.et_weight)?.let { it.setupWeightEditText(this.user) }

        user.pictureUrl?.let {
            view?.findViewById<BezelImageView>(R.id.cell_image)?.let { imageView ->
                imageView.loadUrlOrPlaceholder(it, R.drawable.profilePlaceholder)
            }
        }
        view?.findViewById<LorlaLiaEditText>(R.id.et_nickname)?.setText(user.nickname)
        // Formats the date in the device's long date format.
        user.dateOfBirth?.let { date ->
            view?.findViewById<LorlaLiaEditText>(R.id.et_birth_date)?.setText(
                DateFormat.getLongDateFormat(context).format(date.time),
            )
        }
        view?.findViewById<LorlaLiaEditText>(R.id.input_gender)?.let { editText ->
            val gender = GenderTypes.values().firstOrNull { it.toString() == user.gender } ?: GenderTypes.M
            editText.setText(genderLabel(editText.context, gender))
        }

        // Only an explicit false selects imperial units; a null flag takes the metric branch.
        if (this.user?.measurementSystemMetric == false) {
            this.user?.weight?.let { weightKg ->
                val lbs = UnitConverter.convert(
                    MeasurementUnitTypes.Kg,
                    MeasurementUnitTypes.Lbs,
                    weightKg.toDouble(),
                )
                view?.findViewById<LorlaLiaEditText>(R.id.et_weight)?.let { it.setWeightText(this.user, lbs) }
            }
            this.user?.height?.let { heightCm ->
                val feet = UnitConverter.convert(
                    MeasurementUnitTypes.Cm,
                    MeasurementUnitTypes.Feet,
                    heightCm.toDouble(),
                )
                // Converts the fractional part of the feet into inches. For example, 170 cm is
                // about 5.577 ft; 5.577 minus 5 leaves 0.577 ft, which is about 6.93 in. Both the
                // feet and inches values are passed on.
                val inches = UnitConverter.convert(
                    MeasurementUnitTypes.Feet,
                    MeasurementUnitTypes.Inches,
                    feet - MathUtils.floor(feet),
                )
                view?.findViewById<LorlaLiaEditText>(R.id.et_height)?.let { it.setHeightText(this.user, feet, inches) }
            }
        } else {
            this.user?.weight?.let { weightKg ->
                view?.findViewById<LorlaLiaEditText>(R.id.et_weight)?.let { it.setWeightText(this.user, weightKg.toDouble()) }
            }
            this.user?.height?.let { heightCm ->
                view?.findViewById<LorlaLiaEditText>(R.id.et_height)?.let { it.setHeightText(this.user, heightCm.toDouble()) }
            }
        }
    }

    private fun saveProfile(button: RoundButton, nickname: String) {
        // Silently returns if the user never loaded.
        val u = user ?: return
        u.nickname = nickname
        // Only the request state is used here; the returned map's contents are ignored.
        viewModel.checkAccountStatus(requireContext(), u, allowSkip, isEditMode).observe(
            viewLifecycleOwner,
            object : ResourceObserver<HashMap<String, Boolean>>() {
                override fun onSuccess(value: HashMap<String, Boolean>) {
                    button.enableFieldsAndResetButton(formFields)
                }

                override fun onError(value: HashMap<String, Boolean>?, message: String) {
                    button.enableFieldsAndResetButton(formFields)
                }

                override fun onLoading() {
                    // Blocks edits and repeated taps while the request is pending.
                    button.disableButtonAndFields(formFields)
                }
            },
        )
    }

    /**
     * Cancelling a list dialog leaves the form unchanged.
     */
    override fun onDialogCancel(requestTag: String?, data: Bundle?) {}
    override fun onStringItemSelected(requestTag: String?, data: Bundle?, item: String?) {
        if (requestTag == "dialog_gender") {
            // The item must be the exact name of a GenderTypes constant; a null item becomes an
            // empty string, which valueOf rejects with IllegalArgumentException.
            val gender = GenderTypes.valueOf(item ?: "")
            // Stores the constant's toString, the same form that bindFormFields matches against.
            user?.gender = gender.toString()
            view?.findViewById<LorlaLiaEditText>(R.id.input_gender)?.let { editText ->
                editText.setText(genderLabel(editText.context, gender))
            }
        }
    }

    override fun onParcelableItemSelected(requestTag: String?, data: Bundle?, item: Parcelable?) {
        if (requestTag == "dialog_image") {
            // The image dialog must deliver ImageSources items, or the cast throws
            // ClassCastException.
            launchImageSource(imagePicker, item as ImageSources)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets the picker continue its flow once the permission answer arrives.
        imagePicker.handleRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Restores the button and fields on return, for example from the picker or a Custom Tab.
        requireView().findViewById<RoundButton>(R.id.button_continue).enableButtonAndFields(formFields)
    }

    companion object {
        /**
         * The flags are set on the new instance before the caller attaches it.
         */
        fun create(allowSkip: Boolean, isEditMode: Boolean) = ProfileFragment().apply {
            this.allowSkip = allowSkip
            this.isEditMode = isEditMode
        }
    }
}
