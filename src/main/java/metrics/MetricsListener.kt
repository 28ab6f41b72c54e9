/*
 * Receives raw metric maps keyed by integer index, with one method per media kind.
 */
package metrics

interface MetricsListener {
    fun reportVideo(metrics: Map<Int, Double>)
    fun reportContentShare(metrics: Map<Int, Double>)
    fun reportAudio(metrics: Map<Int, Double>)
}
