/*
 * Lists third-party apps in a RecyclerView and lets the user connect or disconnect each one.
 * onCreate fetches the apps interface from AppComponents, and onCreateView builds an empty adapter
 * and starts loading through that interface. Loading state and scroll offsets go into an
 * activity-scoped view model shared with the host activity. A tap either goes to the interface or
 * opens a web view for a result, and any returning result triggers a reload.
 */
package com.solnotor.lorlalia.v2.features.thirdparties.apps

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.device.DeviceInfo
import app.device.Typed
import app.network.ResourceObserver
import app.thirdparty.ui.ThirdPartyAdapter
import app.ui3.BaseMenuFragment
import reflection.AppComponents
import thirdparty.ThirdPartiesViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.thirdparties.ThirdPartiesWebViewActivity
import com.solnotor.lorlalia.v2.features.thirdparties.apps.data.ThirdPartiesAppsInterface

class ThirdPartiesAppsFragment : BaseMenuFragment(), ThirdPartyAdapter.ActionListener {

    /**
     * Scoped to the activity, so the loading flag and scroll offset written here are readable from
     * the host activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(ThirdPartiesViewModel::class.java)
    }
    /**
     * Every use goes through a safe call. If this is null, nothing loads and both tap handlers
     * take the web view branch, because a null comparison with true is false.
     */
    private var appsInterface: ThirdPartiesAppsInterface? = null

    private lateinit var adapter: ThirdPartyAdapter
    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appsInterface = AppComponents.getThirdPartiesAppsInterface(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_third_parties_other_apps, group, false)

        rootView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        // Starts with an empty list; items are supplied only in onSuccess below.
        adapter = ThirdPartyAdapter(rootView.findViewById(R.id.recycler_view), ArrayList(), this)
        rootView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        loadThirdPartiesApps()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponents.clear()
    }

    private fun loadThirdPartiesApps() {
        // Only the loading and success states are handled. onLoading raises the shared loading
        // flag and onSuccess clears it after filling the adapter.
        appsInterface?.getThirdPartiesApps(requireContext())?.observe(this, object : ResourceObserver<List<Typed>>() {
            override fun onLoading() {
                viewModel.loading.value = true
            }

            override fun onSuccess(data: List<Typed>) {
                // Copies the data into a new ArrayList, so the adapter holds its own list rather
                // than the observed one.
                adapter.setItems(ArrayList(data))
                viewModel.loading.value = false
            }

        })
    }

    // Reload the apps when returning from the connect/disconnect flow
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads for every request and result code, including a cancelled web view.
        super.onActivityResult(requestCode, resultCode, data)
        loadThirdPartiesApps()
    }

    override fun onConnectRequested(deviceInfo: DeviceInfo) {
        AnalyticsTracker.requireInstance().logEventWithParams(
            "connectThirdParty",
            mapOf(
                "name" to (deviceInfo.code ?: "")
            )
        )
        AnalyticsTracker.requireInstance().logEventWithParams(
            "tappedOnOtherApps",
            mapOf(
                "type" to (deviceInfo.code ?: "")
            )
        )
        // Both analytics events are logged before this branch, using an empty string when the code
        // is null. The web view branch passes a request code so that onActivityResult reloads the
        // list.
        if (appsInterface?.shouldOverrideItemClicked(deviceInfo) == true) {
            appsInterface?.connect(requireActivity(), deviceInfo)
        } else {
            startActivityForResult(
                ThirdPartiesWebViewActivity.createIntent(
                    requireContext(),
                    deviceInfo.connectUrl ?: ""
                ), THIRD_PARTIES_REQUEST_CODE
            )
        }
    }

    /**
     * Same routing as onConnectRequested, using disconnectUrl and without analytics.
     */
    override fun onDisconnectRequested(deviceInfo: DeviceInfo) {
        if (appsInterface?.shouldOverrideItemClicked(deviceInfo) == true) {
            appsInterface?.disconnect(requireActivity(), deviceInfo)
        } else {
            startActivityForResult(
                ThirdPartiesWebViewActivity.createIntent(
                    requireContext(),
                    deviceInfo.disconnectUrl ?: ""
                ), THIRD_PARTIES_REQUEST_CODE
            )
        }
    }

    override fun scrollToY(offset: Float) {
        // After a 100 ms delay, publishes a pair to the view model: the RecyclerView's y position
        // in its parent, then the requested offset.
        Handler().postDelayed({ viewModel.scrollOffset.value = Pair((view?.findViewById<View>(R.id.recycler_view) as RecyclerView).y, offset) },100)
    }

    companion object {
        /**
         * One code is shared by the connect and disconnect web view flows.
         */
        private const val THIRD_PARTIES_REQUEST_CODE = 1
    }

}
