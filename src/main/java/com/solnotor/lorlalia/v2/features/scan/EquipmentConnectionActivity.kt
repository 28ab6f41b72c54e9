/*
 * Shows whether the phone is linked to a gym machine, which machine it is, what to do next, and a
 * button that closes the screen with a result code. It opens from one of three kinds of intent. A
 * login intent carries the machine's details. An "other" intent only carries attr, which is looked
 * up in the view model's scan results. An intent with neither is shown as a kiosk. Every path ends
 * in updateStatusFrom, which refreshes the view at once or, while waiting for a connection, waits
 * for a local login broadcast or a 10 second timeout. When refreshView shows the connected state
 * for a non-kiosk machine, it starts EquipmentConnectionService, and the button stops the service
 * again.
 */
package com.solnotor.lorlalia.v2.features.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import app.equipment.Equipment
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.scan.contents.SkillmillContentsActivity
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.utils.extension.loadUrl

class EquipmentConnectionActivity : BaseActivity() {

    /**
     * Set for a machine missing from the scan results, for an unknown intent, or from the login
     * intent's isKiosk flag. It picks the texts, skips starting and stopping the service, and
     * shows the track result at once.
     */
    private var kiosk = false
    private var skillmillMode = false
    /**
     * When true, the view is not refreshed until the login broadcast arrives or the timeout runs.
     */
    private var waitForConnection = false
    /**
     * Only the login broadcast and the timeout set this, and nothing resets it.
     */
    private var connected = false

    /**
     * Posts the timeout and track-result runnables; onDestroy removes both.
     */
    private val handler = Handler()
    private val viewModel by lazy {
        ViewModelProvider(this).get(ScanViewModel::class.java)
    }

    /**
     * Registered only between onResume and onPause, so broadcasts sent while the screen is paused
     * are not received.
     */
    private val connectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT" -> {
                    // Removes the pending timeout so it cannot call refreshView a second time.
                    handler.removeCallbacks(timeoutRunnable)
                    connected = true
                    // The empty id is harmless here: with connected now true, a button click takes
                    // the disconnect path, which ignores the id.
                    refreshView("")
                }
                "com.solnotor.lorlalia.equipment.ACTION_DISCONNECT" -> {
                    // Same result code the continue button returns after disconnecting.
                    setResult(14)
                    finish()
                }
            }
        }
    }

    private val timeoutRunnable = Runnable {
        onTimeout()
    }

    private val hideTrackResultRunnable = Runnable {
        hideTrackResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equipment_connection)

        // The extra is an index into ScanMode.values(), so it must be a valid ordinal or this
        // throws; if the extra is missing, the first mode is used.
        viewModel.scanMode = ScanViewModel.ScanMode.values()[intent.getIntExtra("args_scan_mode", 0)]
        waitForConnection = intent.getBooleanExtra("args_wait_for_connection", false)
        val attr = intent.getIntExtra("attr", 0)

        // Skillmill equipment, except in classes and workout wall scan modes
        if (attr == 994 && viewModel.scanMode != ScanViewModel.ScanMode.CLASSES && viewModel.scanMode != ScanViewModel.ScanMode.WORKOUT_WALL) {
            skillmillMode = true
        }

        if (intent.getBooleanExtra("other", false)) {
            viewModel.loadScanResults(this).observe(this, object : ResourceObserver<List<Equipment>>() {
                override fun onError(data: List<Equipment>?, message: String) {
                    // A failed load that still returned data is handled as a success.
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        // Unlike the not-found case below, kiosk stays false here, so a later
                        // refresh starts the service.
                        updateStatusFrom("")
                    }
                }

                override fun onLoading() {
                    // The content stays hidden until refreshView makes it visible again.
                    findViewById<RelativeLayout>(R.id.pageContent).makeGone()
                    hidePageLoading()
                }

                override fun onSuccess(data: List<Equipment>) {
                    // Matches on nAttr against the attr extra; only the first match is used.
                    val equip = data.firstOrNull { it.nAttr == attr }
                    if (equip != null) {
                        // Connected machine (specific)
                        bindEquipmentInfo(equip.id, equip.name, equip.pictureUrl)
                    } else {
                        // Connected machine (not in the list: kiosk)
                        kiosk = true

                        updateStatusFrom("")
                    }
                }
            })
        } else if (intent.getBooleanExtra("login", false)) {
            // The login path takes the kiosk flag from the intent instead of deciding it from a
            // lookup.
            kiosk = intent.getBooleanExtra("isKiosk", false)

            // Missing name and id become empty strings; imageUrl may stay null, and
            // bindEquipmentInfo handles that.
            val name = intent.getStringExtra("name") ?: ""
            val imageUrl = intent.getStringExtra("image")
            val equipmentId = intent.getStringExtra("id") ?: ""

            bindEquipmentInfo(equipmentId, name, imageUrl)
        } else {
            onUnknownEquipment()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("com.solnotor.lorlalia.equipment.ACTION_DISCONNECT")
        filter.addAction("com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT")
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, filter)
    }

    override fun onDestroy() {
        // Stops queued runnables from touching the views after the activity is destroyed.
        handler.removeCallbacks(timeoutRunnable)
        handler.removeCallbacks(hideTrackResultRunnable)
        super.onDestroy()
    }

    /**
     * Opened with neither equipment data nor a code to look up: shown like an equipment that is not
     * in the club's list (kiosk).
     */
    private fun onUnknownEquipment() {
        kiosk = true
        updateStatusFrom("")
    }

    private fun onSkillmillClick(view: View?) {
        SkillmillContentsActivity.start(this@EquipmentConnectionActivity, true)
    }

    private fun onTimeout() {
        // The timeout has the same effect as the login broadcast: the screen switches to the
        // connected state.
        connected = true
        refreshView("")
    }

    private fun updateStatusFrom(equipmentId: String) {
        if (waitForConnection) {
            // The view refresh is delayed by 10000 ms, or 10 seconds; equipmentId is dropped on
            // this path because the later refresh passes an empty string.
            handler.postDelayed(timeoutRunnable, 10000L)
        } else {
            refreshView(equipmentId)
        }
    }

    private fun bindEquipmentInfo(equipmentId: String, name: String, imageUrl: String?) {
        val text = getString(R.string.qrcode_equipment_connected)
        // Fills the connected-message format with the machine name.
        val trackResult = "${text.format(name)}"
        findViewById<LorlaLiaTextView>(R.id.tvEquipmentName).text = trackResult

        // A null or blank URL hides the overlay and falls back to the bundled background.
        if (imageUrl.isNullOrBlank()) {
            findViewById<View>(R.id.background_overlay).makeGone() // Hide overlay
            findViewById<ImageView>(R.id.background).setImageResource(R.drawable.authentication_background)
        } else {
            findViewById<ImageView>(R.id.background).loadUrl(imageUrl)
        }

        if (skillmillMode) {
            findViewById<RoundButton>(R.id.skillmill_video).run {
                setOnClickListener(::onSkillmillClick)
                makeVisible()
            }
        }

        // Kiosk takes priority. For example, a kiosk with attr 994 gets the kiosk message,
        // although the Skillmill button above is still shown.
        val status = when {
            kiosk -> R.string.qrcode_kiosk_connected_message
            skillmillMode -> R.string.qrcode_skillmill_instructions
            else -> R.string.qrcode_equipment_instructions
        }

        findViewById<LorlaLiaTextView>(R.id.tvEquipmentInstruction).setText(status)

        // Waiting for connection or get Equipment informations
        updateStatusFrom(equipmentId)
    }

    private fun hideTrackResult() {
        // Makes the track result container visible, and hides its caption for kiosk and Skillmill
        // machines.
        findViewById<LinearLayout>(R.id.track_result_container).makeVisible()

        if (kiosk || skillmillMode) {
            findViewById<LorlaLiaTextView>(R.id.track_result_caption).makeGone()
        }
    }

    private fun refreshView(equipmentId: String) {
        // The listener is replaced on each refresh and captures that call's equipmentId.
        findViewById<RoundButton>(R.id.btnFinishWorkoutMachine).run {
            setOnClickListener { onButtonClick(equipmentId, it) }
        }

        if (!connected && waitForConnection) {
            findViewById<RoundButton>(R.id.btnFinishWorkoutMachine).setText(R.string.qr_code_track_your_result)
            findViewById<ImageView>(R.id.imageConnectionStatus).setImageResource(R.drawable.ic_equipment_not_connected)
            findViewById<LorlaLiaTextView>(R.id.tvEquipmentName).setText(R.string.qrcode_equipment_notconnected)

            findViewById<LorlaLiaTextView>(R.id.tvEquipmentInstruction).setText(
                if (!kiosk) R.string.qrcode_equipment_notconnected_instructions
                else R.string.qrcode_equipment_notconnected
            )
        } else {
            // the equipment is connected: its foreground service keeps the link until continue disconnects it
            if (!kiosk) EquipmentConnectionService.connect(this)
            findViewById<RoundButton>(R.id.btnFinishWorkoutMachine).setText(R.string.common_continue)
            findViewById<ImageView>(R.id.imageConnectionStatus).setImageResource(R.drawable.ic_equipment_connected)

            if (kiosk) {
                val text = getString(R.string.qrcode_equipment_connected)
                // A kiosk shows the kiosk label in place of a machine name.
                val trackResult = "${text.format(getString(R.string.qr_code_equipment_kiosk))}"
                findViewById<LorlaLiaTextView>(R.id.tvEquipmentName).text = trackResult
            }
        }

        // A kiosk shows the track result at once; other machines show it 10 seconds later, and
        // each refresh posts another delayed run.
        if (kiosk) {
            hideTrackResultRunnable.run()
        } else {
            handler.postDelayed(hideTrackResultRunnable, 10000L)
        }

        showPageLoading()

        findViewById<RelativeLayout>(R.id.pageContent).makeVisible()
    }

    private fun onButtonClick(equipmentId: String, view: View) {
        // A kiosk finishes without setting a result, so the caller receives the default
        // RESULT_CANCELED, and no service is stopped because none was started.
        if (!kiosk) {
            if (!connected && waitForConnection) {
                setResult(15, Intent().putExtra("result_equipment_id", equipmentId))
            } else {
                EquipmentConnectionService.disconnect(this)
                setResult(14)
            }
        }

        finish()
    }

    companion object IntentFactory {

        /**
         * Create an intent for specified equipment
         */
        fun createLoginIntent(context: Context,
                              login: ConnectedDevice,
                              waitForConnection: Boolean,
                              scanMode: Int): Intent {
            // "other" is not set, so onCreate takes the login branch; attr carries the equipment
            // code converted to Int.
            return Intent(context, EquipmentConnectionActivity::class.java)
                    .putExtra("login", true)
                    .putExtra("attr", login.equipmentCode.toInt())
                    .putExtra("name", login.name)
                    .putExtra("isKiosk", login.isKiosk)
                    .putExtra("image", login.imageUrl)
                    .putExtra("id", login.equipmentId)
                    .putExtra("args_wait_for_connection", waitForConnection)
                    .putExtra("args_scan_mode", scanMode)
        }

        /**
         * Create an intent to wait for connection to any other equipment
         */
        fun createOtherIntent(context: Context,
                              attr: Int,
                              waitForConnection: Boolean,
                              scanMode: Int): Intent {
            // Carries no name, image or id; onCreate looks the machine up by attr instead.
            return Intent(context, EquipmentConnectionActivity::class.java)
                    .putExtra("other", true)
                    .putExtra("attr", attr)
                    .putExtra("args_wait_for_connection", waitForConnection)
                    .putExtra("args_scan_mode", scanMode)
        }
    }
}
