/*
 * Holds the app's shared executors: one thread for disk tasks, three threads for network tasks,
 * and one executor that runs tasks on the Android main thread.
 */
package app.network

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
object AppExecutors {
    val diskIO: Executor = Executors.newSingleThreadExecutor()

    val networkIO: Executor = Executors.newFixedThreadPool(3)

    val mainThreadExecutor: Executor = MainThreadExecutor()

    /** Call forms some callers use: AppExecutors.networkIO(), AppExecutors.instance.diskIO(). */
    val instance get() = this
    fun networkIO(): Executor = networkIO
    fun diskIO(): Executor = diskIO

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posting queues the task on the main looper, so it runs later rather than inside
            // execute.
            handler.post(command)
        }
    }
}
