/*
 * Turns a list of ChartEntry samples into evenly spaced chart points, by elapsed time (type 0) or
 * by distance (type 1), running on the worker thread through ChartDataSource. Both resamplers pick
 * a step so that a long series gives about 1800 points. They skip the first sample and any that
 * follow without a positive time. For each target they find the first entry that reaches it and
 * derive pace and speed from that entry and the one before it. Every point carries speed, pace and
 * altitude in the order the three trace fields are declared.
 */
package chart

import android.util.Log
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import no.ChartEntry
import util.slope
import util.speedFromSlope

class LinearChartResampler : ChartDataSource<List<ChartEntry>>() {

    /**
     * Scans forward from offset for the first entry whose time reaches the target. Because targets
     * only grow, each search resumes from the previous index, which keeps the whole pass linear.
     */
    private fun findIndexByTime(list: List<ChartEntry>, offset: Int, time: Int): Int {
        var index = offset
        var result = -1
        while (result == -1) {
            if (list[index].time >= time) {
                result = index
            } else {
                index++
                if (index>list.size)
                    break
            }
        }
        return result
    }

    private fun findIndexByDistance(list: List<ChartEntry>, offset: Int, distance: Int): Int {
        var index = offset
        var result = -1
        while (result == -1) {
            if (list[index].distance >= distance) {
                result = index
            } else {
                index++
                if (index>list.size) break
            }
        }
        return result
    }

    private fun resampleByTime(list: List<ChartEntry>): ChartDataResult {
        val result = ArrayList<DataPoint>()
        val descriptors = ArrayList<TraceField>()
        val speedProp = TraceField(
            PhysicalPropertyTypes.Speed,
            MeasurementUnitTypes.Km_h
        )
        descriptors.add(speedProp)
        val paceProp = TraceField(
            PhysicalPropertyTypes.Pace,
            MeasurementUnitTypes.MinKm
        )
        descriptors.add(paceProp)
        val altitudeProp = TraceField(
            PhysicalPropertyTypes.Altitude,
            MeasurementUnitTypes.Meter
        )
        descriptors.add(altitudeProp)
        // The step is 1 when the last time is below 1800, otherwise the last time divided by 1800
        // and truncated; a last time of 3700 gives step 2 and targets 2, 4, …, 3700, about 1850
        // points.
        val timeStep = if (list[list.size - 1].time < 1800) 1 else  (list.last().time/1800).toInt()
        var i = 0
        var index = 0
        // Skip the first sample and the following ones without a positive time
        try {
            // The target i advances one step for each skipped entry, so it stays in line with how
            // far index has moved. Running off the end is caught and logged, and resampling then
            // goes on.
            while (i == 0 || list[index].time <= 0) {
                i += timeStep
                index++
            }
        }catch(ex: IndexOutOfBoundsException){
            Log.e("LorlaLiaApp", "Resample error", ex)
        }
        while (i <= list.last().time) {
            index = findIndexByTime(list, index, i)
            // After the skip, index is at least 1, so the found entry has a predecessor; the time
            // gap over the distance gap of this pair feeds slope and speedFromSlope, which give
            // pace and speed.
            val nearestPoint1 = list[index - 1]
            val nearestPoint2 = list[index]
            // Altitude is taken from the later entry of the pair, without interpolation.
            val nearAltitude = list[index].altitude
            val x = i.toDouble()
            val time =
                (nearestPoint2.time - nearestPoint1.time) / (nearestPoint2.distance - nearestPoint1.distance)
            val pace = slope(time)
            var speed = speedFromSlope(pace)

            // Speed above 12 is clamped to 12.0, while pace is kept as computed.
            if (speed > 12)
                speed = 12.0
            // Values are stored in the order speed, pace, altitude.
            val p2: MutableList<Double> = ArrayList(3)
            p2.add(0, speed)
            p2.add(1, pace)
            p2.add(2, nearAltitude)
            val point = DataPoint(x, p2)
            result.add(point)
            i += timeStep
        }
        return ChartDataResult(0, descriptors, result)
    }

    private fun resampleByDistance(list: List<ChartEntry>): ChartDataResult {
        val result = ArrayList<DataPoint>()
        val descriptors = ArrayList<TraceField>()
        val speedProp = TraceField(
            PhysicalPropertyTypes.Speed,
            MeasurementUnitTypes.Km_h
        )
        descriptors.add(speedProp)
        val paceProp = TraceField(
            PhysicalPropertyTypes.Pace,
            MeasurementUnitTypes.MinKm
        )
        descriptors.add(paceProp)
        val altitudeProp = TraceField(
            PhysicalPropertyTypes.Altitude,
            MeasurementUnitTypes.Meter
        )
        descriptors.add(altitudeProp)
        // The same step rule is applied to the last distance: 5000 gives step 2, so the targets
        // are 2, 4, …, 5000.
        val distanceStep = if (list.last().distance < 1800) 1 else  (list.last().distance/1800).toInt()
        var index = 0
        var distance = 0
        // Skip the first sample and the following ones without a positive time
        while (distance == 0 || list[index].time <= 0) {
            distance += distanceStep
            index++
        }
        while (distance <= list.last().distance) {
            index = findIndexByDistance(list, index, distance)
            val nearestPoint1 = list[index - 1]
            val nearestPoint2 = list[index]
            val nearAltitude = list[index].altitude
            val time =
                (nearestPoint2.time - nearestPoint1.time) / (nearestPoint2.distance - nearestPoint1.distance)
            val pace = slope(time)
            var speed = speedFromSlope(pace)
            if (speed > 12)
                speed = 12.0
            val p2: MutableList<Double> = ArrayList(3)
            p2.add(0, speed)
            p2.add(1, pace)
            p2.add(2, nearAltitude)
            // The x value is the target distance, and the y values are computed exactly as in
            // resampleByTime.
            val point = DataPoint(distance.toDouble(), p2)
            result.add(point)
            distance += distanceStep
        }
        return ChartDataResult(1, descriptors, result)
    }

    /**
     * Types 0 and 1 match the resampleType stored in the returned result. Any other value throws
     * IllegalArgumentException on the worker thread, so the listener receives no result.
     */
    override fun convert(resampleType: Int, inputData: List<ChartEntry>): ChartDataResult {
        return when (resampleType) {
            0 -> resampleByTime(inputData)
            1 -> resampleByDistance(inputData)
            else -> throw IllegalArgumentException("ResampleType undefined, value: $resampleType")
        }
    }
}
