/*
 * Supplies shared form behaviour for the sign-in and profile fragments: list pickers for
 * measurement system, gender and image source, a birth date picker, and number pickers for height
 * and weight. These pickers write readable text into EditTexts and can also update a UserModel.
 * Height is always stored in centimetres and weight in kilograms. The picker layout and the text
 * branch are chosen by measurementSystemMetric, and only an explicit false selects feet/inches and
 * pounds. A continue RoundButton is kept disabled while any watched field is empty. It is
 * re-checked by a text watcher as fields change, and by an animation listener when
 * startContinueAnimation's animation ends.
 */
package com.solnotor.lorlalia.sdk.android.login.ui.features

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.style.ImageSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.exercise.BaseNetworkFragment
import app.dialogs.ListDialogFragment
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.resolveColor
import app.ext.withAlpha
import app.ui.forms.CenteredImageSpan
import app.ui.forms.decimalSeparator
import app.ui.forms.decimalTenth
import app.ui.forms.genderLabel
import app.ui.forms.imageSourceLabel
import app.ui.forms.measurementSystemLabel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.resources.ColorRes
import bottompicker.DatePickerDialog
import bottompicker.NumberPickerDialog
import bottompicker.PickerListener
import bottompicker.PickerListener2
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.core.utils.UnitConverter
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.login.ui.utils.ImageSources
import com.solnotor.lorlalia.sdk.android.ui.core.bottompicker.PickerSection
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AuthBaseFragment : BaseNetworkFragment(),
    ListDialogFragment.ListItemBinder {

    fun interface DateSelectedListener {
        fun onDateSelected(date: Date, text: EditText)
    }

    /**
     * Formats with exactly one fraction digit in the default locale, so 70.5 becomes "70.5" or
     * "70,5" depending on the device; it is used only for the metric weight text.
     */
    private val numberFormat: NumberFormat =
        NumberFormat.getInstance(Locale.getDefault()).apply {
            minimumFractionDigits = 1
            minimumIntegerDigits = 1
            maximumFractionDigits = 1
        }

    @get:LayoutRes
    abstract val layoutResId: Int

    @get:StringRes
    abstract val titleResId: Int

    abstract fun isSocialLoginEnabled(): Boolean

    abstract fun isEmailLoginEnabled(): Boolean

    abstract val background: Background

    /**
     * Each constant carries the drawable resource used as the screen background.
     */
    enum class Background(@DrawableRes val imageResource: Int) {
        BACKGROUND_B(R.drawable.backgroundB),
        BACKGROUND_C(R.drawable.backgroundC)
    }

    fun showUnitPicker() {
        // The items are passed as constant names because bindStringItem turns them back into enums
        // with valueOf, so each string must equal a constant's name.
        ListDialogFragment.newStringDialogNoTitle(
            true,
            arrayListOf(
                MeasurementSystemTypes.Metric.toString(),
                MeasurementSystemTypes.UsStandard.toString()
            ),
            R.layout.listDialogItem
        )
            .show(childFragmentManager, DIALOG_FRAGMENT_UNIT)
    }

    fun showGenderPicker() {
        // The DIALOG_FRAGMENT_GENDER tag is what bindStringItem switches on to render gender
        // labels instead of raw names.
        ListDialogFragment.newStringDialogNoTitle(
            true,
            arrayListOf(
                GenderTypes.F.toString(),
                GenderTypes.M.toString(),
                GenderTypes.O.toString()
            ),
            R.layout.listDialogItem
        )
            .show(childFragmentManager, DIALOG_FRAGMENT_GENDER)
    }

    fun showImagePicker() {
        // The items are Parcelable ImageSources, and the tag matches the DIALOG_FRAGMENT_IMAGE
        // branch of bindParcelableItem.
        ListDialogFragment.newParcelableDialogNoTitle(
            true,
            arrayListOf(ImageSources.Camera, ImageSources.Gallery),
            R.layout.listDialogItem
        )
            .show(childFragmentManager, DIALOG_FRAGMENT_IMAGE)
    }

    /**
     * Allows only dates between 120 and 16 years before today; for a current year Y, the range
     * runs from January 1 of Y-120 to today's day and month in Y-16. With no startDate, the dialog
     * opens at the youngest allowed date.
     */
    fun EditText.showBirthDatePicker(
        listener: DateSelectedListener?,
        startDate: Calendar? = null
    ) {
        val maxDate = Calendar.getInstance()
        // The age constants are negative, so adding them moves the calendar back in time.
        maxDate.add(Calendar.YEAR, DATEPICKER_MIN_AGE_YEARS)

        val minDate = Calendar.getInstance()
        minDate.add(Calendar.YEAR, DATEPICKER_MAX_AGE_YEARS)
        // Moving to day 1 of the year widens the lower bound to the start of that year instead of
        // today's day in it.
        minDate.set(Calendar.DAY_OF_YEAR, FIRST_SELECTABLE_DAY)

        context.let { ctx ->
            DatePickerDialog(
                ctx,
                BirthDatePickerListener(listener, this),
                startDate ?: maxDate,
                minDate,
                maxDate
            )
                .setTitle(getString(R.string.authBirthdayPlaceholder))
                .show()
        }
    }

    /**
     * The initial wheel positions are computed once, from the model as it is when this runs, and
     * captured by the click listener. Height is held in centimetres and truncated for the metric
     * wheel. For the imperial wheels, the inch value is split: if the converter gives 68.9 inches,
     * the feet wheel starts at 68.9 / 12 → 5 and the inch wheel at 68.9 % 12 → 8.
     */
    fun EditText.setupHeightEditText(userModel: UserModel?) {
        val heightCm = userModel?.height?.toInt() ?: DEFAULT_HEIGHT_CM

        // Two sections, a number wheel and a unit label, so the picker returns two values and
        // onConfirm reads no secondary value.
        val heightDialogSectionsMetric = arrayListOf(
            PickerSection(
                HEIGHT_CM_MIN_VALUE,
                HEIGHT_CM_MAX_VALUE,
                "",
                heightCm,
                false
            ),
            PickerSection(MeasurementUnitTypes.Cm.toString())
        )

        val heightInches =
            UnitConverter.convert(
                MeasurementUnitTypes.Cm,
                MeasurementUnitTypes.Inches,
                userModel?.height ?: DEFAULT_HEIGHT_CM.toDouble()
            )

        // Four sections (feet wheel, label, inch wheel, label), so the inch value comes back at
        // index 2.
        val heightDialogSectionsAmerican = arrayListOf(
            PickerSection(
                HEIGHT_INCHES_FEET_MIN_VALUE,
                HEIGHT_INCHES_FEET_MAX_VALUE,
                "",
                (heightInches / HEIGHT_INCHES).toInt(),
                false
            ),
            PickerSection(MeasurementUnitTypes.Feet.toString()),
            PickerSection(
                HEIGHT_INCHES_MIN_VALUE,
                HEIGHT_INCHES_MAX_VALUE,
                "",
                (heightInches % HEIGHT_INCHES).toInt(),
                false
            ),
            PickerSection(MeasurementUnitTypes.Inches.toString())
        )

        isClickable = true
        // Being non-focusable keeps the soft keyboard from opening; a tap only opens the picker.
        isFocusable = false
        setOnClickListener {
            onHeightFieldClicked(
                this@AuthBaseFragment,
                userModel,
                heightDialogSectionsAmerican,
                heightDialogSectionsMetric,
                this@setupHeightEditText,
                it
            )
        }
    }

    /**
     * The metric layout splits kilograms into a whole-kg wheel and a tenths wheel with a decimal
     * separator between them. Without a model, it starts at 70 kg and tenth 0.
     */
    fun EditText.setupWeightEditText(userModel: UserModel?) {
        val weightKg = userModel?.weight?.toInt() ?: DEFAULT_WEIGHT_KG
        // Four sections; the tenths wheel's value is returned at index 2 and divided by
        // WEIGHT_KG_SCALE in setWeightText.
        val weightDialogSectionsMetric = arrayListOf(
            PickerSection(
                WEIGHT_KG_MIN_VALUE,
                WEIGHT_KG_MAX_VALUE,
                "",
                weightKg,
                false
            ),
            PickerSection(decimalSeparator),
            PickerSection(
                WEIGHT_KG_TENTH_MIN_VALUE,
                WEIGHT_KG_TENTH_MAX_VALUE,
                "",
                userModel?.weight?.decimalTenth() ?: DEFAULT_WEIGHT_TENTH,
                false
            ),
            PickerSection(MeasurementUnitTypes.Kg.toString())
        )

        // Pounds are truncated to a whole number because the imperial layout has a single integer
        // wheel.
        val weightLbs = UnitConverter.convert(
            MeasurementUnitTypes.Kg, MeasurementUnitTypes.Lbs,
            userModel?.weight ?: DEFAULT_WEIGHT_KG.toDouble()
        ).toInt()

        val weightDialogSectionsAmerican = arrayListOf(
            PickerSection(
                WEIGHT_LBS_MIN_VALUE,
                WEIGHT_LBS_MAX_VALUE,
                "",
                weightLbs,
                false
            ),
            PickerSection(MeasurementUnitTypes.Lbs.toString())
        )

        isClickable = true
        isFocusable = false
        setOnClickListener {
            onWeightFieldClicked(
                this@AuthBaseFragment,
                userModel,
                weightDialogSectionsAmerican,
                weightDialogSectionsMetric,
                this@setupWeightEditText,
                it
            )
        }
    }

    protected fun setupSocialButtons(googleButtonView: RoundButton, facebookButtonView: RoundButton) {
        // A provider button is shown only when social login is available and that provider is not
        // disabled in resources; otherwise it is removed from layout.
        if (!resources.getBoolean(R.bool.isGoogleDisabled) && resources.getBoolean(R.bool.isSocialLoginAvailable)) {
            // The text is prefixed with three spaces and the span covers only index 0, so the
            // first space is drawn as the icon and the other two leave a gap before the label.
            SpannableString("   " + googleButtonView.text).apply {
                setSpan(CenteredImageSpan(activity, R.drawable.googleIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                googleButtonView.setCustomizations(
                    RoundButton.builder().text(this)
                        .textColor(resolveColor(ColorRes.primaryColor))
                )
            }
            googleButtonView.makeVisible()
        } else {
            googleButtonView.makeGone()
        }

        if (!resources.getBoolean(R.bool.isFacebookDisabled) && resources.getBoolean(R.bool.isSocialLoginAvailable)) {
            SpannableString("   " + facebookButtonView.text).apply {
                setSpan(CenteredImageSpan(activity, R.drawable.facebookIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                facebookButtonView.setCustomizations(
                    RoundButton.builder().text(this)
                        .textColor(resolveColor(ColorRes.primaryColor))
                )
            }
            facebookButtonView.makeVisible()
        } else {
            facebookButtonView.makeGone()
        }
    }

    /**
     * matches() requires the whole string to be an address, so surrounding whitespace makes it
     * fail.
     */
    fun isValidEmail(email: String) =
        Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun View.hideKeyboard() {
        // Uses this view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    // region Button management
    protected open fun RoundButton.bindFieldWatchers(fields: List<LorlaLiaEditText?>) {
        // The button starts disabled, and the shared watcher below re-enables it once every field
        // has text. A null entry in the list gets no listener but still counts as empty for the
        // watcher.
        setEnabledAlpha(false)
        val watcher = FieldsFilledWatcher(this, fields, this@AuthBaseFragment)
        fields.forEach { it?.addTextChangedListener(watcher) }
    }

    /**
     * Disabled buttons are shown at 0.2 alpha. With initializing left at its default of true,
     * every call also reapplies the continue style, replacing the button's text and colours.
     */
    fun RoundButton.setEnabledAlpha(enabled: Boolean, initializing: Boolean = true) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.2f
        if (initializing) applyContinueButtonStyle()
    }

    fun RoundButton.disableButtonAndFields(fields: List<View?>) {
        // Runs the button animation before locking the fields, so the fields stay disabled until
        // enableButtonAndFields or enableFieldsAndResetButton runs.
        animateButton()
        fields.forEach {
            it?.isEnabled = false
            it?.isClickable = false
        }
    }

    fun RoundButton.enableFieldsAndResetButton(fields: List<View?>) {
        fields.forEach {
            it?.isEnabled = true
            it?.isClickable = true
        }
        resetButton()
    }

    fun RoundButton.stopButtonLoading() {
        animateButton()
    }

    fun RoundButton.isButtonAttached() = findViewById<View>(id) != null

    fun focusFormAndHideKeyboard(formContainer: ViewGroup) {
        // Moving focus to the container takes it away from the text fields before the keyboard is
        // hidden using the container's window token.
        formContainer.requestFocus()
        formContainer.hideKeyboard()
    }

    /**
     * Restores the fields and the continue style but leaves the button's isEnabled flag unchanged;
     * the animation listener decides that afterwards.
     */
    fun RoundButton.enableButtonAndFields(fields: List<View?>) {
        fields.forEach {
            it?.isEnabled = true
            it?.isClickable = true
        }
        applyContinueButtonStyle()
    }

    fun RoundButton.startContinueAnimation(fields: List<View?>, animate: Boolean = true) {
        // The listener is registered before disabling so that its onAnimationEnd runs for the
        // animation started by disableButtonAndFields.
        setButtonAnimationListener(ButtonAnimationListener(animate, this@AuthBaseFragment, this, fields))
        disableButtonAndFields(fields)
    }

    // endregion

    fun RoundButton.applyContinueButtonStyle() {
        // The button text becomes a single space that the span below replaces with the trailing
        // icon, so the button shows only the icon.
        val trailSpanText = SpannableString(CHARACTER_SPACE)

        // Add trailIcon
        ImageSpan(context, R.drawable.trailingIcon).also {
            // The span range 0 to 1 covers exactly the one space character.
            trailSpanText.setSpan(
                it.tintSpan(ColorRes.surfaceColor),
                PADDING_ZERO,
                FIRST_INDEX,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Apply style
        RoundButton.builder()
            .text(trailSpanText)
            .textColor(ColorRes.surfaceColor)
            .apply {
                // The background is the surface colour at ALPHA_BUTTON_ENABLED (0.2) opacity.
                backgroundColor(
                    withAlpha(
                        ContextCompat.getColor(this@applyContinueButtonStyle.context, ColorRes.surfaceColor),
                        ALPHA_BUTTON_ENABLED
                    )
                )
            }
            .also {
                setCustomizations(it)
            }
    }

    fun ImageSpan.tintSpan(colorRes: Int): ImageSpan {
        // Tinting is skipped when the span has no context, and the same span is returned so the
        // call can be chained.
        context?.run {
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(this@run, colorRes)
            )
        }
        return this
    }

    private fun onHeightFieldClicked(
        fragment: AuthBaseFragment,
        userModel: UserModel?,
        heightDialogSectionsAmerican: ArrayList<PickerSection>,
        heightDialogSectionsMetric: ArrayList<PickerSection>,
        text: EditText,
        it: View
    ) {
        fragment.requireContext().let {
            // The metric sections are used unless measurementSystemMetric is explicitly false,
            // which matches the branch test in setHeightText.
            val sections = if (userModel?.measurementSystemMetric == false)
                heightDialogSectionsAmerican
            else
                heightDialogSectionsMetric
            NumberPickerDialog(
                it,
                sections,
                object : PickerListener2 {
                    override fun onConfirm(values: ArrayList<String>) {
                        with(fragment) {
                            // With the four-value imperial result, values[0] is feet and values[2]
                            // is inches. The two-value metric result passes only centimetres, and
                            // editModel true writes the value back to the model.
                            text.setHeightText(
                                userModel,
                                values[0].toDouble(),
                                if (values.size > FEET_INCHES_AMERICAN_PICKER_SIZE) {
                                    values[2].toDouble()
                                } else null,
                                true
                            )
                        }
                    }

                    override fun onValueChanged(itemIndex: Int, itemValue: String) = Unit
                }
            ).show()
        }
    }

    private fun onWeightFieldClicked(
        fragment: AuthBaseFragment,
        userModel: UserModel?,
        weightDialogSectionsAmerican: ArrayList<PickerSection>,
        weightDialogSectionsMetric: ArrayList<PickerSection>,
        text: EditText,
        it: View
    ) {
        fragment.requireContext().let {
            // Same choice as for height: only an explicit false on the model selects the pound
            // layout.
            val sections = if (userModel?.measurementSystemMetric == false)
                weightDialogSectionsAmerican
            else
                weightDialogSectionsMetric
            NumberPickerDialog(
                it,
                sections,
                object : PickerListener2 {
                    override fun onConfirm(values: ArrayList<String>) {
                        with(fragment) {
                            // Here the four-value result is the metric layout, with values[2] the
                            // tenths digit. The two-value pound layout passes no secondary value.
                            text.setWeightText(
                                userModel,
                                values[0].toDouble(),
                                if (values.size > KG_LBS_AMERICAN_PICKER_SIZE) {
                                    values[2].toDouble()
                                } else null,
                                true
                            )
                        }
                    }

                    override fun onValueChanged(itemIndex: Int, itemValue: String) = Unit
                }
            ).show()
        }
    }

    @SuppressLint("SetTextI18n")
    fun EditText.setHeightText(
        userModel: UserModel?,
        primaryValue: Double?,
        secondaryValue: Double? = null,
        editModel: Boolean = false
    ) {
        // A null model or a null flag takes the metric branch. The model is changed only when
        // editModel is true; otherwise just the text is set.
        if (userModel?.measurementSystemMetric != false) {
            primaryValue?.let {
                if (editModel) {
                    userModel?.height = it
                }
                setText("${it.toInt()} ${MeasurementUnitTypes.Cm}")
            }
        } else {
            // Both feet and inches must be present or nothing is written. The two are converted to
            // centimetres separately and summed, so 5 ft 8 in is stored as the centimetre value of
            // 5 feet plus that of 8 inches.
            primaryValue?.let { feet ->
                secondaryValue?.let { inches ->
                    val heightAmerican =
                        UnitConverter.convert(
                            MeasurementUnitTypes.Feet, MeasurementUnitTypes.Cm, feet
                        ) +
                            UnitConverter.convert(
                                MeasurementUnitTypes.Inches, MeasurementUnitTypes.Cm, inches
                            )
                    if (editModel) {
                        userModel?.height = heightAmerican
                    }
                    setText("${feet.toInt()} ${MeasurementUnitTypes.Feet} ${inches.toInt()} ${MeasurementUnitTypes.Inches}")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun EditText.setWeightText(
        userModel: UserModel?,
        primaryValue: Double?,
        secondaryValue: Double? = null,
        editModel: Boolean = false
    ) {
        // Metric weight adds tenths to whole kilograms: primary 70 and secondary 5 give 70 + 5/10
        // = 70.5, shown as "70.5 Kg-unit text" with one decimal. With no secondary value the
        // tenths part is 0.0.
        if (userModel?.measurementSystemMetric != false) {
            primaryValue?.let { kg ->
                val valueKg =
                    kg + (secondaryValue?.let { it / WEIGHT_KG_SCALE } ?: 0.0)
                if (editModel) {
                    userModel?.weight = valueKg
                }
                setText("${numberFormat.format(valueKg)} ${MeasurementUnitTypes.Kg}")
            }
        } else {
            // The text keeps the whole pounds the user picked, while the model receives the
            // converted kilograms.
            primaryValue?.let { lbs ->
                val weightAmerican =
                    UnitConverter.convert(
                        MeasurementUnitTypes.Lbs, MeasurementUnitTypes.Kg, lbs
                    )
                if (editModel) {
                    userModel?.weight = weightAmerican
                }
                setText("${lbs.toInt()} ${MeasurementUnitTypes.Lbs}")
            }
        }
    }

    private class BirthDatePickerListener(
        private val listener: DateSelectedListener?,
        private val text: EditText
    ) : PickerListener {

        /**
         * The listener is notified before the field text is set. The text uses the device's long
         * date format for the field's context.
         */
        override fun onSelected(calendar: Calendar) {
            listener?.onDateSelected(calendar.time, text)
            text.setText(DateFormat.getLongDateFormat(text.context).format(calendar.time))
        }

        override fun onChanged(calendar: Calendar) = Unit
    }

    private class ButtonAnimationListener(
        private val animate: Boolean,
        private val fragment: AuthBaseFragment,
        private val button: RoundButton,
        private val fields: List<View?>
    ) : RoundButton.AnimationListener {

        override fun onAnimationStart() = Unit

        override fun onAnimationCancel() = Unit

        /**
         * When animate is true, the fields are re-enabled first. Then only EditText fields are
         * checked, and the first empty one disables the button. The bare return exits
         * onAnimationEnd itself because forEach is inline, so the enable call below is skipped.
         */
        override fun onAnimationEnd() {
            with(fragment) {
                if (animate) button.enableButtonAndFields(fields)
                if (button.isButtonAttached()) {
                    fields.let {
                        fields.forEach {
                            (it as? EditText)?.let { editText ->
                                if (editText.text.isNullOrEmpty()) {
                                    // The button is disabled only if it currently looks or is
                                    // enabled, which avoids restyling a button that is already
                                    // off.
                                    if (button.isEnabled || button.alpha == 1f) {
                                        button.setEnabledAlpha(false, animate)
                                    }
                                    return
                                }
                            }
                        }
                        // Reached only when no EditText in the list is empty; animate is passed as
                        // initializing, so the continue style is reapplied only in the animating
                        // case.
                        button.setEnabledAlpha(true, animate)
                    }
                }
            }
        }

        override fun onAnimationRepeat() = Unit
    }

    private class FieldsFilledWatcher(
        private val button: RoundButton,
        private val fields: List<LorlaLiaEditText?>,
        private val fragment: AuthBaseFragment
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        /**
         * Every change re-checks all fields, not just the edited one. The return leaves the method
         * at the first empty or null field, so the button is enabled only when every field has
         * text.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            with(fragment) {
                for (field in fields) {
                    if (field?.text.isNullOrEmpty()) {
                        if (button.isEnabled) {
                            button.setEnabledAlpha(false)
                        }
                        return
                    }
                }
                button.setEnabledAlpha(true)
            }
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    // region ListDialogFragment.ListItemBinder

    override fun bindStringItem(tag: String?, view: View?, item: String?) {
        // The dialog tag selects the label function. The image tag falls to the empty-string
        // branch here because its items arrive through bindParcelableItem, and a null context
        // yields a null label.
        view?.findViewById<TextView>(R.id.itemText)?.let { tv ->
            tv.text = when (tag) {
                DIALOG_FRAGMENT_GENDER -> {
                    context?.let { genderLabel(it, GenderTypes.valueOf(item ?: "")) }
                }
                DIALOG_FRAGMENT_UNIT -> {
                    context?.let {
                        measurementSystemLabel(
                            it,
                            MeasurementSystemTypes.valueOf(item ?: "")
                        )
                    }
                }
                else -> ""
            }
        }
    }

    /**
     * Each branch casts the item to the enum its tag implies, so a dialog must pass items of the
     * type that matches its tag.
     */
    override fun bindParcelableItem(tag: String?, view: View?, item: Parcelable?) {
        view?.findViewById<TextView>(R.id.itemText)?.let { tv ->
            tv.text = when (tag) {
                DIALOG_FRAGMENT_GENDER -> {
                    context?.let { genderLabel(it, item as GenderTypes) }
                }
                DIALOG_FRAGMENT_UNIT -> {
                    context?.let { measurementSystemLabel(it, item as MeasurementSystemTypes) }
                }
                DIALOG_FRAGMENT_IMAGE -> {
                    context?.let { imageSourceLabel(it, item as ImageSources) }
                }
                else -> ""
            }
        }
    }

    // endregion ListDialogFragment.ListItemBinder

    fun RoundButton.applyButtonStyle() {
        // The outlined, transparent primary-colour style applies only when the resources mark the
        // screen as large and not small; otherwise the button keeps its current look.
        if (resources.getBoolean(R.bool.isLargeScreen) && !resources.getBoolean(R.bool.isSmallScreen)) {
            val primaryColor = ContextCompat.getColor(context, ColorRes.primaryColor)
            setCustomizations(
                RoundButton.builder()
                    .strokeColor(primaryColor)
                    .textColor(primaryColor)
                    .backgroundColor(Color.TRANSPARENT)
                    .progressColor(primaryColor)
                    .iconColor(primaryColor)
                    .rippleColor(ContextCompat.getColor(context, ColorRes.dividerColor))
            )
        }
    }

    fun TextView.applyTextStyle() {
        // Uses the same large-screen and not-small-screen resource test as applyButtonStyle, so
        // text and buttons change together.
        if (resources.getBoolean(R.bool.isLargeScreen) && !resources.getBoolean(R.bool.isSmallScreen))
            setTextColor(ContextCompat.getColor(context, ColorRes.primaryColor))
    }

    companion object {

        /**
         * Used as the background opacity in applyContinueButtonStyle.
         */
        const val ALPHA_BUTTON_ENABLED = 0.2f

        const val DIALOG_FRAGMENT_IMAGE = "dialog_image"

        /**
         * More values than this means the picker had four sections and a secondary value sits at
         * index 2.
         */
        private const val KG_LBS_AMERICAN_PICKER_SIZE = 2
        private const val FEET_INCHES_AMERICAN_PICKER_SIZE = 2
        private const val PADDING_ZERO = 0
        private const val FIRST_INDEX = 1
        private const val CHARACTER_SPACE = " "
        /**
         * Added to the current year, this gives the youngest selectable birth date, 16 years back.
         */
        private const val DATEPICKER_MIN_AGE_YEARS = -16
        /**
         * Added to the current year, this gives the oldest selectable year, 120 years back, before
         * the date is moved to its first day.
         */
        private const val DATEPICKER_MAX_AGE_YEARS = -120
        /**
         * The tenths wheel value is divided by this: 5 becomes 0.5 kg.
         */
        private const val WEIGHT_KG_SCALE = 10
        /**
         * The feet wheel runs 2 to 8 and the inch wheel 0 to 11, with 12 inches per foot used to
         * split a total.
         */
        private const val HEIGHT_INCHES_FEET_MAX_VALUE = 8
        private const val HEIGHT_INCHES_MAX_VALUE = 11
        private const val HEIGHT_INCHES = 12
        private const val HEIGHT_INCHES_MIN_VALUE = 0
        private const val HEIGHT_INCHES_FEET_MIN_VALUE = 2
        /**
         * The centimetre wheel runs from 60 to 255.
         */
        private const val HEIGHT_CM_MAX_VALUE = 255
        private const val HEIGHT_CM_MIN_VALUE = 60
        private const val DEFAULT_WEIGHT_TENTH = 0
        private const val WEIGHT_KG_TENTH_MAX_VALUE = 9
        private const val WEIGHT_KG_TENTH_MIN_VALUE = 0
        /**
         * The kilogram wheel runs from 30 to 255. The pound bounds below match it under the usual
         * conversion: 30 kg is about 66 lb, and 255 kg about 562 lb.
         */
        private const val WEIGHT_KG_MAX_VALUE = 255
        private const val WEIGHT_KG_MIN_VALUE = 30
        private const val WEIGHT_LBS_MAX_VALUE = 562
        private const val WEIGHT_LBS_MIN_VALUE = 66

        const val DIALOG_FRAGMENT_UNIT = "dialog_unit"

        const val DIALOG_FRAGMENT_GENDER = "dialog_gender"

        /**
         * These defaults are used for the wheels and conversions when there is no model or it has
         * no value.
         */
        const val DEFAULT_HEIGHT_CM = 175
        const val DEFAULT_WEIGHT_KG = 70


        /**
         * Day of year 1 is January 1, the lower bound set in showBirthDatePicker.
         */
        private const val FIRST_SELECTABLE_DAY = 1
    }
}
