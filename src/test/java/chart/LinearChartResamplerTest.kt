package chart

import no.ChartEntry
import org.junit.Assert.assertEquals
import org.junit.Test

/** The resampling the outdoor result's charts (#68) rest on: pace, speed and altitude per second of the track. */
class LinearChartResamplerTest {

    private fun point(time: Long, distance: Double, altitude: Double) = ChartEntry("pa-1", time, 45.0, 9.0, altitude, distance)

    private val track = listOf(point(0, 0.0, 100.0), point(10, 20.0, 101.0), point(20, 40.0, 102.0), point(30, 100.0, 103.0))

    @Test
    fun byTimeGivesOnePointASecondWithPaceSpeedAndAltitudeAndSpeedCappedAt12() {
        val result = LinearChartResampler().convert(0, track)

        assertEquals(0, result.resampleType)
        assertEquals(30, result.chartPoints.size)
        val walk = result.chartPoints[4]
        assertEquals(5.0, walk.xPoint, 0.0)
        assertEquals(7.2, walk.values[0], 1e-9)
        assertEquals(500.0 / 60.0, walk.values[1], 1e-9)
        assertEquals(101.0, walk.values[2], 0.0)
        assertEquals(12.0, result.chartPoints[24].values[0], 0.0)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownResampleTypeIsRefused() {
        LinearChartResampler().convert(2, track)
    }
}
