/*
 * Reads an id of the form base#modality. The base is the text before the first '#', and a modality
 * is parsed only when the id splits into exactly two parts, so a#b#c has none.
 */
package app.meeting

import com.amazonaws.services.chime.sdk.meetings.utils.ModalityType

class ModalityIdentifier(private val id: String) {
    @Suppress("unused")
    fun getBaseId(): String {
        return if (id.isEmpty()) "" else id.split("#")[0]
    }

    fun hasModality(modality: ModalityType): Boolean {
        return getModality() == modality
    }

    fun getModality(): ModalityType? {
        if (id.isEmpty()) return null
        val splitValue = id.split("#")
        return if (splitValue.size == 2) ModalityType.from(splitValue[1]) else null
    }
}
