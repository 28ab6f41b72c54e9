/*
 * Decides at launch which facility the user is sent to join, or shows a picker or an empty state
 * instead. onCreate reads the is_custom_app flag. Custom apps load the chain profile for
 * R.string.chain_id and, if it is enabled, search the user's facilities in that chain. Other apps
 * load the user's facilities directly. Every load is observed through a ResourceObserver, and its
 * result leads to startJoinFacility, a FindFacilityListFragment or a FacilityEmptyStateFragment.
 * The list fragment reports back through the Listener methods, and facilitySelected with customApp
 * decides whether returning from the join screen triggers the default join.
 */
package com.solnotor.lorlalia.v2.features.facility.find

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.findfacility.FacilityEmptyStateFragment
import app.findfacility.FindFacilityListFragment
import app.findfacility.FindFacilityViewModel
import app.network.ResourceObserver
import constants.FacilityConstants
import com.solnotor.lorlalia.dialogs.MwAlertDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView

/**
 * Implements the list fragment's Listener, so onNoFacilityAvailable and onFacilityClicked are
 * driven by that fragment rather than by this class.
 */
class FindFacilityActivity : BaseActivity(), FindFacilityListFragment.Listener {
    private val viewModel: FindFacilityViewModel by lazy {
        ViewModelProvider(this).get(FindFacilityViewModel::class.java)
    }
    /**
     * Set only by onFacilityClicked and read in onActivityResult, so a join the user picked from
     * the list can be told apart from the automatic ones.
     */
    private var facilitySelected: Boolean = false
    /**
     * Assigned in onCreate from resources before either load starts; the observer callbacks and
     * listener methods read it afterwards.
     */
    private var customApp = false

    companion object

    /**
     * genericError only chooses the dialog's message text; the retry action calls this again with
     * the default false, so any retry error shows the connection message.
     */
    fun loadChainProfile(genericError: Boolean = false) {
        viewModel.getFacility(this, getString(R.string.chain_id))
            .observe(this, object : ResourceObserver<FacilityPublicProfile>() {
                override fun onLoading() {
                    findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
                    findViewById<FrameLayout>(R.id.container).makeGone()
                }

                override fun onSuccess(data: FacilityPublicProfile) {
                    // An enabled chain's id becomes the query for searchFacilities; a disabled one
                    // joins the chain id straight away, with no close icon and waitResult true.
                    if (data.enabled) {
                        Log.d(this@FindFacilityActivity.getClassName(), "Should be here")
                        searchFacilities(data.id)
                    } else {
                        Log.d(this@FindFacilityActivity.getClassName(), "Should not be here")
                        startJoinFacility(
                            getString(R.string.chain_id),
                            false,
                            true
                        )
                    }
                }

                override fun onError(data: FacilityPublicProfile?, message: String) {
                    // An error that still carries profile data is handled exactly like a success.
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        MwAlertDialog.newInstance(
                            MwAlertDialog.Params().setTitle(getString(R.string.app_name))
                                .setMessage(
                                    if (genericError) getString(R.string.common_generic_error) else getString(
                                        R.string.common_failure_connection_unavailable
                                    )
                                )
                                .setMainActionText(getString(R.string.common_retry))
                                .setIconRes(R.drawable.ic_cloud)
                        ).setListener(object : MwAlertDialog.NoOpActionListener() {
                            // Retry reruns the whole chain load from the start; closing the dialog
                            // falls back to the empty state with its search button.
                            override fun onMainActionClicked(callerTag: String) {
                                loadChainProfile()
                            }

                            override fun onCloseClicked() {
                                showEmptyState()
                            }
                        }).show(supportFragmentManager, "DIALOG_NO_INTERNET_CONNECTION")
                    }
                }
            })
    }

    private fun loadFacilityItems() {
        viewModel.getUserFacilities(this, true)
            .observe(this, object : ResourceObserver<List<FacilityItem>>() {
                override fun onLoading() {
                    findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
                    findViewById<FrameLayout>(R.id.container).makeGone()
                }

                override fun onSuccess(data: List<FacilityItem>) {
                    // Only a list of exactly one item is acted on; zero items, or two or more,
                    // show the empty state with the search button.
                    when (data.size) {
                        1 -> data[0].apply {
                            // A single item whose id FacilityConstants treats as empty stands for
                            // no real facility, so the user chooses from the list instead of
                            // joining.
                            if (FacilityConstants.isEmptyId(getFacilityId())) {
                                setFragment(FindFacilityListFragment.newInstance())
                            } else {
                                startJoinFacility(getFacilityId(), false, true)
                            }
                        }
                        else -> showEmptyState()
                    }
                }

                // Any error, whether or not data came with it, falls back to the list fragment.
                override fun onError(data: List<FacilityItem>?, message: String) {
                    setFragment(FindFacilityListFragment.newInstance())
                }
            })
    }


    private fun searchFacilities(query: String) {
        viewModel.getUserFacilitiesByChain(this, query).observe(this, object :
            ResourceObserver<List<FacilityItem>>() {
            override fun onLoading() {
                findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
                findViewById<FrameLayout>(R.id.container).makeGone()
            }

            // Zero results open the list fragment via newInstance(false), exactly one joins that
            // facility, and more, e.g. three items, show the empty state.
            override fun onSuccess(data: List<FacilityItem>) {
                when {
                    data.isEmpty() -> setFragment(FindFacilityListFragment.newInstance(false))
                    data.size == 1 -> startJoinFacility(
                        data[0].getFacilityId(), false, true
                    )
                    else -> showEmptyState()
                }
            }
        })
    }

    private fun joinDefaultFacility() {
        startJoinFacility("bd879bcd-ae46-46d1-8f8f-25f53505e46b", false, false)
    }

    /**
     * Unlike the loading callbacks, this hides the page spinner and shows the container itself
     * after swapping in the fragment.
     */
    fun showEmptyState(showSearchButton: Boolean = true) {
        setFragment(FacilityEmptyStateFragment.newInstance(showSearchButton))
        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeGone()
        findViewById<FrameLayout>(R.id.container).makeVisible()
    }

    /**
     * Request code 116 is the value onActivityResult matches; without a close button the icon
     * resource passed is 0.
     */
    private fun startJoinFacility(facilityId: String, closeButton: Boolean, waitResult: Boolean) {
        val closeIcon = if (closeButton) R.drawable.solnotor_close else 0
        startActivityForResult(JoinFacilityActivity.createIntent(this, facilityId, closeIcon,"", waitResult), 116)
    }

    /**
     * Custom apps show the empty state without a search button; other apps join the default
     * facility.
     */
    override fun onNoFacilityAvailable() {
        if (customApp) {
            showEmptyState(false)
        } else {
            joinDefaultFacility()
        }
    }

    /**
     * Marking the selection first lets the join screen's later result reach the default-join
     * branch in onActivityResult.
     */
    override fun onFacilityClicked(facilityItem: Facility3) {
        facilitySelected = true
        startJoinFacility(facilityItem.id, true, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code and data are not checked: any return for request 116 after a list pick
        // joins the default facility, in non-custom apps only.
        if (requestCode == 116 && facilitySelected && !customApp) {
            joinDefaultFacility()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_facility)
        setupToolbarWithAppColor(
            findViewById<Toolbar>(R.id.toolbar), true, true, false
        )
        actionBar?.elevation = 0.0f
        // Each non-null event opens the join screen for the pair's first item, with the pair's
        // Boolean as closeButton and waitResult false.
        viewModel.getFacilityEvents().observe(this) { event ->
            event?.let { startJoinFacility(it.first.getFacilityId(), it.second, false) }
        }

        // Must be read before the branch below, which picks the load path from it.
        customApp = resources.getBoolean(R.bool.is_custom_app)
        if (!customApp) {
            loadFacilityItems()
        } else {
            loadChainProfile()
        }
    }
}
