package com.solnotor.lorlalia.notifications.background

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import app.user.UserService
import com.onesignal.FCMBroadcastReceiver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Background notifications: a push the server sends arrives through FCM, goes to the app's
 * notification service extension and through the topic factory, which posts it as the app's own
 * notification.
 */
@RunWith(AppTestRunner::class)
class BackgroundNotificationsReceiverTest {

    @Test
    fun aPersonalRecordPushIsShownAsTheAppsNotification() {
        val app: Application = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // pushes are handled for a member whose profile the app keeps, as it does once signed in
        kotlinx.coroutines.runBlocking { UserRepository2(app, UserStorage(app), UserService(app, AppVersionConfig.DEFAULT)).getUserProfileSuspend(true) }
        val push = StubServer.get().notifyMember(SignedInMember.USER_ID, "PersonalRecord", "UserPersonalRecordNotification",
            "New personal record", "You ran 6 km: your longest run.", """{"RecordKind":"MaxDistance"}""")

        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        push.forEach { (key, value) -> intent.putExtra(key, value) }
        FCMBroadcastReceiver().onReceive(app, intent)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        Backend.await("the record notification") { manager.getNotification(671) != null }
        val shown = shadowOf(manager.getNotification(671))
        assertEquals(app.getString(R.string.personalrecord_title), shown.contentTitle.toString())
        assertEquals("You ran 6 km: your longest run.", shown.contentText.toString())
    }
}
