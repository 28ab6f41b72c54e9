@file:JvmName("DiffExtKt")

package app.ext

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Works out the difference of [callback] off the main thread, then on the main thread runs
 * [onComplete] (which puts the new items in the adapter) and sends the changes to [adapter].
 */
fun calculateDiffAndUpdateAdapterAsync(
    adapter: RecyclerView.Adapter<*>,
    callback: DiffUtil.Callback,
    onComplete: () -> Unit
) {
    val mainHandler = Handler(Looper.getMainLooper())
    Thread {
        val result = DiffUtil.calculateDiff(callback)
        mainHandler.post {
            onComplete()
            result.dispatchUpdatesTo(adapter)
        }
    }.start()
}
