/*
 * Class rating payload holding an event id and a partition date; its type constant selects the
 * results redirect.
 */
package com.solnotor.lorlalia.v2.features.rating.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassRatingActionInfo(
    val eventId: String,
    val partitionDate: Int
) : ARatingActionInfo(type = CLASS_RATING_ACTION_INFO) {

    companion object {
        const val CLASS_RATING_ACTION_INFO = "class_rating_action_info"
    }
}
