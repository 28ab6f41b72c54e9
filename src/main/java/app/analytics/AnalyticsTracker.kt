/*
 * Sends analytics events, exceptions, the user id and user properties to Firebase Analytics,
 * Crashlytics and OneSignal through one process-wide tracker. initialize turns on Crashlytics
 * collection and builds a tracker. requireInstance and getInstance throw until initialize has run,
 * while the static logEvent calls initialize itself with the application context. Building a
 * tracker registers it with EventRelay, so relayed event names are logged too. Every logEvent
 * variant goes through sendEvent, which turns the key/value map into a Bundle.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.events.EventRelay
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal

class AnalyticsTracker private constructor(context: Context) {

    companion object {
        private val TAG: String = AnalyticsTracker::class.java.simpleName

        @Volatile
        private var instance: AnalyticsTracker? = null

        @Suppress("unused")
        fun initialize(context: Context): AnalyticsTracker {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            // Each call builds a new tracker that replaces the stored one and registers with
            // EventRelay again.
            instance = AnalyticsTracker(context)

            return requireInstance()
        }

        @JvmStatic
        @Suppress("MemberVisibilityCanBePrivate")
        fun requireInstance(): AnalyticsTracker {
            if (instance == null)
                throw IllegalArgumentException("Call initialize first")
            return instance!!
        }

        fun getInstance(): AnalyticsTracker = requireInstance()

        /** Logs [eventName], setting the tracker up on first use. */
        fun logEvent(context: Context, eventName: String) {
            (instance ?: initialize(context.applicationContext)).logEvent(eventName)
        }
    }

    private val analytics = FirebaseAnalytics.getInstance(context)

    init {
        // Event names reported through the relay are logged by this tracker
        EventRelay.register(context) { eventName -> logEvent(eventName) }
    }

    /**
     * Exceptions from building the bundle or logging it are printed and not rethrown to the
     * caller.
     */
    private fun sendEvent(eventName: String, map: Map<String, Any>) {
        Log.i(TAG, "sending event $eventName$map")
        try {
            val params = Bundle().apply {
                map.forEach {
                    val key = it.key
                    val value = it.value
                    if (value is String)
                        putString(key, value)
                    else if (value is Number)
                        // String values are stored as strings and numbers are cut to Int, so 2.9
                        // is sent as 2. Values of any other type are dropped.
                        putInt(key, value.toInt())
                }
            }

            analytics.logEvent(eventName, params)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun recordException2(e: Exception?) {
        if (e != null) FirebaseCrashlytics.getInstance().recordException(e)
    }

    @Suppress("unused")
    fun logEvent(eventName: String) {
        // The empty map gives an empty Bundle, so the event is logged with no parameters.
        sendEvent(eventName, HashMap())
    }

    @Suppress("unused")
    fun logEventWithParams(eventName: String, keyValues: Map<String, Any>) {
        sendEvent(eventName, keyValues)
    }

    @Suppress("unused")
    fun logEventWithPairs(eventName: String, vararg keyValues: Pair<String, Any>) {
        sendEvent(eventName, keyValues.toMap())
    }

    @Suppress("unused")
    fun logEventWithCounts(eventName: String, keyValues: Map<String, Int>) {
        sendEvent(eventName, keyValues)
    }

    @Suppress("unused")
    fun setUserId2(userId: String?) {
        // A null userId throws here, before any of the three services is updated.
        OneSignal.setExternalUserId(userId!!)
        FirebaseCrashlytics.getInstance().setUserId(userId)
        analytics.setUserId(userId)
    }

    @Suppress("unused")
    fun setUserProperty(key: String?, value: String?) {
        OneSignal.sendTag(key, value)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // A null key or value has already gone to OneSignal when it throws here, so Analytics is
        // not updated.
        crashlytics.setCustomKey(key!!, value!!)
        analytics.setUserProperty(key, value)
    }
    
}
