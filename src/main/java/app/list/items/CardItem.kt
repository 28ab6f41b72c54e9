/*
 * Holds one OtherInterface.Item and a flag, tagged with the TYPE_CARD type.
 */
package app.list.items

import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface

class CardItem(val info: OtherInterface.Item, val flag: Boolean = false) :
    TypedItem(TYPE_CARD) {

    companion object Defaults {
        const val TYPE_CARD = "TYPE_CARD"
    }
}
