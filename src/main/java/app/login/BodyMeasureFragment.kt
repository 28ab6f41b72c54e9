/*
 * Collects a user's weight and optional height during sign-up and shows them in metric or imperial
 * units, defaulting to the system for the device locale country. The user model is injected
 * through create before the view exists, and applyMeasurementSystem turns its stored kg and cm
 * values into display text. Tapping the unit field opens a picker whose choice comes back through
 * onStringItemSelected. Continue either saves the profile through the activity-scoped
 * WelcomeViewModel or hands the user to the host's OnProfileCompleteListener.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.dialogs.ListDialogFragment
import app.format.MeasurementSystemResolver
import app.format.ValueFormatter
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.appendOptionalHint
import app.ui.forms.hasCustomBrand
import app.ui.forms.measurementSystemLabel
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.core.utils.UnitConverter
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import java.util.Locale
import app.util.MathUtils

class BodyMeasureFragment : AuthBaseFragment(), ListDialogFragment.ListDialogCallback {

  private lateinit var viewModel: WelcomeViewModel
  /**
   * Fields that are locked and unlocked together with the continue button; the height field is
   * left out of this list.
   */
  private var editTexts: List<LorlaLiaEditText> = ArrayList()
  override val titleResId: Int get() = R.string.body_measure_title
  override val background: Background get() = Background.BACKGROUND_C
  override fun isEmailLoginEnabled(): Boolean = true
  override fun isSocialLoginEnabled(): Boolean = view?.findViewById<RoundButton>(
    R.id.button_continue)?.isLoading() ?: false
  override val layoutResId: Int get() = 0

  /**
   * Set only by create; when it is null, pressing continue just finishes the activity.
   */
  private var user: UserModel? = null
  /**
   * Non-null between onAttach and onDetach, because onAttach throws rather than leave it unset.
   */
  private var listener: OnProfileCompleteListener? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.body_measure, container, false)
    view.findViewById<TextInputLayout>(R.id.input_layout_height).appendOptionalHint()

    editTexts = listOf(
      view.findViewById<LorlaLiaEditText>(R.id.input_unit),
      view.findViewById(R.id.input_weight))

    // Runs after editTexts is assigned and reads user, so create must have set the model before
    // the view is built.
    view.setupInputs()
    view.findViewById<RoundButton>(R.id.button_continue).apply {
      applyContinueButtonStyle()
      bindFieldWatchers(editTexts)
      setOnClickListener { onContinueClicked(it) }
    }

    return view
  }

  /**
   * Re-enables the button and fields, which submitProfile locked when it started the continue
   * animation.
   */
  override fun onResume() {
    super.onResume()
    requireView().findViewById<RoundButton>(R.id.button_continue)
      .enableButtonAndFields(editTexts)
  }

  override fun onParcelableItemSelected(key: String?, bundle: Bundle?, item: Parcelable?){}
  /**
   * The picker returns the enum constant's name, and enumValueOf throws if the name matches no
   * MeasurementSystemTypes constant.
   */
  override fun onStringItemSelected(key: String?, bundle: Bundle?, item: String?) {
    when (key) {
      "dialog_unit" -> applyMeasurementSystem(enumValueOf(item ?: ""), requireView())
    }
  }

  override fun onDialogCancel(key: String?, bundle: Bundle?) { }

  /**
   * Only the display changes: user.weight and user.height keep their stored units, and only the
   * metric flag is written back to the model.
   */
  private fun applyMeasurementSystem(system: MeasurementSystemTypes, view: View) {
    user?.measurementSystemMetric = system == MeasurementSystemTypes.Metric
    val systemName = measurementSystemLabel(requireContext(), system)
    (view.findViewById<LorlaLiaEditText>(R.id.input_unit)
      ?: getView()?.findViewById<LorlaLiaEditText>(R.id.input_unit))!!.setText(systemName)
    if (user?.measurementSystemMetric == false) {
      user?.weight?.let {
        view.findViewById<LorlaLiaEditText>(R.id.input_weight).setWeightText(
          user,
          UnitConverter.convert(MeasurementUnitTypes.Kg, MeasurementUnitTypes.Lbs, it.toDouble()))
      }
      user?.height?.let {
        // whole feet, with the remaining fraction of a foot expressed in inches
        val cm = UnitConverter.convert(MeasurementUnitTypes.Cm, MeasurementUnitTypes.Feet, it.toDouble())
        val inches = UnitConverter.convert(MeasurementUnitTypes.Feet, MeasurementUnitTypes.Inches, cm - MathUtils.integerPart(cm))
        view.findViewById<LorlaLiaEditText>(R.id.input_height).setHeightText(
          user,
          cm,
          inches)
      }
    } else {
      // In metric mode the stored values are shown unchanged, and a null weight or height is
      // passed straight to the setters.
      view.findViewById<LorlaLiaEditText>(R.id.input_weight).setWeightText(user, user?.weight)
      view.findViewById<LorlaLiaEditText>(R.id.input_height).setHeightText(user, user?.height)
    }
  }

  private fun onContinueClicked(view: View) {
    submitProfile(view as RoundButton)
  }

  /**
   * Starts the continue animation, which locks the fields. Only the custom-brand path unlocks them
   * again, through refreshContinueButton.
   */
  private fun submitProfile(button: RoundButton) {
    button.startContinueAnimation(editTexts)
    user?.let { user ->
      if (hasCustomBrand()) {
        user.apply {
          acceptPolicyTermCondition = true
          acceptSensitiveDataProcessing = false
          acceptMarketingTermCondition = false
          isoCountryCode = Locale.getDefault().country
        }
        // The observer is tied to the view lifecycle, so a result arriving after the view is
        // destroyed is not delivered.
        viewModel.updateProfile(requireContext(), user).observe(viewLifecycleOwner) {
          refreshContinueButton(it)
        }
      } else {
        // If no listener is attached, the activity is finished instead.
        listener?.onProfileComplete(user) ?: activity?.finish()
      }
    } ?: activity?.finish()
  }

  private fun View.setupInputs() {
    // The default system comes from the locale country and is applied before the field setup
    // helpers run.
    val measurementSystem = MeasurementSystemResolver.getMeasurementSystem(Locale.getDefault().country)
    applyMeasurementSystem(measurementSystem, this)

    this.findViewById<LorlaLiaEditText>(R.id.input_unit).setOnClickListener {
      onFormContainerClicked(it)
    }

    val heightPanel = this.findViewById<LorlaLiaEditText>(R.id.input_height)
    heightPanel.setupHeightEditText(user)

    val weightPanel = this.findViewById<LorlaLiaEditText>(R.id.input_weight)
    weightPanel.setupWeightEditText(user)

  }

  private fun onFormContainerClicked(view: View) {
    focusFormAndHideKeyboard(requireView().findViewById<ViewGroup>(R.id.layout_form_container))
    showUnitPicker()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity must implement OnProfileCompleteListener, or attaching fails with a
    // RuntimeException.
    listener = if (context is OnProfileCompleteListener) {
      context
    } else {
      throw RuntimeException(context.toString() + " must implement ResultsAccuracy.Listener")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Scoped to the activity, so the view model is shared with other fragments of the same host.
    viewModel = ViewModelProvider(requireActivity())[WelcomeViewModel::class.java]
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  /**
   * The button is unlocked whatever the Resource2 contains.
   */
  private fun refreshContinueButton(resource: Resource2<*>) {
    requireView().findViewById<RoundButton>(R.id.button_continue).enableFieldsAndResetButton(editTexts)
  }

  interface OnProfileCompleteListener {
    fun onProfileComplete(user: UserModel)
  }

  companion object {
    /**
     * This is the only place user is assigned. It is a plain property rather than an arguments
     * bundle, so it is not restored if the fragment is recreated.
     */
    fun create(userModel: UserModel) = BodyMeasureFragment().apply {
      user = userModel
    }
  }
}
