/*
 * Implements Logger by writing to Android logcat, dropping any message whose level is below a
 * minimum that defaults to INFO.
 */
package logging

import android.util.Log
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel

class LogcatLogger(private var level: LogLevel = LogLevel.INFO) : Logger {
    private fun log(level: LogLevel, tag: String, msg: String) {
        // Messages ranked below the threshold are skipped; with the default INFO, debug and
        // verbose calls print nothing.
        if (level.priority < this.level.priority) {
            return
        }
        // Each level goes to its matching Log call; any other level prints nothing.
        when (level) {
            LogLevel.VERBOSE -> Log.v(tag, msg)
            LogLevel.DEBUG -> Log.d(tag, msg)
            LogLevel.INFO -> Log.i(tag, msg)
            LogLevel.WARN -> Log.w(tag, msg)
            LogLevel.ERROR -> Log.e(tag, msg)
            else -> { }
        }
    }

    override fun debug(tag: String, msg: String) {
        log(LogLevel.DEBUG, tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        log(LogLevel.WARN, tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
        log(LogLevel.VERBOSE, tag, msg)
    }

    override fun info(tag: String, msg: String) {
        log(LogLevel.INFO, tag, msg)
    }

    override fun error(tag: String, msg: String) {
        log(LogLevel.ERROR, tag, msg)
    }
}
