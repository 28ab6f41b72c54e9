package com.solnotor.lorlalia.sdk.android.support.extension.model

/**
 * The kind of network the device is connected through.
 */
enum class NetworkType {
    WIFI,
    CELLULAR,
    ETHERNET,
    NONE
}
