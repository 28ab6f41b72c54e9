package app.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Relays analytics event names inside the app: a local broadcast with [ACTION] and the name in
 * [EXTRA_EVENT_NAME] reaches every registered listener.
 */
object EventRelay {
    const val ACTION = "app.events.EVENT"
    const val EXTRA_EVENT_NAME = "event_name"

    fun register(context: Context, listener: (String) -> Unit) {
        LocalBroadcastManager.getInstance(context.applicationContext ?: context).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    intent.getStringExtra(EXTRA_EVENT_NAME)?.let(listener)
                }
            },
            IntentFilter(ACTION)
        )
    }
}
