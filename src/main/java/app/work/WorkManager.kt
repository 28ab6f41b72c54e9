/*
 * Runs WorkRunnable tasks on a fixed pool of four threads and posts each finished task's TaskState
 * to its callback on the UI thread. enqueueWithTag gives the runnable the application context, the
 * inner ResultController, the callback and the tag, then starts it after the given delay. A
 * finished task calls ResultController.deliver, which stores the state keyed by its callback and
 * flushes. While paused, results accumulate, and resume flushes them.
 */
package app.work

import android.content.Context
import org.jetbrains.anko.runOnUiThread
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Suppress("unused")
open class WorkManager(context: Context) {

    private var executorService: ExecutorService = Executors.newFixedThreadPool(4)
    private val appContext: Context = context.applicationContext
    private var paused = false
    private val controller = ResultController()
    private val pendingTags = HashMap<String, Boolean>()
    /**
     * Insertion order decides the posting order. Because the callback is the key, a newer
     * undelivered result for the same callback replaces the older one.
     */
    private val results = LinkedHashMap<ResultCallback<Any>, TaskState<Any>>()

    @Synchronized
    fun deliverAll() {
        // While paused, results stay queued until resume calls this again.
        if (paused) return
        for (callback in results.keys) {
            results[callback]?.also { result ->
                appContext.runOnUiThread {
                    callback.onResult(result)
                }
                // Remove from pending.
                pendingTags.remove(result.tag)
            }
        }
        // Every entry has already been posted to the UI thread at this point, so the map can be
        // emptied.
        results.clear()
    }

    inner class ResultController {
        @Synchronized
        fun deliver(result: TaskState<Any>, callback: ResultCallback<Any>?) {
            callback?.apply {
                results[this] = result
            }
            deliverAll()
        }
    }

    fun enqueue(workRunnable: WorkRunnable<*>, callback: ResultCallback<*>) =
        enqueueWithTag(workRunnable, "", 0, callback)

    fun enqueueWithTag(workRunnable: WorkRunnable<*>, tag: String, delay: Long, callback: ResultCallback<*>)
            : WorkManager {
        workRunnable.apply {
            setContext(appContext)
            setController(this@WorkManager.controller)
            setCallback(callback)
            this.setTag(tag)
            start(executorService, delay)
        }
        // The tag is marked pending here and removed once its result is delivered; enqueue always
        // uses the empty tag.
        pendingTags[tag] = true
        return this
    }

    open fun pause() {
        paused = true
    }

    open fun resume() {
        paused = false
        deliverAll()
    }
}
