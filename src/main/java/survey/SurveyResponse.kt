/*
 * Wraps the survey result string, read by Gson from the JSON key "result", and offers exact checks
 * for two outcomes.
 */
package survey

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @SerializedName("result")
    private val result: String
) {

    companion object

    /**
     * The comparison is case-sensitive, so any other value makes both flags false.
     */
    val isFailed: Boolean
        get() = "Failed" == result

    val isSuccess: Boolean
        get() = "Success" == result
}
