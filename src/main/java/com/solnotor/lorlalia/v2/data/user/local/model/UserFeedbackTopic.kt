/*
 * Lists feedback topics; each key string matches its constant's name.
 */
package com.solnotor.lorlalia.v2.data.user.local.model

enum class UserFeedbackTopic(
    val key: String
) {
    Workout("Workout"),
    Results("Results"),
    ClassBooking("ClassBooking"),
    OutdoorTracking("OutdoorTracking"),
    Other("Other")
}
