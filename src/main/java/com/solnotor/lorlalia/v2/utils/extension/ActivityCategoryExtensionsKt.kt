package com.solnotor.lorlalia.v2.utils.extension

import com.solnotor.lorlalia.sdk.android.training.model.ActivityCategoryTypes
import com.solnotor.lorlalia.sdk.android.training.model.NewTrackingActivityTypes

/**
 * The search filter for an activity category; a category the search has no filter for gives null.
 */
fun ActivityCategoryTypes.toTrackingActivityType(): NewTrackingActivityTypes? = when (this) {
    ActivityCategoryTypes.Class -> NewTrackingActivityTypes.Class
    ActivityCategoryTypes.Sport -> NewTrackingActivityTypes.Sport
    else -> null
}
