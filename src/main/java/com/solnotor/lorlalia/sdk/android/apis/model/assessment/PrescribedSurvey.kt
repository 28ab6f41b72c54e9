/*
 * Records whether a survey is prescribed and which template and version apply; each field falls
 * back to its constructor default when absent.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.assessment

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrescribedSurvey(
    @ScreenName(name = "hasPrescribedSurvey")
    val hasPrescribedSurvey: Boolean = false,
    @ScreenName(name = "templateId")
    val templateId: String = "",
    @ScreenName(name = "templateVersionId")
    val templateVersionId: String = ""
)
