/*
 * Holds six nullable groups of subscription data, each defaulting to null so that an object
 * missing any key still builds. @JsonClass points Moshi at SubscriptionsJsonAdapter, whose six
 * keys match these property names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscriptions(
    @ScreenName(name = "channelSubscriptions")
    val channelSubscriptions: List<Subscription>? = null,
    @ScreenName(name = "contentSubscriptions")
    val contentSubscriptions: List<Subscription>? = null,
    @ScreenName(name = "coachSubscriptions")
    val coachSubscriptions: List<Subscription>? = null,
    @ScreenName(name = "subscriptions")
    val subscriptions: List<Subscription>? = null,
    @ScreenName(name = "activeChannelIds")
    val activeChannelIds: List<String>? = null,
    @ScreenName(name = "featuresTag")
    val featuresTag: Map<String, String>? = null
)
