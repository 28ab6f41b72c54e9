// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): log levels, ordered by
// priority; OFF is above every level, so a logger set to OFF drops everything.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel(val priority: Int) {
    VERBOSE(0),
    DEBUG(1),
    INFO(2),
    WARN(3),
    ERROR(4),
    OFF(5)
}
