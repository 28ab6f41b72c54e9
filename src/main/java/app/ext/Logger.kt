package app.ext

import android.util.Log

/**
 * Logcat logging tagged with the simple class name of the object that logs.
 */
object Logger {

    private fun tag(source: Any?): String = source?.javaClass?.simpleName?.takeIf { it.isNotEmpty() } ?: "App"

    fun debug(source: Any?, msg: String) {
        Log.d(tag(source), msg)
    }

    fun log(source: Any?, msg: String) {
        Log.d(tag(source), msg)
    }

    fun info(source: Any?, msg: String) {
        Log.i(tag(source), msg)
    }

    fun e(source: Any?, msg: String) {
        Log.e(tag(source), msg)
    }

    fun logError(source: Any?, msg: String) {
        Log.e(tag(source), msg)
    }

    fun error(source: Any?, msg: String, throwable: Throwable? = null) {
        Log.e(tag(source), msg, throwable)
    }
}
