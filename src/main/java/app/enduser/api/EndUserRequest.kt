/*
 * Forwards every EndUserApi method to the given instance and adds three helpers that turn raw
 * responses into BaseResponse values. Each helper calls one endpoint and maps success to a
 * successful BaseResponse holding data. A 400 becomes a successful BaseResponse holding parsed
 * errors. Any other code becomes a Retrofit error with the original code and error body. So
 * callers must check BaseResponse's contents, not isSuccessful, to tell a validation failure from
 * success.
 */
package app.enduser.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.CountryInfo
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.FacilityUserDetailResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.SendHRDataBody
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.other.Error

import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.ResponseBody

import retrofit2.Response

class EndUserRequest(
    seed: EndUserApi
) : EndUserApi by seed {
    // Falls back to an empty list when the error body cannot be parsed.
    private fun parseErrors(response: Response<ResponseBody>): List<Error> {
        return runCatching {
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, Error::class.java)
            val adapter = Moshi
                .Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter<List<Error>>(type)
                .nullSafe()

            adapter.fromJson(response.errorBody()?.string())!!
        }.getOrDefault(emptyList())
    }

    suspend fun getCountryInfoList(): Response<BaseResponse<List<CountryInfo>>> {
        val response = getCountries()
        // Only exactly 200 counts as data here. Another 2xx code, such as 204, falls to the else
        // branch.
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                val adapter = Moshi
                    .Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter<List<CountryInfo>>(
                        Types.newParameterizedType(List::class.java, CountryInfo::class.java),
                    ).nullSafe()

                // A malformed 200 body makes fromJson throw out of this method, because only the
                // 400 path is guarded by runCatching.
                val body = adapter.fromJson(response.body()?.string())
                Response.success(
                    BaseResponse(body, null, null),
                )
            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val errors = parseErrors(response)
                Response.success(
                    BaseResponse(null, null, errors),
                )
            }

            else -> Response.error(response.code(), response.errorBody())
        }
    }

    suspend fun getFacilityUserDetail(
        facilityId: String?
    ): Response<BaseResponse<FacilityUserDetailResponse>> {
        val response = getFacilityUser(facilityId)
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                val adapter = Moshi
                    .Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(FacilityUserDetailResponse::class.java)
                    .nullSafe()

                // As with the country list, a parse failure here propagates to the caller instead
                // of becoming an error list.
                val body = adapter.fromJson(response.body()?.string())
                Response.success(
                    BaseResponse(body, null, null),
                )
            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val errors = parseErrors(response)
                Response.success(
                    BaseResponse(null, null, errors),
                )
            }

            else -> Response.error(response.code(), response.errorBody())
        }
    }

    suspend fun sendHeartRateData(
        serialNumber: String?,
        batteryLevel: String,
        heartRate: Int?,
    ): Response<BaseResponse<Boolean?>> {
        // The arguments are positional, so the values fill SendHRDataBody's first three parameters
        // in the order heart rate, serial number, battery level. Reordering them changes what is
        // sent.
        val sendHRDataBody = SendHRDataBody(heartRate, serialNumber, batteryLevel)

        val response = postHeartRateData(sendHRDataBody)
        return when {
            // Unlike the other helpers, any 2xx code counts here. For example, a 204 with no body
            // still yields data true.
            response.isSuccessful -> Response.success(BaseResponse(true, null, null))
            response.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                val errors = parseErrors(response)
                Response.success(BaseResponse(null, null, errors))
            }

            else -> Response.error(response.code(), response.errorBody())
        }
    }
}
