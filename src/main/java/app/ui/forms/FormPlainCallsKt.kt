package app.ui.forms

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes

// The forms in which some screens call the helpers of FormsKt: the receiver as the first argument.

fun hasCustomBrand(fragment: Fragment): Boolean = fragment.hasCustomBrand()

fun genderLabel(context: Context, gender: GenderTypes): String = context.genderLabel(gender)

fun setBrandedText(view: TextView) = view.setBrandedText()

fun appendOptionalHint(layout: TextInputLayout) = layout.appendOptionalHint()
