/*
 * Shows a loading view while a FacilityLocationManager view model looks up the nearest facility
 * for a chain id, then reports the outcome to the host activity. The chain id goes from
 * newInstance into the fragment arguments and is read back in onActivityCreated, which starts
 * observing. Each emitted value goes to notifyFacilityResult, which calls onFacilityFound for a
 * non-null facility and onNoFacilityFound for null. The listener is set in onAttach only when the
 * context implements the interface; otherwise results are dropped.
 */
package app.findfacility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.facility4.FacilityLocationManager
import app.ui.AutoClearedValue
import app.ui3.BaseMenuFragment
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView

class FindFacilityGpsFragment : BaseMenuFragment() {
    private lateinit var viewModel: FacilityLocationManager

    private var listener: OnFindFacilityGpsListener? by AutoClearedValue(this)

    interface OnFindFacilityGpsListener {
        fun onFacilityFound(facility: Facility3?)
        fun onNoFacilityFound()
    }

    companion object {
        fun newInstance(chainId: String = ""): FindFacilityGpsFragment {
            return FindFacilityGpsFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString("chainId", chainId)
                    }
                }
        }

        private fun notifyFacilityResult(fragment: FindFacilityGpsFragment, facility: Facility3?) {
            if (facility == null) {
                fragment.listener?.onNoFacilityFound()
            } else {
                fragment.listener?.onFacilityFound(facility)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument falls back to an empty chain id, the same value newInstance uses by
        // default.
        val chainId = arguments?.getString("chainId") ?: ""
        viewModel = ViewModelProvider(this).get(FacilityLocationManager::class.java)
        // The observer is bound to this fragment's lifecycle, and context!! throws if the fragment
        // is not attached at this point.
        viewModel.observeNearestFacility(chainId, context = context!!.applicationContext).observe(this, { facility ->
            notifyFacilityResult(this, facility)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnFindFacilityGpsListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        return LorlaLiaLoadingView(context!!)
    }
}
