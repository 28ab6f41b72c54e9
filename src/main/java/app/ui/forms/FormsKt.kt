package app.ui.forms

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ext.isCustomLoginDomain
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.login.ui.utils.ImageSources
import constants.FacilityConstants
import imagepicker.ImageSourceActions
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlin.math.roundToInt

// Labels and small rules shared by the sign-up and profile forms.

/**
 * A brand with its own sign-in domain (a custom login domain): its usernames need not be e-mail
 * addresses, and its members sign up without the e-mail check and the picture notice.
 */
fun Fragment.hasCustomBrand(): Boolean = context?.isCustomLoginDomain() == true

fun Context.genderLabel(gender: GenderTypes): String = getString(
    when (gender) {
        GenderTypes.F -> R.string.form_gender_female
        GenderTypes.M -> R.string.form_gender_male
        else -> R.string.form_gender_other
    }
)

/** The gender a label of [genderLabel] stands for; null for any other text. */
fun genderFromLabel(context: Context, label: String): GenderTypes? =
    listOf(GenderTypes.F, GenderTypes.M, GenderTypes.O).firstOrNull { context.genderLabel(it) == label }

fun measurementSystemLabel(context: Context, system: MeasurementSystemTypes): String =
    context.getString(if (system == MeasurementSystemTypes.UsStandard) R.string.US_STANDARD else R.string.METRIC)

fun imageSourceLabel(context: Context, source: ImageSources): String = context.getString(
    when (source) {
        ImageSources.Camera -> R.string.form_image_source_camera
        ImageSources.Gallery -> R.string.form_image_source_gallery
    }
)

fun launchImageSource(picker: ImageSourceActions, source: ImageSources) = when (source) {
    ImageSources.Camera -> picker.openCamera()
    ImageSources.Gallery -> picker.openGallery()
}

/** The decimal separator of the device's locale, the column between whole and tenth in a picker. */
val decimalSeparator: String
    get() = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

/** The first decimal digit, e.g. 72.4 gives 4. */
fun Double.decimalTenth(): Int = abs((this * 10).roundToInt() % 10)

/** Shows the text in the club's colour (the brand), or the app's primary colour when no club sets one. */
fun TextView.setBrandedText() {
    val color = FacilityConstants.primaryColor
    setTextColor(if (color != 0) color else ContextCompat.getColor(context, R.color.primaryColor))
}

/** Marks the field as optional in its hint. */
fun TextInputLayout.appendOptionalHint() {
    hint = context.getString(R.string.form_optional_hint, hint ?: "")
}
