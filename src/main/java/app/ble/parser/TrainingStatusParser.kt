package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import ble.BleCharacteristicHolder
import com.solnotor.sdk.fitnessmachineservice.model.TrainingStatus

class TrainingStatusParser(c: BluetoothGattCharacteristic) : BleCharacteristicHolder<TrainingStatus>(c.uuid, c.properties, c.permissions, c) {
    override fun parse(): Boolean {
        // Bit 0 is the first entry and bit 7 the last.
        val flagList     = bitList(characteristic.value[0])
        val flagHasResp  = flagList[0] != 0
        val flagCanEdit  = flagList[1] != 0
        val status       = dataStatus(characteristic.value[1])
        // Returns false whenever the second flag bit is set.
        return !flagCanEdit
    }

    // cast a Byte into a bit-list
    private fun bitList(b: Byte )                 = ( 0 until 8 ).map{ getBit( b, it ) }
// get the value of one specific bit
    private fun getBit(b: Byte, bitNum: Int)      = ( b.toInt() shr bitNum ) and 0x1

    // extract training status enum field
    private fun dataStatus( rxByte: Byte )        = TrainingStatus.values()[rxByte.toInt()]
}
