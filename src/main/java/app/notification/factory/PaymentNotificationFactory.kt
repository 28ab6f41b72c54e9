/*
 * Turns "PaymentError" and "PaymentSuccess" pushes into a notification for the facility the user
 * has selected. Tapping it opens either the credit or the subscription screen. handle filters by
 * topic and facility, picks a title, and delegates to buildPaymentNotification, which sets the
 * content and a task-stack pending intent; handle then shows the result under id 670. Pushes for
 * another facility, or with any other topic, return false and show nothing.
 */
package app.notification.factory

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.features.credit.UserCreditActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import com.solnotor.lorlalia.v2.features.payments.user.UserSubscriptionActivity
import org.json.JSONObject

class PaymentNotificationFactory : NotificationTopicFactory.TopicHandler() {

    override fun handle(context: Context, topic: String, additionalData: JSONObject, enableSound: Boolean, message: String, title: String?): Boolean {
        if (topic == "PaymentError" || topic == "PaymentSuccess") {
            val paymentId = additionalData.optString("paymentId")
            val userProductId = additionalData.optString("userProductId").orEmpty()
            val facilityId = additionalData.optString("facilityId").orEmpty()
            val isPackage = additionalData.optBoolean("isPackage", false)
            val facilityStorage = FacilityStorage(context)


            // With no facility selected this is null, so the comparison below fails and the push
            // is dropped.
            val currentFacilityId = facilityStorage.getSelectedFacilityPublicProfileSync()?.id

            if (facilityId != currentFacilityId)
                return false

            // A title sent with the push wins; otherwise isPackage chooses between the credit and
            // subscription section titles.
            val _title = if (title != null)
                title
            else if (isPackage)
                context.getString(R.string.payment_section_credit_title)
            else
                context.getString(R.string.payment_section_subscription_title)

            val builder = buildPaymentNotification(context, message, userProductId, _title, isPackage)

            showNotification(context, builder, 670, enableSound)

            return true
        }
        return false
    }


    private fun buildPaymentNotification(context: Context, message: String, userProductId: String, title: String, isPackage: Boolean): NotificationCompat.Builder {
        val builder = createBuilder(context)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message)

        // userProductId goes to whichever screen matches isPackage, so a package payment opens the
        // credit screen and anything else opens the subscription screen.
        val intent = if (isPackage) UserCreditActivity.newIntent(context, userProductId) else UserSubscriptionActivity.newIntent(context, userProductId)

        // This ensures that navigating up from the Detail activity leads to a Home activity.
        val resultPendingIntent = TaskStackBuilder.create(context).run {

            addParentStack(HomeActivity::class.java)
            addNextIntent(intent)
            // The request code comes from the current time truncated to Int, so each notification
            // gets its own pending intent instead of matching an earlier one.
            getPendingIntent(System.currentTimeMillis().toInt(), Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        builder.setContentIntent(resultPendingIntent)

        return builder
    }
}
