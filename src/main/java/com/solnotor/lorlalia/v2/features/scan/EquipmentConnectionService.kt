/*
 * Runs a started service that keeps an equipment Bluetooth LE link alive behind a foreground
 * notification. Callers use connect and disconnect, which send ACTION_CONNECT or ACTION_DISCONNECT
 * and use startForegroundService on Android O and later. Each start command first posts a generic
 * foreground notification and then dispatches on the action. startConnection registers this
 * service with the connection manager and reposts the notification with the first connection's
 * identity. stopConnection disconnects everything, unregisters, removes the notification and stops
 * the service. The notification's disconnect action sends ACTION_DISCONNECT back to this service.
 */
package com.solnotor.lorlalia.v2.features.scan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.btlelogin.TGEquipmentConnectionsManager
import com.solnotor.sdk.btlescanner.model.ScanError

class EquipmentConnectionService : Service(), TGEquipmentConnectionsManager.ConnectionListener {

    /**
     * Connection BTLE Manager
     */
    private val connectionsManager = TGEquipmentConnectionsManager.getInstance()
    /**
     * Removes the notification as well; it only runs on O and later because only there is the
     * notification posted.
     */
    private fun stopForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        }
    }

    /**
     * With a null or blank name the generic login title and message are used; otherwise the title
     * is formatted with the device name.
     */
    private fun showForegroundNotification(deviceName: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel("FitnessMachineServices", "Fitness Machine Services", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(false)
                channel.enableVibration(false)
                channel.setShowBadge(false)
                manager.createNotificationChannel(channel)


                val title: String
                val text: String

                if (deviceName.isNullOrBlank()) {
                    title = getString(R.string.btle_login_service_title)
                    text = getString(R.string.btle_login_service_message)
                } else {
                    title = getString(R.string.qrcode_equipment_connected, deviceName)
                    text = getString(R.string.qrcode_equipment_instructions)
                }

                val resultIntent = Intent(this, EquipmentConnectionService::class.java)
                        .setAction("com.solnotor.lorlalia.equipment.ACTION_DISCONNECT")
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // notification.
                val resultPendingIntent = PendingIntent.getService(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                val action = Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_bluetooth_disabled_black_24dp), getString(R.string.third_parties_disconnect_account), resultPendingIntent)
                        .build()

                val builder = Notification.Builder(this, "FitnessMachineServices")
                        .setSmallIcon(Icon.createWithResource(this, 2131231818))
                        .addAction(action)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setStyle(Notification.BigTextStyle().bigText(text))
                        .setAutoCancel(true)

                // Uses the same notification id on each call, so a later call replaces the shown
                // notification instead of adding one.
                startForeground(1032237789, builder.build())
            } catch (e: RemoteException) {
            }
        }
    }

    /**
     * Start connection to equipment
     */
    fun startConnection() {
        connectionsManager.addListener(this)

        // No connection yet gives null, which falls back to the generic notification text.
        val device = connectionsManager.getFirstConnection()
        showForegroundNotification(device?.identity)
    }

    /**
     * Stop connection to equipment
     */
    fun stopConnection() {
        // All links are disconnected before the listener is removed.
        connectionsManager.disconnectAll()
        connectionsManager.removeListener(this)

        stopForegroundNotification()
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called before dispatching because a service started with startForegroundService must
        // call startForeground promptly, and ACTION_DISCONNECT removes this notification again.
        showForegroundNotification(null)

        if (intent != null) {
            val action = intent.action
            if (!action.isNullOrEmpty()) {
                when (action) {
                    "com.solnotor.lorlalia.equipment.ACTION_CONNECT" -> startConnection()
                    "com.solnotor.lorlalia.equipment.ACTION_DISCONNECT" -> stopConnection()
                }
            } else {
                // An empty or missing action is treated as a disconnect.
                stopConnection()
            }
        }

        // After the system kills the service, it restarts it with a null intent, which only
        // reposts the generic notification and connects nothing.
        return START_STICKY
    }

    /**
     * The service cannot be bound; it is only controlled through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    // region ConnectionListener

    override fun onConnected(device: BluetoothDevice?, s: String?, rssi: Int, b: Boolean) = Unit

    override fun onDisconnected(device: BluetoothDevice?) = Unit

    override fun onError(error: ScanError?) = Unit

    // endregion

    companion object ServiceLauncher {

        /**
         * Start "connect" service action
         */
        @JvmStatic
        fun connect(context: Context) {
            val intent = Intent(context, EquipmentConnectionService::class.java)
                    .setAction("com.solnotor.lorlalia.equipment.ACTION_CONNECT")
            // The connect action calls startConnection in onStartCommand.
            startServiceCompat(context, intent)
        }

        /**
         * Start "disconnect" service action
         */
        fun disconnect(context: Context) {
            val intent = Intent(context, EquipmentConnectionService::class.java)
                    .setAction("com.solnotor.lorlalia.equipment.ACTION_DISCONNECT")
            // The disconnect action calls stopConnection, which also stops the service.
            startServiceCompat(context, intent)
        }

        private fun startServiceCompat(context: Context, intent: Intent) {
            // startForegroundService obliges the service to call startForeground, which
            // onStartCommand does first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
