package programtext

import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2

fun SpecificGoal2.pictureUrl(): String? = picture

fun SpecificGoal2.description(): String? = abstract
