/*
 * Shows the flow's entry screen and forwards each tap to the hosting activity through
 * IFacilityCodeNavigationManager: the toolbar icon triggers the activity's back handling, the
 * button opens the scanner and the text view opens the app download screen.
 */
package com.lorlalia.facilitycode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.binding.ToolbarImageBinding
import app.facilitycode.interfaces.IFacilityCodeNavigationManager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import resources.ResourceIds

class FacilityCodeInputBridgeFragment : Fragment(R.layout.fragmentLayout) {

    private lateinit var binding: ToolbarImageBinding
    private lateinit var navigator: IFacilityCodeNavigationManager
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ToolbarImageBinding.bind(view)
        // The cast throws ClassCastException if the host activity does not implement the
        // navigation interface.
        navigator = activity as IFacilityCodeNavigationManager

        binding.toolbar.apply {
            setNavigationIcon(ResourceIds.secondId)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        binding.button.setOnClickListener {
            navigator.showScanner()
        }

        binding.textView.setOnClickListener {
            navigator.showAppDownload()
        }
    }

}
