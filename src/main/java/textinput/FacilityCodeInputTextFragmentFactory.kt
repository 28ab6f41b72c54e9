package textinput

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.appcompat.widget.Toolbar
import app.client.getDataOrNull
import app.facilitycode.interfaces.IFacilityCodeNavigationManager
import app.result.Result
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import dialogs.showErrorDialog
import dynamiclinks.DynamicLinksPreferences
import loading.dismissCommonLoading
import loading.showCommonLoading
import resources.FacilityCodeViewModel

/**
 * The facility-code screen where the code is typed: the code is looked up as a facility url, and a
 * facility found is stored for the caller to join, as a scanned code is.
 */
internal class FacilityCodeInputTextFragmentFactory : Fragment(R.layout.fragment_facility_code_input) {
    companion object {
        fun create() = FacilityCodeInputTextFragmentFactory()
    }

    private val viewModel by viewModels<FacilityCodeViewModel>()
    private lateinit var host: IFacilityCodeNavigationManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must implement IFacilityCodeNavigationManager, or this cast throws.
        host = activity as IFacilityCodeNavigationManager
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        view.findViewById<View>(R.id.facilityCodeSubmit).setOnClickListener { onSubmitClick(view) }
    }

    private fun onSubmitClick(view: View) {
        val code = view.findViewById<EditText>(R.id.facilityCodeInput).text.toString().trim()
        if (code.isEmpty()) {
            view.findViewById<EditText>(R.id.facilityCodeInput).error = getString(R.string.facility_code_input_empty)
            return
        }
        requireActivity().showCommonLoading()
        viewModel.getFacilityByFacilityCode(requireContext(), code).observe(viewLifecycleOwner, ::onFacilityResult)
    }

    private fun onFacilityResult(result: Result<Facility>) {
        requireActivity().dismissCommonLoading()
        val facilityId = result.getDataOrNull()?.id
        if (facilityId.isNullOrBlank()) {
            requireActivity().showErrorDialog(message = R.string.facility_code_input_not_found, button1 = R.string.common_ok)
        } else {
            DynamicLinksPreferences.setFacilityId(requireContext(), facilityId)
            host.openFacilityHome()
        }
    }
}
