/*
 * Shows a bottom-sheet dialog that installs a Play dynamic feature module on demand and then opens
 * an activity from it by class name. show() either launches at once, if the module is already
 * installed, or shows the sheet and starts an install request. While the sheet is attached to a
 * window, a session-state listener feeds each update to onStateUpdate, which refreshes the
 * progress views and logs analytics events. On the installed status it calls launchFeature, which
 * starts the target activity and cancels the dialog.
 */
package app.dynamic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import eu.mivavel.progressindicatorview.ProgressIndicatorView
import constants.FacilityConstants

/**
 * requestCode -1 means a plain start; flags are added only when non-null; a non-empty
 * parentActivities list builds a back stack under the target.
 */
class DynamicFeatureDialog(
        private val activity: Activity,
        private val moduleName: String,
        private val splitActivityFullName: String,
        private val extras: Bundle = Bundle.EMPTY,
        private val requestCode: Int = -1,
        private val flags: Int? = null,
        private val parentActivities: List<Intent> = listOf()
) : BottomSheetDialog(activity) {


    /**
     * Created from the dialog's own context when the dialog is constructed.
     */
    private val splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(context)

    /**
     * Held in a field so the same instance can be passed to both registerListener and
     * unregisterListener.
     */
    private val stateListener = SplitInstallStateUpdatedListener { state ->
        onStateUpdate(state)
    }

    /**
     * Each access runs findViewById again; the !! throws if the inflated layout has no view with
     * this id.
     */
    private val progressIndicator: ProgressIndicatorView
        get() = findViewById(R.id.progressIndicator)!!

    private val percentText: LorlaLiaTextView
        get() = findViewById(R.id.percentText)!!

    private val statusText: LorlaLiaTextView
        get() = findViewById(R.id.statusText)!!

    /**
     * Runs in the constructor, so the layout is set before onCreate and before any state update
     * reaches the getters.
     */
    init {
        setContentView(R.layout.dialog_dynamic)
        setCanceledOnTouchOutside(false)
    }

    private fun updateProgress(state: SplitInstallSessionState) {
        progressIndicator.max = state.totalBytesToDownload().toInt()
        progressIndicator.progress = state.bytesDownloaded().toInt()
        // Integer division with a divisor of at least 1: max 5,000,000 and progress 2,500,000 give
        // 2,500,000 / 50,000 = 50.
        val percent = progressIndicator.progress / Math.max(progressIndicator.max / 100, 1)
        percentText.text = "$percent%"

        // status codes: 2 downloading, 3 downloaded, 4 installing, 5 installed, 6 failed, 7 canceled
        statusText.text = when (state.status()) {
            2 -> context.getString(R.string.install_downloading) + " ..."
            3 -> context.getString(R.string.install_downloaded)
            4 -> context.getString(R.string.install_installing) + " ..."
            5 -> context.getString(R.string.install_installed)
            6 -> context.getString(R.string.install_failed)
            7 -> context.getString(R.string.install_canceled)
            else -> context.getString(R.string.class_wait) + " ..."
        }
    }

    /**
     * True only when the module name is in the installed set the manager reports.
     */
    private fun isModuleInstalled() = moduleName in splitInstallManager.installedModules

    @SuppressLint("SetTextI18n")
    private fun onStateUpdate(state: SplitInstallSessionState) {
        updateProgress(state)
        // Progress and text are refreshed for every status; the branches below add only the
        // logging and the actions.
        when (state.status()) {
            6 -> AnalyticsTracker.requireInstance().logEventWithParams("failedDynamicFeature", mapOf("name" to moduleName))
            7 -> AnalyticsTracker.requireInstance().logEventWithParams("canceledDynamicFeature", mapOf("name" to moduleName))
            3 -> AnalyticsTracker.requireInstance().logEventWithParams("downloadedDynamicFeature", mapOf("name" to moduleName))
            5 -> {
                AnalyticsTracker.requireInstance().logEventWithParams("installedDynamicFeature", mapOf("name" to moduleName))
                launchFeature()
            }
            // the user has to confirm the install
            8 -> {
                // Hands the session state to Play's confirmation flow, shown over the host
                // activity.
                splitInstallManager.startConfirmationDialogForResult(state, activity, 69)
            }
            else -> {
            }
        }
    }

    /**
     * If the module is still not installed, no activity is started and the dialog is only
     * cancelled.
     */
    private fun launchFeature() {
        if (isModuleInstalled()) {
            AnalyticsTracker.requireInstance().logEventWithParams("startDynamicFeature", mapOf("name" to moduleName))
            val intent = Intent().setClassName(context, splitActivityFullName).putExtras(extras)
            if (flags != null) {
                intent.addFlags(flags)
            }
            // Flags are already on the intent, so they apply to all three start paths.
            if (requestCode == -1) {
                if (parentActivities.isEmpty()) {
                    activity.startActivity(intent)

                } else {
                    // Parents are added in list order and the target last, so the target is on top
                    // and Back goes to the last parent.
                    val stackBuilder = TaskStackBuilder.create(context)
                    parentActivities.forEach {
                        stackBuilder.addNextIntent(it)
                    }
                    stackBuilder.addNextIntent(intent).startActivities()
                }
            } else activity.startActivityForResult(intent, requestCode)
        }
        // Runs on every path, including when the module turned out not to be installed.
        cancel()
    }

    /**
     * Updates arrive only between attach and detach, that is, while the sheet is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        splitInstallManager.registerListener(stateListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        progressIndicator.selectedColor = FacilityConstants.primaryColor
        // Same primary color with alpha 85 out of 255, drawn for the unfilled part of the
        // indicator.
        progressIndicator.unselectedColor = androidx.core.graphics.ColorUtils.setAlphaComponent(FacilityConstants.primaryColor, 85)

        statusText.text = String.format("Downloading %s feature...", moduleName)
        percentText.text = "0%"

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        splitInstallManager.unregisterListener(stateListener)
    }

    /**
     * An installed module never shows the sheet; otherwise the sheet is shown first, so its
     * listener is registered by the time updates arrive.
     */
    override fun show() {
        if (isModuleInstalled()) {
            launchFeature()
        } else {
            super.show()
            splitInstallManager.startInstall(SplitInstallRequest.newBuilder().addModule(moduleName).build())
        }
    }
}
