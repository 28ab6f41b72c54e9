/*
 * Reads NFC tags from equipment and reports equipment codes or connection results to the
 * activity's ScanViewModel. A tag given to handleNfcIntent before both the member profile and the
 * equipment tags have loaded is held, and whichever loader finishes last replays it. A complete
 * tag goes to NfcMessageHandler on the network executor, and the NFC service answers through local
 * broadcasts to eventReceiver and hceReceiver. Foreground dispatch and those receivers are turned
 * on in onResume only after enableDispatch, and turned off in every onPause.
 */
package qrscan

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.os.Parcelable
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.AccountHelper
import app.equipment.EquipmentTags
import app.ext.Logger
import app.network.AppExecutors
import app.network.ResourceObserver
import app.nfc.ExerciseDetails
import app.nfc.ExerciseList
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.unity.nfc.service.NfcMessageHandler
import com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums.NfcEquipmentType
import com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums.NfcMeasurementSystem
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import org.json.JSONObject

class NfcScanFragment : BaseScanFragment() {
    companion object {
        private val techFilters: Array<IntentFilter>
        private val techLists: Array<Array<String>>
        private val nfcEventFilter: IntentFilter

        init {
            // Foreground dispatch matches NDEF tags whose http data points at the one host set
            // here, or any tag exposing one of the listed technologies, since each inner tech list
            // holds a single entry.
            techFilters = arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
                addDataScheme("http")
                addDataAuthority("s.vendor.example", null)
            })
            techLists = arrayOf(
                    arrayOf(NfcF::class.java.name),
                    arrayOf(NfcA::class.java.name),
                    arrayOf(NfcB::class.java.name),
                    arrayOf(NfcV::class.java.name),
                    arrayOf(Ndef::class.java.name),
                    arrayOf(NdefFormatable::class.java.name),
                    arrayOf(MifareClassic::class.java.name),
                    arrayOf(MifareUltralight::class.java.name))

            // These five actions are the ones eventReceiver handles; it is registered with this
            // filter in enableNfcDispatch.
            nfcEventFilter = IntentFilter().apply {
                addAction("com.solnotor.lorlalia.sdk.android.unity.nfc.service.ERROR")
                addAction("com.solnotor.lorlalia.sdk.android.unity.nfc.service.SUCCESS")
                addAction("com.solnotor.lorlalia.sdk.android.unity.nfc.service.MESSAGE_READ")
                addAction("com.solnotor.lorlalia.sdk.android.unity.nfc.service.MESSAGE_WRITTEN")
                addAction("com.solnotor.lorlalia.sdk.android.unity.nfc.service.DATA_FROM_EQUIPMENT")
            }
        }

        /**
         * Starts the NFC communication with the equipment and reports the outcome through the scan view model.
         */
        private fun handleNfcTag(f: NfcScanFragment, parcelables: Array<Parcelable>, tag: Tag) {
            try {
                Logger.debug(f, "startNfcCommunicationWithEquipment")

                // Any entry that is not an NdefMessage throws here and ends in the catch block,
                // which reports the scan as inactive.
                val rawMessages = Array(parcelables.size) { parcelables[it] as NdefMessage }

                // Exactly one NDEF message is read; zero or several end the attempt with the scan
                // inactive, as do a tag without Ndef support, an unloaded profile or unloaded
                // equipment.
                if (rawMessages.size != 1) {
                    f.scanViewModel?.setScanActive(false)
                    return
                }

                val ndef = Ndef.get(tag)
                if (ndef == null) {
                    f.scanViewModel?.setScanActive(false)
                    return
                }
                val user = f.userProfile
                if (user == null) {
                    f.scanViewModel?.setScanActive(false)
                    return
                }

                val equipment = f.equipment
                if (equipment == null) {
                    f.scanViewModel?.setScanActive(false)
                    return
                }

                val authToken = AccountHelper.getAuthToken(f.context,
                        AccountHelper.getSavedAccount(f.context))
                if (TextUtils.isEmpty(authToken) || f.userProfile == null) {
                    Logger.debug(f, "startNfcCommunicationWithEquipment return false")
                    f.scanViewModel?.setScanActive(false)
                    return
                }

                // Each profile field fills one setter; a missing weight falls back to 70f, and a
                // weight present with a null value throws into the catch below.
                val details = ExerciseDetails()
                        .setSets(user.age)
                        .setTag(user.id)
                        .setLabel(user.pictureUrl)
                        .setUnit(user.firstName)
                        .setLevel(user.gender == GenderTypes.M)
                        .setWeight(if (user.weight == null) 70f else user.weight!!.value!!.toFloat())
                        .setMeasurementSystem(if (user.measurementSystem == MeasurementSystemTypes.Metric)
                            NfcMeasurementSystem.METRIC
                        else
                            NfcMeasurementSystem.US_STANDARD)
                        .setSource(authToken)


                val jsonMap = JSONObject()
                // Each equipment tag is copied under its own key; JSONObject.wrap turns
                // collections and maps into JSON arrays and objects.
                for ((key, value) in equipment.tags) {
                    jsonMap.put(key, JSONObject.wrap(value))
                }

                // The codes are narrowed with toInt() and written as decimal strings; only the
                // first and sole NDEF message is read.
                NfcMessageHandler(f.context, ndef, details, ExerciseList(), "nfc message welcome",
                        ArrayList(equipment.strengthEqCodesWithActiveNFC.map { it.toInt().toString() }), jsonMap)
                        .readMessage2(rawMessages[0])
                Logger.debug(f, "startNfcCommunicationWithEquipment return true")

                // Success is reported only when readMessage2 returned without throwing.
                f.scanViewModel?.setScanActive(true)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.debug(f, "startNfcCommunicationWithEquipment error, ${e.message}")
            }
            // Reached only after an exception, because every other path returns above.
            Logger.debug(f, "startNfcCommunicationWithEquipment return false")
            f.scanViewModel?.setScanActive(false)
            return
        }
    }

    private var equipment: EquipmentTags? = null
    private var dispatchEnabled: Boolean = false
    /** A tag handed on before the member's profile and the equipment tags have loaded (the one the screen opened with): read once both have. */
    private var heldTag: Intent? = null

    /**
     * Receives the equipment code from the HCE card service request and reports it as a connection result.
     */
    private val hceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing code extra gives -1, which is still reported; true marks an NFC result, as
            // the Bluetooth fragment passes false.
            scanViewModel?.setConnectionResult(intent.getIntExtra("com.solnotor.lorlalia.sdk.android.unity.nfc.hce.service.CARDSERVICE_EQUIP_CODE", -1), true)
        }
    }

    /**
     * Handles the events sent by the NFC service.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The read, written and data events are only logged; only SUCCESS and ERROR change
            // view model state.
            when (intent.action) {
                "com.solnotor.lorlalia.sdk.android.unity.nfc.service.MESSAGE_READ" -> Logger.debug(this, "NfcConstants.Event.MESSAGE_READ")
                "com.solnotor.lorlalia.sdk.android.unity.nfc.service.MESSAGE_WRITTEN" -> Logger.debug(this, "NfcConstants.Event.MESSAGE_WRITTEN")
                "com.solnotor.lorlalia.sdk.android.unity.nfc.service.DATA_FROM_EQUIPMENT" -> Logger.debug(this, "NfcConstants.Event.DATA_FROM_EQUIPMENT")
                "com.solnotor.lorlalia.sdk.android.unity.nfc.service.SUCCESS" -> {
                    Logger.debug(this, "NfcConstants.Event.SUCCESS")

                    val equipmentType = NfcEquipmentType.valueOf(intent.getStringExtra("equipment_type") ?: "")
                    // A missing or non-numeric code ends handling without any report; a connected
                    // equipment type yields a connection result, any other a plain scan code.
                    val code = intent.getStringExtra("equipment_code")?.toIntOrNull() ?: return
                    scanViewModel?.let {
                        if (equipmentType.isConnected) {
                            it.setConnectionResult(code, true)
                        } else {
                            it.setScanResultCode(code)
                        }
                    }

                }
                "com.solnotor.lorlalia.sdk.android.unity.nfc.service.ERROR" -> {
                    Logger.debug(this, "NfcConstants.Event.ERROR")
                    scanViewModel?.setScanActive(false)
                }
            }
        }
    }

    fun handleNfcIntent(intent: Intent): Boolean {
        val action = intent.action!!
        Logger.debug(this, "isNFCIntent $action")

        // Any other action returns false; an NDEF intent returns true even when its tag or
        // messages are missing.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED != intent.action) {
            return false
        }

        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        val parcelables = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        if (tag != null && parcelables != null) {
            // A copy is held only while the profile or the equipment is missing; otherwise heldTag
            // becomes null, so a replayed tag is read once. For example, tag, then equipment, then
            // profile: the equipment replay holds it again and the profile replay reads it.
            heldTag = Intent(intent).takeIf { userProfile == null || equipment == null }
            if (heldTag != null) return true
            // Earlier scan state is cleared before the tag is read off the main thread.
            scanViewModel?.clearScanState()
            AppExecutors.networkIO().execute { handleNfcTag(this@NfcScanFragment, parcelables, tag) }
        }
        return true
    }


    private fun enableNfcDispatch() {
        // onResume calls this too, so dispatch comes back after a pause only while enableDispatch
        // is in force.
        if (!dispatchEnabled) return

        activity?.let { it ->
            try {
                val nfcManager = it.getSystemService(Context.NFC_SERVICE) as NfcManager
                val nfcAdapter = nfcManager.defaultAdapter
                // Without an enabled adapter, neither dispatch nor the two receivers are set up.
                if (nfcAdapter == null || !nfcAdapter.isEnabled) {
                    return
                }

                NfcAdapter.getDefaultAdapter(it)?.let { nfc ->
                    val intent = PendingIntent.getActivity(it, 0, Intent(it, ScanActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0)

                    nfc.enableForegroundDispatch(it, intent, techFilters, techLists)
                }

                LocalBroadcastManager.getInstance(it).registerReceiver(hceReceiver, IntentFilter("com.solnotor.lorlalia.sdk.android.unity.nfc.hce.service.CARDSERVICE_REQUEST"))
                LocalBroadcastManager.getInstance(it).registerReceiver(eventReceiver, nfcEventFilter)
            } catch (e: Exception) {
                // NFC errors are ignored
            }
        }
    }

    fun enableDispatch() {
        dispatchEnabled = true
        enableNfcDispatch()
    }

    fun disableDispatch() {
        // Only the flag is cleared; dispatch and receivers stay on until the next onPause, and the
        // following onResume leaves them off.
        dispatchEnabled = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // scanViewModel is set by super.onAttach, so this must follow it; if loadDetails returns
        // null, equipment never loads and a held tag stays held.
        scanViewModel?.let {
            it.loadDetails(context)?.let {
                it.observe(this, object : ResourceObserver<EquipmentTags>() {
                    override fun onSuccess(data: EquipmentTags) {
                        equipment = data
                        // Replays a tag that came before the equipment; if the profile is still
                        // missing, it is held again.
                        heldTag?.let { handleNfcIntent(it) }
                    }
                })
            }
        }
    }

    override fun onUserProfileLoaded() {
        // Same replay for a tag that came before the profile.
        heldTag?.let { handleNfcIntent(it) }
    }

    override fun onPause() {
        super.onPause()

        activity?.let { it ->
            try {
                // Dispatch and both receivers are undone on every pause, and errors here are
                // swallowed.
                NfcAdapter.getDefaultAdapter(it)?.disableForegroundDispatch(it)
                LocalBroadcastManager.getInstance(it).unregisterReceiver(hceReceiver)
                LocalBroadcastManager.getInstance(it).unregisterReceiver(eventReceiver)
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        enableNfcDispatch()
    }
}
