/*
 * Shows a bottom sheet contact form that is prefilled from the cached user profile and sent
 * through the activity view model. onViewCreated wires the controls, fills the form when the
 * profile arrives, and builds the country drop-down from the country list. The chosen country is
 * kept as a CountryPickerInfo in the country field's tag, and submitLeadForm reads its ISO code
 * back from there. The submit button follows updateSubmitState, which runs after the profile fills
 * the form and again on each phone edit or marketing toggle. The loading, form and success panels
 * are switched together, so each state shows one of them.
 */
package app.home

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import app.analytics.AnalyticsTracker
import app.ext.makeGone
import app.ext.makeVisible
import app.livedata.observeOnceWithOwner
import app.network.ResourceObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.getActivityViewModel
import com.solnotor.lorlalia.v2.utils.extension.isValidEmail
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import com.solnotor.lorlalia.v2.utils.extension.setDropDownSelector
import com.solnotor.lorlalia.v2.utils.extension.setSwitchCompatTint
import app.client.getDataOrNull
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorEditText
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorRelativeLayout
import com.solnotor.sdk.theme.widget.SolnotorTextInputEditText
import com.solnotor.sdk.theme.widget.SolnotorTextView
import constants.FacilityConstants
import localchanges.LocalChangesManager
import java.util.Locale

class LeadGenerationDialog : BottomSheetDialogFragment() {

    /**
     * Only read in onViewCreated, so it must be set before the view is created; a blank value
     * leaves the layout's own subtitle text in place.
     */
    var subtitle: String = ""

    /**
     * Pairs an ISO code with the label shown in the drop-down. Being a data class, two entries are
     * equal only when both code and label match.
     */
    private data class CountryPickerInfo(val isoCode: String, val label: String) {
        // The label is the trimmed display name of the country, or empty when none is known
        constructor(isoCode: String) : this(
            isoCode,
            Locale("", isoCode)
                .displayCountry
                .trim()
                .ifBlank { "" }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(
        R.layout.fragment_dialog_lead_generation,
        container,
        false
    )


    /**
     * The sheet is stretched to full height first, and its peek height is set only after layout,
     * when the content has been measured.
     */
    override fun onStart() {
        super.onStart()

        dialog?.let {
            // Giving the Material sheet container a MATCH_PARENT height lets the sheet fill the
            // dialog window instead of wrapping its content.
            it.findViewById<View>(R.id.design_bottom_sheet)
                .layoutParams
                .height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        view?.let { root ->
            root.post {
                adjustSheetPeekHeight(root)
            }
        }
    }


    private fun adjustSheetPeekHeight(view: View) {
        // The cast works because BottomSheetDialogFragment creates a BottomSheetDialog. A peek
        // height equal to the content height opens the sheet with all of the form visible instead
        // of a partly collapsed state.
        val dialog = dialog as BottomSheetDialog
        dialog.behavior.peekHeight = view.measuredHeight
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (subtitle.isNotBlank()) {
            view.findViewById<SolnotorTextView>(R.id.subtitle).text = subtitle
        }
        view.findViewById<SwitchCompat>(R.id.marketing).setSwitchCompatTint()
        view.findViewById<SolnotorRelativeLayout>(R.id.close).setOnClickListener(
            ::onCloseClicked
        )
        // The button starts disabled and only updateSubmitState can enable it, which first happens
        // once the profile has filled the form.
        view.findViewById<SolnotorButton>(R.id.send).apply {
            setOnClickListener(::onSubmitClicked)
            isEnabled = false
        }

        getActivityViewModel().getCachedUserProfile(requireContext())
            .observe(this, object : ResourceObserver<UserProfile>() {

                override fun onLoading() {
                    view.findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeVisible()
                    view.findViewById<NestedScrollView>(R.id.container).makeGone()
                    view.findViewById<SolnotorLinearLayout>(R.id.successLayout).makeGone()
                }

                // Without a profile the form is never shown: a generic error toast appears and the
                // sheet closes.
                override fun onError(
                    profile: UserProfile?,
                    message: String
                ) {
                    Toast.makeText(
                        requireContext(),
                        R.string.common_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                }

                override fun onSuccess(data: UserProfile) {
                    view.findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeGone()
                    view.findViewById<SolnotorLinearLayout>(R.id.successLayout).makeGone()
                    view.findViewById<NestedScrollView>(R.id.container).makeVisible()

                    // The full name is the first and last name joined by one space, so "Ann" and
                    // "Lee" become "Ann Lee".
                    view.findViewById<SolnotorTextInputEditText>(R.id.name).setText(
                        "${data.firstName} ${data.lastName}",
                        TextView.BufferType.EDITABLE
                    )
                    view.findViewById<SolnotorTextInputEditText>(R.id.email).setText(
                        data.email,
                        TextView.BufferType.EDITABLE
                    )
                    view.findViewById<SolnotorTextInputEditText>(R.id.phone).setText(
                        data.phoneNumber,
                        TextView.BufferType.EDITABLE
                    )

                    // When the profile's code has no display name, the label is empty and the
                    // field shows no text, but the tag still carries the code, so submitting sends
                    // it anyway.
                    val selectedCountry = CountryPickerInfo(isoCode = data.country)
                    view.findViewById<SolnotorTextInputEditText>(R.id.country).apply {
                        setText(selectedCountry.label)
                        tag = selectedCountry
                    }

                    // The listener is attached after isChecked is set, so restoring the saved
                    // value does not call onMarketingToggled; updateSubmitState is called
                    // explicitly below instead.
                    view.findViewById<SwitchCompat>(R.id.marketing).apply {
                        isChecked = data.isMarketingActivities
                        setOnCheckedChangeListener(::onMarketingToggled)
                    }

                    updateSubmitState()
                }
            })

        // Server entries with a null or blank two-letter code are dropped. If the resource carries
        // no data, every ISO country known to Locale is offered instead.
        getActivityViewModel().getCountryInfoList(requireContext())
            .observeOnceWithOwner(viewLifecycleOwner) { resource ->
                val countries = resource.getDataOrNull()
                    ?.mapNotNull { country ->
                        country.twoLetterISOCountryName
                            ?.takeIf { it.isNotBlank() }
                            ?.let(::CountryPickerInfo)
                    }
                    ?: Locale.getISOCountries().map(::CountryPickerInfo)

                // Entries without a label are removed, and entries sharing a label keep only the
                // first one. The rest are sorted alphabetically by label, so two codes that
                // display as the same name appear once.
                val filteredCountries = countries
                    .filter { it.label.isNotBlank() }
                    .distinctBy { it.label }
                    .sortedBy { it.label }

                // Each pick replaces the tag that was set from the profile, and submitLeadForm
                // takes the ISO code from that tag.
                view.findViewById<SolnotorTextInputEditText>(R.id.country)
                    .setDropDownSelector(
                        choiceList = filteredCountries,
                        toLabel = CountryPickerInfo::label
                    ) { selectedCountry ->
                        view.findViewById<SolnotorTextInputEditText>(R.id.country).tag = selectedCountry
                    }
            }

        // Only afterTextChanged does any work, re-checking the submit state after every edit to
        // the phone field.
        view.findViewById<SolnotorTextInputEditText>(R.id.phone).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitState()
                }

            })
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onSubmitClicked(v: View) {
        submitLeadForm()
    }

    private fun onMarketingToggled(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        updateSubmitState()
    }

    /**
     * Nothing is sent unless the email passes isValidEmail; otherwise only a toast is shown. All
     * values are read from the view at submit time, and missing texts become empty strings. The
     * country is sent as an empty string when the tag is not a CountryPickerInfo, and the
     * marketing switch state is passed as comment.
     */
    private fun submitLeadForm() {
        val email = view?.findViewById<SolnotorTextInputEditText>(R.id.email)?.text?.toString().orEmpty()
        if (email.isValidEmail()) {
            getActivityViewModel().submitContactRequest(
                context = requireContext(),
                comment = view?.findViewById<SwitchCompat>(R.id.marketing)?.isChecked.orDefault(),
                facilityId = FacilityConstants.SELECTED_FACILITY_ID,
                email = email,
                phoneNumber = view?.findViewById<SolnotorTextInputEditText>(R.id.phone)?.text?.toString().orEmpty(),
                country = (view?.findViewById<EditText>(R.id.country)?.tag as? CountryPickerInfo)?.isoCode.orEmpty(),
                notes = view?.findViewById<SolnotorEditText>(R.id.notes)?.text?.toString().orEmpty()
            ).observe(viewLifecycleOwner, object : ResourceObserver<Unit>() {

                override fun onLoading() {
                    view?.findViewById<LorlaLiaLoadingView>(R.id.loadingView)?.makeVisible()
                    view?.findViewById<NestedScrollView>(R.id.container)?.makeGone()
                    view?.findViewById<SolnotorLinearLayout>(R.id.successLayout)?.makeGone()
                }

                // The form is shown again with the user's input untouched, so sending can be
                // retried.
                override fun onError(
                    data: Unit?,
                    message: String
                ) {
                    Toast.makeText(
                        requireContext(),
                        R.string.common_error,
                        Toast.LENGTH_SHORT
                    ).show()

                    view?.findViewById<NestedScrollView>(R.id.container)?.makeVisible()
                    view?.findViewById<LorlaLiaLoadingView>(R.id.loadingView)?.makeGone()
                    view?.findViewById<SolnotorLinearLayout>(R.id.successLayout)?.makeGone()
                }

                // The analytics event is logged only after a successful send. The profile is then
                // requested again with the extra true argument; that observer ignores the result,
                // and the success panel replaces the form.
                override fun onSuccess(data: Unit) {
                    AnalyticsTracker.requireInstance().logEvent("tappedOnSendBuySolnotor")

                    getActivityViewModel().getCachedUserProfile(requireContext(), true)
                        .observe(viewLifecycleOwner, object : ResourceObserver<UserProfile>() {
                            override fun onSuccess(data: UserProfile) = Unit
                        })

                    view?.findViewById<SolnotorLinearLayout>(R.id.successLayout)?.makeVisible()
                    view?.findViewById<LorlaLiaLoadingView>(R.id.loadingView)?.makeGone()
                    view?.findViewById<NestedScrollView>(R.id.container)?.makeGone()
                }
            })
        } else {
            Toast.makeText(
                requireContext(),
                R.string.auth_invalid_email,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Closing the sheet by dismissal posts a refresh action for the facility area through
     * LocalChangesManager.
     */
    override fun onDismiss(dialog: DialogInterface) {
        LocalChangesManager.sendChanges(
            "ACTION_REFRESH_FACILITY_AREA"
        )
        super.onDismiss(dialog)
    }

    /**
     * Cancelling, for example by tapping outside or pressing back, posts the same refresh action
     * as dismissal.
     */
    override fun onCancel(dialog: DialogInterface) {
        LocalChangesManager.sendChanges(
            "ACTION_REFRESH_FACILITY_AREA"
        )
        super.onCancel(dialog)
    }

    // Sending requires the marketing consent and a phone number
    private fun updateSubmitState() {
        // Returns early once the view is gone, so late text or switch callbacks do nothing.
        val submitButton = view?.findViewById<SolnotorButton>(R.id.send) ?: return
        val isMarketingChecked = view
            ?.findViewById<SwitchCompat>(R.id.marketing)
            ?.isChecked == true
        val hasPhone = view
            ?.findViewById<SolnotorTextInputEditText>(R.id.phone)
            ?.text
            ?.isNotBlank() == true

        // For example, with the switch on and the phone field holding only spaces, hasPhone is
        // false and the button stays disabled.
        submitButton.isEnabled = isMarketingChecked && hasPhone
    }
}
