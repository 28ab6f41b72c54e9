/*
 * Lets the user pick one lifestyle data integration from three radio buttons (google_fit,
 * s_health, none) and keeps the checked button in step with the shared LifestyleViewModel.
 * onCreateView inflates and wires the buttons, and onViewCreated then checks the button for the
 * stored selection. Tapping either service starts its helper, shows loading and observes the
 * helper's LiveData. Success tells the view model to connect and checks that button, while failure
 * restores the stored selection. Activity results go to the last Google Fit helper through
 * activityResultHandler.
 */
package com.solnotor.lorlalia.v2.features.thirdparties.lifestyle

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import app.fitness.GoogleFitHelper
import app.fitness.PermissionResultListener
import app.health.SamsungHealthHelper
import app.ui3.BaseMenuFragment
import constants.FacilityConstants
import viewmodel.LifestyleViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R

class ThirdPartiesLifestyleFragment : BaseMenuFragment() {

    private lateinit var rootView: View
    /**
     * Scoped to the activity, so this fragment shares the same LifestyleViewModel instance with
     * the activity's other fragments, and it outlives this fragment's view.
     */
    private val viewModel: LifestyleViewModel by lazy { ViewModelProvider(requireActivity()).get(LifestyleViewModel::class.java) }

    /**
     * Set only by onGoogleFitClicked, to its latest helper; it stays null until the first tap, so
     * onActivityResult forwards nothing before then.
     */
    private var activityResultHandler: PermissionResultListener? = null

    private fun setupRadioButtons() {
        // The button shows when the app is on a custom login domain with the
        // samsung_health_integration flag on, or whenever the facility is not restricted; for
        // example, a restricted facility on a default domain hides the button and its divider.
        val isSamsungHealthVisible =
            (requireContext().isCustomLoginDomain() && resources.getBoolean(R.bool.samsung_health_integration)) ||
                    !FacilityConstants.samsungHealthRestricted

        if (!isSamsungHealthVisible) {
            rootView.findViewById<RadioButton>(R.id.s_health).makeGone()
            rootView.findViewById<View>(R.id.s_health_divider).makeGone()
        }

        val checkedColor = FacilityConstants.mainColor
        val primaryColor = checkedColor

        // State sets are matched in order: the first entry matches any unchecked button and the
        // second matches checked ones. Since primaryColor equals checkedColor, both states get the
        // facility main color.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                // Not checked
                primaryColor,

                // Checked
                checkedColor
            )
        )

        rootView.findViewById<RadioButton>(R.id.google_fit).buttonTintList = colorStateList
        rootView.findViewById<RadioButton>(R.id.none).buttonTintList = colorStateList
        // The tint is set on s_health even when the button was hidden above.
        rootView.findViewById<RadioButton>(R.id.s_health).buttonTintList = colorStateList

        rootView.findViewById<RadioButton>(R.id.google_fit).setOnClickListener {
            onGoogleFitClicked()
        }

        rootView.findViewById<RadioButton>(R.id.s_health).setOnClickListener {
            onSHealthClicked()
        }
        rootView.findViewById<RadioButton>(R.id.none).setOnClickListener {
            onNoneClicked()
        }
    }

    /**
     * Checks at most one button, by exact string match against the view model's values. A non-null
     * string that matches none of the three leaves all buttons unchecked, while null falls back to
     * none.
     */
    private fun updateSelection(integration: String?) {
        if (integration != null) {
            rootView.findViewById<RadioButton>(R.id.google_fit).isChecked = integration == "Google Fit"
            rootView.findViewById<RadioButton>(R.id.s_health).isChecked = integration == "S Healtht"
            rootView.findViewById<RadioButton>(R.id.none).isChecked = integration == "none"
        } else {
            rootView.findViewById<RadioButton>(R.id.google_fit).isChecked = false
            rootView.findViewById<RadioButton>(R.id.s_health).isChecked = false
            rootView.findViewById<RadioButton>(R.id.none).isChecked = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is passed on; resultCode and data are not forwarded.
        activityResultHandler?.onRequestResult(requestCode)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // rootView must be assigned here before setupRadioButtons runs and before onViewCreated
        // calls updateSelection, since both read the lateinit field.
        rootView = inflater.inflate(R.layout.fragment_third_parties_lifestyle, container, false)

        setupRadioButtons()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateSelection(viewModel.currentSelection(requireContext()))
    }

    private fun onGoogleFitClicked() {
        AnalyticsTracker.requireInstance().logEventWithParams("tappedOnLifestyle", mapOf("type" to "GoogleFit"))

        // Cleared inside the observer on both outcomes, so it stays true until the helper's status
        // emits.
        viewModel.loading.value = true

        val helper = GoogleFitHelper(requireActivity())

        // Each tap makes a new helper and a new observer tied to viewLifecycleOwner. A null or
        // false status counts as failure, because only true is tested.
        helper.status.observe(viewLifecycleOwner) { result ->
            viewModel.loading.value = false

            if (result == true) {
                viewModel.connectGoogleFit(requireContext())

                updateSelection("Google Fit")
            } else {
                // Restores the stored choice, so the button the user just tapped is unchecked
                // again when access fails.
                updateSelection(viewModel.currentSelection(requireContext()))

                requireActivity().showErrorDialog(message = getString(R.string.google_fit_error))
            }
        }

        // The status is observed first and access is requested afterwards, so the result is not
        // missed; the helper is then kept so onActivityResult can route results to it.
        helper.requestFitAccess()

        // TODO Check how result handler can be improved
        activityResultHandler = helper
    }

    private fun onSHealthClicked() {
        AnalyticsTracker.requireInstance().logEventWithParams("tappedOnLifestyle", mapOf("type" to "SHealth"))

        viewModel.loading.value = true

        val helper = SamsungHealthHelper(requireActivity())

        helper.connect().observe(viewLifecycleOwner) { result ->
            viewModel.loading.value = false

            when (result) {
                is SamsungHealthHelper.ConnectResult.Success -> {
                    viewModel.connectSHealth(requireContext())

                    // Uses the same "S Healtht" string that updateSelection compares against.
                    updateSelection("S Healtht")
                }

                is SamsungHealthHelper.ConnectResult.Error -> {
                    updateSelection(viewModel.currentSelection(requireContext()))

                    // After the selection is reverted, the error gets the activity so it can run
                    // its own resolve step.
                    result.resolve(requireActivity())
                }
            }
        }
    }

    private fun onNoneClicked() {
        // Unlike the other two options, this disconnects at once, with no analytics event, no
        // loading flag and no helper round trip.
        viewModel.disconnect(requireContext())

        updateSelection("none")
    }
}
