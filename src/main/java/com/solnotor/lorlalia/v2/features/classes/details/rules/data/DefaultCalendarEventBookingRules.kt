/*
 * Pairs each of three booking-rule kinds with a title string resource id and a description string
 * resource id, for screens to display.
 */
package com.solnotor.lorlalia.v2.features.classes.details.rules.data

import com.solnotor.lorlalia.kinectivefitnessclub.R

enum class DefaultCalendarEventBookingRules(
    public val titleRes: Int,
    public val descriptionRes: Int
) {
    Booking(R.string.class_rules_booking_title, R.string.class_rules_booking_description),
    Penalty(R.string.class_penalty, R.string.class_rules_penalty_description),
    ExclusiveClass(R.string.class_premium, R.string.class_rules_premium_description);
}
