package com.solnotor.lorlalia.v2.utils

import app.client.BaseClient

/**
 * Client version "6.4.1", 10 and false passed to BaseClient.ClientConfig.
 */
object AppVersionConfig : BaseClient.ClientConfig(
        "6.4.1",
        10,
        false
)
