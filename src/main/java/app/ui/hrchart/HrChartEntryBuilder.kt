/*
 * Turns heart-rate samples into a downsampled moving-average line of chart points, plus the mean
 * and peak of the smoothed values. buildEntries strides through the input so about maxPoints
 * samples are read, and it spaces them evenly over xRange.
 */
package app.ui.hrchart

import app.ext.Logger
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView
import kotlin.math.floor

object HrChartEntryBuilder {

    data class EntriesBundle(
        val entryList: List<HRLineChartView.HrLineChartPoint>,
        val avgHr: Int,
        val maxHr: Int
    )

    fun buildEntries(
        hrValueList: List<Int>,
        xRange: Float,
        maxPoints: Int,
        windowSize: Int
    ): EntriesBundle {
        val hrListWindow = mutableListOf<Int>()
        // Sum of the smoothed values, turned into the average at the end
        var hrMax = 0
        var hrHighestState = 0
        var hrState = 0
        var hrIndex = 1
        // Samples consumed while the smoothing window was still filling up
        var entryCountTemp = 0
        val entryList = mutableListOf<HRLineChartView.HrLineChartPoint>()

        if (hrValueList.isNotEmpty()) {
            if (hrValueList.size >= maxPoints) {
                // With 1000 samples and maxPoints 200, the stride is 1000 / 200 = 5. Integer
                // division already floors, and below maxPoints every sample is read.
                hrIndex = floor((hrValueList.size / maxPoints).toDouble()).toInt()
            }

            val timeIntervalX = (xRange / hrValueList.size * hrIndex)
            var currentX = 0F
            var i = 0

            while (i < hrValueList.size) {
                var currentHr = hrValueList[i]
                // Non-positive readings reuse the last smoothed value, which is 0 until a point is
                // emitted.
                if (currentHr <= 0) {
                    currentHr = hrState
                }
                hrListWindow.add(currentHr)

                // A point is emitted only once the window holds windowSize + 1 values. It is their
                // integer mean, and then the oldest value is dropped.
                if (hrListWindow.size > windowSize) {
                    hrState = hrListWindow.sum() / hrListWindow.size
                    hrListWindow.removeAt(0)
                    hrMax += hrState
                    if (hrHighestState <= hrState) hrHighestState = hrState
                    currentX += timeIntervalX
                    entryList += HRLineChartView.HrLineChartPoint(currentX, hrState)
                } else {
                    entryCountTemp++
                    currentX += timeIntervalX
                }

                i += hrIndex
            }

            try {
                // With no points emitted, the division throws and is logged, and the average stays
                // 0.
                hrMax = (hrMax / entryList.size)
            } catch (e: Exception) {
                val errorMsg = e.message ?: "Generic error occurred"
                Logger.e(this@HrChartEntryBuilder, errorMsg)
            }

        }

        return EntriesBundle(entryList, hrMax, hrHighestState)
    }

}
