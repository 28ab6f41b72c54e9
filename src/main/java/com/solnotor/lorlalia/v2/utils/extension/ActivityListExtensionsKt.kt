package com.solnotor.lorlalia.v2.utils.extension

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity

/**
 * The sum over these activities of every value of the physical property [type], truncated to a
 * whole number; activities without it add nothing.
 */
fun List<Activity>.sumPropertyValues(type: PhysicalPropertyTypes): Int =
    sumOf { activity ->
        activity.physicalProperty.filter { it.physicalProperty == type.toString() }.sumOf { it.value }
    }.toInt()
