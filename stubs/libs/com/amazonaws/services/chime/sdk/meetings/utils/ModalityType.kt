// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): the modality suffix of an
// attendee id ("<base>#content" is the content-share attendee).
package com.amazonaws.services.chime.sdk.meetings.utils

enum class ModalityType(val value: String) {
    Content("content");

    companion object {
        /** The modality named value, or null when there is none by that name. */
        fun from(value: String): ModalityType? = values().find { it.value == value }
    }
}
