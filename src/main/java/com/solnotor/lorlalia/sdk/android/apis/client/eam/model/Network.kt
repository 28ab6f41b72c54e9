/*
 * Holds a local address, subnet mask and MAC address as nullable strings, with no format checking.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Network(
    @ScreenName(name = "LocalAddress")
    val localAddress: String?,
    @ScreenName(name = "SubNetMask")
    val subNetMask: String?,
    @ScreenName(name = "MacAddress")
    val macAddress: String?,
)
