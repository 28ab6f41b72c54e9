package com.solnotor.lorlalia.v2.utils

import app.client.BaseClient

/**
 * Client version "6.4.1", 10 and false passed to BaseClient.ClientConfig.
 */
object AppVersionConfig : BaseClient.ClientConfig(
        "6.4.1",
        10,
        false
) {
    // The one client config under each name its callers use (Java reads them as static fields).
    @JvmField val config: BaseClient.ClientConfig = this
    @JvmField val DEFAULT: BaseClient.ClientConfig = this
    @JvmField val default: BaseClient.ClientConfig = this
    @JvmField val appVersion: BaseClient.ClientConfig = this
    @JvmField val API_VERSION: BaseClient.ClientConfig = this
    @JvmField val current: BaseClient.ClientConfig = this
    @JvmField val SERVER: BaseClient.ClientConfig = this
    @JvmField val serverBaseUrl: BaseClient.ClientConfig = this
    @JvmField val instance: BaseClient.ClientConfig = this
}
