/*
 * Handles the tap on the booking-restriction flashbar by logging a "classRules" analytics event
 * and then starting the booking rules screen from the participants activity.
 */
package com.solnotor.lorlalia.v2.features.classes.details.participants

import app.analytics.AnalyticsTracker
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar

class FlashbarRulesCallback(private val activity: CalendarEventParticipantsActivity) : Flashbar.FlashbarListener {

    override fun onClick(flashbar: Flashbar) {
        AnalyticsTracker.requireInstance().logEvent("classRules")
        activity.startActivity(CalendarEventBookingRulesActivity.createIntent(activity))
    }

}
