/*
 * Exposes user-profile and heart-rate-monitor operations as LiveData, each running its repository
 * calls on the IO dispatcher inside a liveData builder and emitting a single Result. All
 * operations share one lazily built UserRepository2. Removing or saving a monitor first rewrites
 * the last-connected MAC and name in the stored profile, then chooses the emitted Result: removal
 * may ask whether the device type is supported, while saving derives an associated device id from
 * model, firmware and serial number and checks that id's connection against the selected facility.
 */
package training.hr

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.PermissionResultUtils
import com.solnotor.lorlalia.sdk.android.common.model.Device
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import constants.FacilityConstants
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import app.result.Result
import app.ui.BaseViewModel
import app.user.UserService
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository2

class HRViewModel : BaseViewModel() {

    /**
     * Null until the first getRepository call; it then keeps the application context of whichever
     * Context came first.
     */
    private var repository: UserRepository2? = null

    // The user repository, built once per ViewModel on the application context.
    private fun getRepository(context: Context): UserRepository2 {
        return repository ?: synchronized(this) {
            val appContext = context.applicationContext
            UserRepository2(appContext, UserStorage(appContext), UserService(appContext, AppVersionConfig.DEFAULT)).also { repository = it }
        }
    }

    // Stores the profile locally (the repository's storage).
    private suspend fun UserRepository2.saveUserProfile(profile: UserProfile) = storage.saveUserProfile(profile)

    /**
     * Loads the devices assigned to the user.
     */
    fun getUserDevices(context: Context): LiveData<Result<List<Device>>> {
        // The block starts when the LiveData gains an active observer, so nothing is fetched until
        // then.
        return liveData(Dispatchers.IO) {
            val response = getRepository(context).getAssignedDevices()
            emit(response)
        }
    }

    fun getUserProfile(context: Context): LiveData<Result<UserProfile>> {
        return liveData(Dispatchers.IO) {
            val response = getRepository(context).getUserProfileSuspend()
            emit(response)
        }
    }

    /**
     * When a profile is obtained, its last-connected MAC and name are blanked and saved; a missing
     * profile skips this step. Offline removal always emits success(true).
     */
    fun removeHr(context: Context, inNetwork: Boolean): LiveData<Result<Boolean>> {
        return liveData(Dispatchers.IO) {

            val userProfile = PermissionResultUtils.getDataOrNull(getRepository(context).getUserProfileSuspend())

            userProfile?.let {
                it.hrLastConnectedMAC = ""
                it.hrLastConnectedName = ""
                getRepository(context).saveUserProfile(it)
            }

            val resultResponse = if (inNetwork) {
                getRepository(context).isDeviceTypeSupported(DeviceTypes.HeartRateMonitor)
            } else {
                Result.success(true)
            }

            emit(resultResponse)
        }
    }

    /**
     * Records the Bluetooth device in the profile, then emits the connection check for the derived
     * id, or success(true) when no id can be derived.
     */
    fun saveHRDevice(
        context: Context,
        device: BluetoothDevice,
        modelNumber: String,
        softwareVersion: String,
        serialNumber: String
    ): LiveData<Result<Boolean>> {
        return liveData(Dispatchers.IO) {

            val userProfile = PermissionResultUtils.getDataOrNull(getRepository(context).getUserProfileSuspend())

            userProfile?.let {
                it.hrLastConnectedMAC = device.address
                it.hrLastConnectedName = device.name ?: ""
                getRepository(context).saveUserProfile(it)
            }

            // ANT ids move the last two-character group of the serial number to the front
            val associatedDeviceId: String? = when (modelNumber.lowercase(Locale.US)) {
                "oh1", "h10" -> {
                    // Only the first dot-separated part (major version) is read. A missing or
                    // non-numeric part counts as 0, so "1.2" gives 1 and "x.3" gives 0 (BTLE id).
                    val semver = softwareVersion.split(".").firstOrNull()?.toIntOrNull() ?: 0
                    // Firmware 2 or later uses the ANT form; older firmware uses BTLE plus the
                    // whole serial number.
                    if (semver >= 2) {
                        serialNumber.chunked(2).let {
                            // The id needs exactly four chunks, so a serial of 7 or 8 characters:
                            // "A1B2C3D4" gives ANTD4A1B2C3. Any other length gives null.
                            if (it.size == 4) "ANT${it[3]}${it[0]}${it[1]}${it[2]}" else null
                        }
                    } else {
                        "BTLE$serialNumber"
                    }
                }
                "inw4j" -> {
                    // This model skips the firmware check and always takes the ANT form under the
                    // same length rule.
                    serialNumber.chunked(2).let {
                        if (it.size == 4) "ANT${it[3]}${it[0]}${it[1]}${it[2]}" else null
                    }
                }
                else -> null
            }

            // A null id skips the connection check entirely.
            val resultResponse = associatedDeviceId?.let {
                getRepository(context).checkDeviceConnection(
                    associatedDeviceId,
                    FacilityConstants.SELECTED_FACILITY_ID,
                    DeviceTypes.HeartRateMonitor
                )
            } ?: Result.success(true)

            emit(resultResponse)
        }
    }
}
