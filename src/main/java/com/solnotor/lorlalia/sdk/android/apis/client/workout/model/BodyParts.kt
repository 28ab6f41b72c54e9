/*
 * Holds a nullable score and two body-part name strings, each defaulting to null, which
 * BodyPartsJsonAdapter reads and writes as JSON.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyParts(
    @ScreenName(name = "score")
    val score: Int? = null,

    @ScreenName(name = "bodyPart")
    val bodyPart: String? = null,

    @ScreenName(name = "endUserBodyPartName")
    val endUserBodyPartName: String? = null

)
