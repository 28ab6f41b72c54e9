/*
 * Callback contract for receiving a batch of metric values keyed by metric.
 */
package app.metrics

import com.amazonaws.services.chime.sdk.meetings.audiovideo.metric.ObservableMetric

interface MetricsObserver {
    fun onMetrics(metrics: Map<ObservableMetric, Any>)
}
