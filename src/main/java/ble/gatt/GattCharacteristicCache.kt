/*
 * Maps discovered GATT characteristics to typed holder objects keyed by UUID string, then routes
 * incoming value updates to the matching holder. addCharacteristic must run for a characteristic
 * before processCharacteristic can find a handler for it. A UUID with no matching branch gets no
 * holder, so its later updates yield null. Characteristics whose UUID is in the forwarded set are
 * also collected in a separate list, whether or not they get a holder.
 */
package ble.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import app.ble.control.ControlPointCharacteristic
import app.ble.control.FeatureCharacteristic
import ble.BleCharacteristicHolder
import app.ble.parser.ActivityListInfo
import app.ble.parser.AppSchedulers
import app.ble.parser.ConnectionInfoParser
import app.ble.parser.CurveCharacteristic
import app.ble.parser.DateTimeParser
import app.ble.parser.ElevationCharacteristic
import app.ble.parser.ExerciseCharacteristic
import app.ble.parser.FlagsParser
import app.ble.parser.HeartRateCharacteristic
import app.ble.parser.HrZoneBindingBase
import app.ble.parser.MeasurementParser
import app.ble.parser.NoOpParser
import app.ble.parser.ResistanceCharacteristic
import app.ble.parser.RowerDataCharacteristic
import app.ble.parser.RowerStateCharacteristic
import app.ble.parser.StatusCharacteristic
import app.ble.parser.StatusParser
import app.ble.parser.StringCharacteristic
import app.ble.parser.TrainingStatusParser
import app.ble.parser.IndoorBikeDataParser
import app.ble.parser.ViewsKt
import app.ble.uuid.FitnessUuids
import com.solnotor.sdk.fitnessmachineservice.characteristics.CrossTrainerDataCharacteristic
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

class GattCharacteristicCache {

    /**
     * Insertion-ordered map from UUID string to holder; adding the same UUID again replaces the
     * earlier holder with a new one.
     */
    private val characteristics = LinkedHashMap<String, BleCharacteristicHolder<*>>()
    /**
     * Forwarded characteristics in arrival order; as a plain list, a repeated add of the same
     * characteristic appends it again.
     */
    private val forwardedCharacteristics = ArrayList<BluetoothGattCharacteristic>()

    fun addCharacteristic(characteristic: BluetoothGattCharacteristic) {
        val uuid = characteristic.uuid
        Log.d("rw_debug", "addCharacteristic $uuid")
        // Checked before the holder lookup, so a forwarded characteristic is kept even when it
        // maps to no holder.
        if (BleUuids.FORWARDED_UUIDS.contains(characteristic.uuid)) {
            forwardedCharacteristics.add(characteristic)
        }

        // Picks the holder class by exact UUID match; the seven string UUIDs all share the same
        // string holder class.
        val holder: BleCharacteristicHolder<*>? = when (uuid) {
            BleUuids.STRING_VALUE_6, BleUuids.STRING_VALUE_5, BleUuids.STRING_VALUE_3, BleUuids.STRING_VALUE_2, BleUuids.STRING_VALUE_4, BleUuids.STRING_VALUE_1, BleUuids.STRING_VALUE_7 -> StringCharacteristic(characteristic)
            BleUuids.HR_ZONE_BINDING -> HrZoneBindingBase(characteristic)
            BleUuids.VIEWS -> ViewsKt(characteristic)
            BleUuids.CROSS_TRAINER_DATA -> CrossTrainerDataCharacteristic(characteristic)
            BleUuids.ACTIVITY_LIST_INFO -> ActivityListInfo(characteristic)
            BleUuids.EXERCISE -> ExerciseCharacteristic(characteristic)
            BleUuids.ROWER_DATA -> RowerDataCharacteristic(characteristic)
            BleUuids.APP_SCHEDULERS -> AppSchedulers(characteristic)
            BleUuids.STATUS -> StatusCharacteristic(characteristic)
            BleUuids.CURVE -> CurveCharacteristic(characteristic)
            BleUuids.RESISTANCE -> ResistanceCharacteristic(characteristic)
            BleUuids.ROWER_STATE -> RowerStateCharacteristic(characteristic)
            FitnessUuids.CONTROL_POINT -> ControlPointCharacteristic(characteristic)
            FitnessUuids.FEATURE -> FeatureCharacteristic(characteristic)
            BleUuids.HEART_RATE -> HeartRateCharacteristic(characteristic)
            BleUuids.ELEVATION -> ElevationCharacteristic(characteristic)
            BleUuids.CONNECTION_INFO -> ConnectionInfoParser(characteristic)
            BleUuids.TRAINING_STATUS -> TrainingStatusParser(characteristic)
            BleUuids.NO_OP -> NoOpParser(characteristic)
            BleUuids.STATUS_PARSER -> StatusParser(characteristic)
            BleUuids.FLAGS -> FlagsParser(characteristic)
            BleUuids.MEASUREMENT -> MeasurementParser(characteristic)
            BleUuids.DATE_TIME -> DateTimeParser(characteristic)
            BleUuids.TREADMILL_DATA -> IndoorBikeDataParser(characteristic)
            else -> null
        }

        // A UUID that matched no branch leaves the map unchanged, so getCharacteristic keeps
        // returning null for it.
        if (holder != null) {
            characteristics[characteristic.uuid.toString()] = holder
        }
    }

    /**
     * Looks up the holder registered for this UUID, feeds it the new characteristic, and hands it
     * back only when it reports itself valid. It returns null both for unknown UUIDs and for
     * holders whose data is not valid.
     */
    fun processCharacteristic(characteristic: BluetoothGattCharacteristic): BleCharacteristicHolder<*>? {
        val uuid = characteristic.uuid
        val handler = getCharacteristic(uuid)

        // Ignore packets for unknown characteristics.
        handler?.update(characteristic)
        // The update has already run, so a packet that leaves the holder invalid still reaches the
        // holder even though null is returned.
        return handler?.takeIf { it.isValid }
    }

    fun getCharacteristic(uuid: UUID): BleCharacteristicHolder<*>? {
        // Keys come from UUID.toString(), matching how addCharacteristic stores them.
        return characteristics[uuid.toString()]
    }
}
