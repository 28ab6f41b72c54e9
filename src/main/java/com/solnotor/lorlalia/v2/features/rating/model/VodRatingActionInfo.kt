/*
 * Rating payload keyed by vodId, channelId and uuid; the wrapper activity closes without
 * redirecting for this type.
 */
package com.solnotor.lorlalia.v2.features.rating.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class VodRatingActionInfo(
    val vodId: String,
    val channelId: String,
    val uuid: String
) : ARatingActionInfo(type = VOD_RATING_ACTION_INFO) {

    companion object {
        const val VOD_RATING_ACTION_INFO = "vod_rating_action_info"
    }
}
