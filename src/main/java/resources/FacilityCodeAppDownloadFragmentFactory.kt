/*
 * Shows a screen with a back toolbar and a button that fetches a link and opens it outside the
 * app. A click logs an analytics event, shows the common loading indicator and observes a
 * one-result LiveData from FacilityCodeViewModel. The result handler hides the indicator, then
 * either opens the URL or shows a dialog.
 */
package resources

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker
import app.result.Result
import app.client.getDataOrNull
import app.client.getErrorMessage
import dialogs.showErrorDialog
import dialogs.showInfoDialog
import app.ui.binding.ToolbarButtonBinding
import app.facilitycode.interfaces.IFacilityCodeNavigationManager
import loading.dismissCommonLoading
import loading.showCommonLoading
import com.solnotor.lorlalia.kinectivefitnessclub.R

internal class FacilityCodeAppDownloadFragmentFactory : Fragment(R.layout.fragment_facility_code_download) {
    companion object {
        fun create() = FacilityCodeAppDownloadFragmentFactory()
    }

    private lateinit var binding: ToolbarButtonBinding
    private val viewModel by viewModels<FacilityCodeViewModel>()
    private lateinit var host: IFacilityCodeNavigationManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ToolbarButtonBinding.bind(view)
        // Throws ClassCastException if the hosting activity does not implement
        // IFacilityCodeNavigationManager.
        host = activity as IFacilityCodeNavigationManager
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.button.setOnClickListener(::onTgAppClick)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onTgAppClick(view: View) {
        AnalyticsTracker.requireInstance().logEvent("facilityCodeDownloadTgApp")
        requireActivity().showCommonLoading()
        // Each click creates and observes a new LiveData. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel.getTgAppAccessLink(requireContext()).observe(viewLifecycleOwner, ::onTgAppLinkResult)
    }

    private fun onTgAppLinkResult(result: Result<String>) {
        requireActivity().dismissCommonLoading()
        // A null payload is treated as failure. The info dialog then shows the result's error
        // message, falling back to the appError text, or to an empty string if that is null.
        result.getDataOrNull()
            ?.let { url ->
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: Exception) {
                    requireActivity().showErrorDialog(message = R.string.fcOpenTgApp, button1 = R.string.common_ok)
                }
            } ?: requireContext().showInfoDialog(message = result.getErrorMessage(getString(R.string.appError)) ?: "", button1 = getString(R.string.common_ok))

    }
}
