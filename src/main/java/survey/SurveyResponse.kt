package survey

import com.google.gson.annotations.SerializedName as c_2

data class SurveyResponse(
    @c_2("result")
    private val result: String
) {

    companion object

    /**
     * Comparison is case-sensitive; any other result value makes both isFailed and isSuccess
     * false.
     */
    val isFailed: Boolean
        get() = "Failed" == result

    val isSuccess: Boolean
        get() = "Success" == result
}
