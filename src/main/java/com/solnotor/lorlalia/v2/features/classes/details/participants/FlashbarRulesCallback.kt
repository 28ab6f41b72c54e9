package com.solnotor.lorlalia.v2.features.classes.details.participants

import android.content.Context
import app.analytics.AnalyticsTracker
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar

/**
 * A tap on a booking-restriction flashbar opens the class booking rules.
 */
class FlashbarRulesCallback(private val context: Context) : Flashbar.FlashbarListener {
    override fun onClick(flashbar: Flashbar) {
        AnalyticsTracker.requireInstance().logEvent("classRules")
        context.startActivity(CalendarEventBookingRulesActivity.createIntent(context))
    }
}
