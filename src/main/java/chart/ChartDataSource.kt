/*
 * Runs a subclass's convert on the network I/O executor and hands the ChartDataResult to the
 * listener on the main thread executor. requestData only schedules that work and returns at once.
 * The listener is read only when the result is delivered, so setting or clearing it before then
 * decides who receives the result.
 */
package chart

import app.network.AppExecutors

// The methods of this class can be called from the main thread
abstract class ChartDataSource<T> {

    abstract fun convert(resampleType: Int, inputData: T): ChartDataResult

    var listener: ResultListener? = null
        private set

    interface ResultListener {
        fun onResult(result: ChartDataResult)
    }

    fun setResultListener(listener: ResultListener?) {
        this.listener = listener
    }

    fun requestData(resampleType: Int, data: T) {
        AppExecutors.networkIO.execute { processOnWorker(this, resampleType, data) }
    }

    companion object {
        private fun <T> processOnWorker(
            dataSource: ChartDataSource<T>,
            resampleType: Int,
            data: T
        ) {
            val result = dataSource.convert(resampleType, data)

            // Notify listener always on main thread
            AppExecutors.mainThreadExecutor.execute { notifyListener(dataSource, result) }
        }

        private fun notifyListener(dataSource: ChartDataSource<*>, result: ChartDataResult) {
            dataSource.listener?.onResult(result)
        }
    }
}
