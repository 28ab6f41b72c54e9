package no

import java.util.UUID

/**
 * One heart-rate sample of an outdoor activity (OutdoorHrPoint table), ordered by index.
 */
class HeartRateSample(
    var chartDataId: String? = null,
    var value: Int = 0,
    var index: Int = 0,
    var id: String = UUID.randomUUID().toString()
)
