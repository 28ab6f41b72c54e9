/*
 * Defines three activity locations, each carrying the string resource id of its label.
 */
package com.solnotor.lorlalia.v2.features.user.activity.add

import com.solnotor.lorlalia.kinectivefitnessclub.R

enum class AddActivityLocation(
    val text: Int
) {
    Gym(R.string.add_activity_gym),
    Home(R.string.add_activity_home),
    Outdoors(R.string.add_activity_outdoors)
}
