package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

/**
 * Where a product is used: at a live session, in the facility or on demand. The constant names
 * are what is sent, in JSON bodies and in query and path values.
 */
enum class ExecutionMode {
    Live,
    InFacility,
    Vod
}
