/*
 * Base class for a background task. WorkManager sets the context, controller, callback and tag,
 * then start submits the task to the executor after a delay. run calls the subclass's execute with
 * this instance's TaskState so it can fill in the value, then passes that state to the controller,
 * which posts it to the callback.
 */
package app.work

import android.content.Context
import org.jetbrains.anko.doAsync
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

abstract class WorkRunnable<T> : Runnable {

    private var controller: WorkManager.ResultController? = null
    private var callback: ResultCallback<*>? = null
    private var context: Context? = null
    private val result = TaskState<T>()

    private var future: Future<*>? = null

    /**
     * The types are cast to Any to fit the controller's map. The callback must have been set
     * before run, which enqueueWithTag does.
     */
    private fun deliverResult() {
        @Suppress("UNCHECKED_CAST")
        controller?.deliver(
            result as TaskState<Any>,
            callback!! as ResultCallback<Any>
        )
    }

    fun setCallback(callback: ResultCallback<*>) {
        this.callback = callback
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun setController(controller: WorkManager.ResultController) {
        this.controller = controller
    }

    fun setTag(tag: String) {
        result.tag = tag
    }

    // Waits for the delay on a background thread, then hands this task to the executor.
    fun start(service: ExecutorService, delay: Long) {
        // The sleep happens on a separate thread, so the caller never blocks; a delay of zero
        // submits the task at once.
        doAsync {
            Thread.sleep(delay)
            future = service.submit(this@WorkRunnable)
        }
    }

    override fun run() {
        // execute must finish filling result before it is delivered.
        execute(context, result)
        deliverResult()
    }

    protected abstract fun execute(context: Context?, result: TaskState<T>)
}
