/*
 * Gathers Chime video, content-share and audio metrics from index-keyed maps into one map keyed by
 * ObservableMetric, and sends a snapshot of it to observers at most about once a second. Each
 * report method overwrites its own entries and then calls flushIfDue, which uses wall-clock time
 * to decide whether to broadcast. All report methods share the pending map, and a flush does not
 * clear it, so each snapshot holds the latest value of every metric reported so far.
 */
package metrics

import app.metrics.MetricsObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.metric.ObservableMetric
import utils.MetricsUtils
import java.util.Calendar

class MetricsBatcher : MetricsListener {
    private val listeners = mutableSetOf<MetricsObserver>()
    /**
     * A null value means the latest report had no entry at that index. It replaces any earlier
     * value and is dropped at send time.
     */
    private val pendingMetrics = mutableMapOf<ObservableMetric, Double?>()
    private var lastFlushTime = Calendar.getInstance().timeInMillis
    private val flushIntervalMs = 1000

    private fun flushIfDue() {
        val now = Calendar.getInstance().timeInMillis
        // The comparison is strictly greater: with the last flush at 5000 ms, a report at 6000 ms
        // waits and one at 6001 ms flushes. The first flush cannot happen within 1000 ms of
        // construction.
        if (pendingMetrics.isNotEmpty() && now - lastFlushTime > flushIntervalMs) {
            lastFlushTime = now
            // Only metrics that were present in the reported maps are sent
            val toSend = pendingMetrics.filterValues { it != null }.mapValues { it.value!! }
            MetricsUtils.broadcast(listeners) { it.onMetrics(toSend) }
        }
    }

    override fun reportVideo(metrics: Map<Int, Double>) {
        pendingMetrics[ObservableMetric.videoAvailableSendBandwidth] = metrics[0]
        pendingMetrics[ObservableMetric.videoAvailableReceiveBandwidth] = metrics[1]
        pendingMetrics[ObservableMetric.videoSendBitrate] = metrics[2]
        pendingMetrics[ObservableMetric.videoSendPacketLossPercent] = metrics[3]
        pendingMetrics[ObservableMetric.videoSendFps] = metrics[4]
        pendingMetrics[ObservableMetric.videoSendRttMs] = metrics[5]
        pendingMetrics[ObservableMetric.videoReceiveBitrate] = metrics[6]
        pendingMetrics[ObservableMetric.videoReceivePacketLossPercent] = metrics[7]
        flushIfDue()
    }

    override fun reportContentShare(metrics: Map<Int, Double>) {
        pendingMetrics[ObservableMetric.contentShareVideoSendBitrate] = metrics[2]
        pendingMetrics[ObservableMetric.contentShareVideoSendPacketLossPercent] = metrics[3]
        pendingMetrics[ObservableMetric.contentShareVideoSendFps] = metrics[4]
        pendingMetrics[ObservableMetric.contentShareVideoSendRttMs] = metrics[5]
        flushIfDue()
    }

    override fun reportAudio(metrics: Map<Int, Double>) {
        pendingMetrics[ObservableMetric.audioReceivePacketLossPercent] = metrics[7]
        pendingMetrics[ObservableMetric.audioSendPacketLossPercent] = metrics[3]
        flushIfDue()
    }
}
