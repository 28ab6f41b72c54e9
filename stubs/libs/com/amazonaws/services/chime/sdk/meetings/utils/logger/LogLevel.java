// Stand-in for the Amazon Chime SDK's LogLevel (the Chime SDK is not served here): log levels in
// rising priority, each with the android.util.Log priority it maps to.
package com.amazonaws.services.chime.sdk.meetings.utils.logger;

public enum LogLevel {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), OFF(99);

    private final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
