package model.holder

import me.dm7.barcodescanner.zbar.BarcodeFormat

/**
 * What an [ItemHolder] holds for a scanned code: the code's symbology (the holder's name is the
 * code's contents).
 */
class HolderItem(val format: BarcodeFormat) {
    override fun toString(): String = format.name
}
