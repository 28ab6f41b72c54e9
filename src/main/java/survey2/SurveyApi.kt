/*
 * Retrofit GET asking whether the user has a prescribed survey for a facility; the caller must
 * execute or enqueue the returned Call.
 */
package survey2

import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.assessment.PrescribedSurvey

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface SurveyApi {

    @GET("/User/{facilityId}/HasPrescribedSurvey")
    fun hasPrescribedSurvey(
        @Path("facilityId") facilityId: String,
    ): Call<BaseResponse<PrescribedSurvey>>
}
