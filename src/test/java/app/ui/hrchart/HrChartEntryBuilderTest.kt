package app.ui.hrchart

import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The heart-rate line of the exercise charts: each point is the mean of a sliding window of
 * samples, spread over the x range; the average and peak come from the smoothed values.
 */
@RunWith(RobolectricTestRunner::class)
class HrChartEntryBuilderTest {

    @Test
    fun pointsAreWindowMeansSpreadOverTheRange() {
        val bundle = HrChartEntryBuilder.buildEntries(listOf(100, 110, 120, 130), 40f, 300, 2)

        assertEquals(
            listOf(HRLineChartView.HrLineChartPoint(30f, 110), HRLineChartView.HrLineChartPoint(40f, 120)),
            bundle.entryList
        )
        assertEquals(115, bundle.avgHr)
        assertEquals(120, bundle.maxHr)
    }

    @Test
    fun aDropoutReadingTakesTheLastSmoothedValue() {
        val bundle = HrChartEntryBuilder.buildEntries(listOf(100, 110, 120, 0), 40f, 300, 2)

        // (110 + 120 + 110) / 3: the 0 became the previous point's 110.
        assertEquals(113, bundle.entryList.last().hr)
        assertEquals(113, bundle.maxHr)
    }

    @Test
    fun aLongSessionAveragesTheSmoothedPointsItDraws() {
        // 8 samples for at most 4 points: every second sample is drawn
        val bundle = HrChartEntryBuilder.buildEntries(listOf(100, 100, 110, 110, 120, 120, 130, 130), 40f, 4, 1)

        assertEquals(listOf(105, 115, 125), bundle.entryList.map { it.hr })
        assertEquals(115, bundle.avgHr)
    }

    @Test
    fun withNoSamplesThereIsNoLine() {
        val bundle = HrChartEntryBuilder.buildEntries(emptyList(), 1800f, 300, 10)

        assertEquals(0, bundle.entryList.size)
        assertEquals(0, bundle.avgHr)
        assertEquals(0, bundle.maxHr)
    }
}
