package app.findfacility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ext.makeGone
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.facility.find.FindFacilityMapActivity

/**
 * Shown when no facility can be offered to join: a message and, unless the host hides it, a
 * button that opens the facility search on the map.
 */
class FacilityEmptyStateFragment : Fragment() {

    companion object {
        fun newInstance(showSearchButton: Boolean = true): FacilityEmptyStateFragment {
            return FacilityEmptyStateFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean("showSearchButton", showSearchButton)
                    }
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_facility_empty_state, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchButton = view.findViewById<View>(R.id.facilityEmptyStateSearch)
        if (arguments?.getBoolean("showSearchButton", true) != false) {
            searchButton.setOnClickListener {
                startActivity(FindFacilityMapActivity.createIntent(requireContext(), false))
            }
        } else {
            searchButton.makeGone()
        }
    }
}
