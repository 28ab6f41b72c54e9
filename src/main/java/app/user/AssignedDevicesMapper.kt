package app.user

import com.solnotor.lorlalia.sdk.android.device.model.DeviceModel
import com.solnotor.lorlalia.sdk.android.common.model.Device

/**
 * Maps the device response for map in UserService. A null devices field becomes an empty list,
 * never null.
 */
internal object AssignedDevicesMapper : (DeviceModel) -> List<Device> {
    override fun invoke(response: DeviceModel): List<Device> {
        return response.devices ?: emptyList()
    }
}
