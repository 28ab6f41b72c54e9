/*
 * Wraps a CalendarApi by delegation and adds three calls: book, unbook and search. Each one calls
 * the raw endpoint and folds the status code into a BaseResponse. A 200 puts the parsed body in
 * the first slot, a 400 becomes a successful Response carrying the parsed error list in the third
 * slot, and any other code is passed on as Response.error with the original code and error body.
 * Search also turns integer yyyyMMdd dates into yyyy-MM-dd strings before sending them. Every
 * parse builds its own Moshi instance, so no state is shared between calls.
 */
package app.calendar.api

import android.annotation.SuppressLint
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BookInput
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.GenericResultStringResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.SearchEventInput
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.SearchEventResponseItem
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.UnbookInput
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.other.Error
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every CalendarApi method forwards to seed, so the book, unbook and searchEvents calls made
 * inside this class go straight to the wrapped instance.
 */
class CalendarServiceImpl(private val seed: CalendarApi) : CalendarApi by seed {
    private val locale = Locale.ENGLISH

    /**
     * Returns null instead of throwing if the pattern is invalid or formatting fails.
     */
    private fun formatDate(date: Date, format: String): String? {
        return runCatching {
            SimpleDateFormat(
                format,
                locale
            ).format(date)
        }.getOrNull()
    }

    // 400 responses carry a list of errors in the error body
    private fun parseErrors(response: Response<ResponseBody>): List<Error>? {
        // Any exception while reading or decoding the error body gives an empty list, not null.
        return runCatching {
            val factory =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter<List<Error>>(
                        Types.newParameterizedType(
                            List::class.java,
                            Error::class.java
                        )
                    ).nullSafe()
            // ResponseBody.string() reads the whole stream, so the error body can be consumed only
            // once per response.
            factory.fromJson(response.errorBody()?.string())
        }.getOrElse { emptyList() }
    }

    /**
     * This has no exception handling of its own; bookEvent and unbookEvent wrap it in runCatching.
     * It expects a JSON object and returns only its result field.
     */
    private fun parseResultString(response: Response<ResponseBody>): String? {
        val factory =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(GenericResultStringResponse::class.java)
                .nullSafe()
        val obj =
            factory.fromJson(response.body()?.string())
        return obj?.result
    }

    /**
     * The integer is turned into its decimal digits, so an eight-digit yyyyMMdd value maps
     * directly onto the pattern used by parseDateString.
     */
    @SuppressLint("SimpleDateFormat")
    private fun parseDateFromInt(date: Int): Date? {
        return parseDateString(date.toString())
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseDateString(date: String): Date? {
        // A ParseException yields null. SimpleDateFormat is lenient by default, so out-of-range
        // fields such as month 13 roll over instead of failing.
        return runCatching { SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(date) }.getOrNull()
    }

    /**
     * Only the HTTP status decides the branch; the body is not looked at until it is parsed.
     */
    suspend fun bookEvent(input: BookInput): Response<BaseResponse<String?>> {
        val response = book(input)
        return when (response.code()) {
            200 -> {
                // A body that cannot be parsed still gives a success whose data is null.
                val result = runCatching {
                    parseResultString(response)
                }.getOrNull()
                Response.success(
                    BaseResponse(
                        result, null, null
                    )
                )
            }

            // A 400 is reported as success, so callers have to look for errors in the BaseResponse
            // and not in the HTTP status.
            400 -> Response.success(
                BaseResponse(
                    null, null, parseErrors(response)
                )
            )

            else -> Response.error(response.code(), response.errorBody())
        }
    }

    suspend fun searchEventsWithDates(
        input: SearchEventInput
    ): Response<BaseResponse<List<SearchEventResponseItem>?>> {

        // dates arrive as yyyyMMdd integers and are sent as yyyy-MM-dd
        val fromDate = input.fromDate?.run {
            // If the integer does not parse, the result is null and the query parameter is left
            // out of the request.
            parseDateFromInt(this)?.run {
                formatDate(this, "yyyy-MM-dd")
            }
        }
        val toDate = input.toDate?.run {
            parseDateFromInt(this)?.run {
                formatDate(this, "yyyy-MM-dd")
            }
        }
        // These named arguments pass every other filter through unchanged; only the two dates are
        // converted.
        val response = searchEvents(
            loadParticipants = input.loadParticipants,
            eventTypes = input.eventTypes,
            staffId = input.staffId,
            roleId = input.roleId,
            roomId = input.roomId,
            liveEvent = input.liveEvent,
            showParticipantDetails = input.showParticipantDetails,
            showAlsoEventsWithSyncErrors = input.showAlsoEventsWithSyncErrors,
            facilityId = input.facilityId,
            eventTypeId = input.eventTypeId,
            fromDate = fromDate,
            toDate = toDate,
            from = input.from,
            to = input.to
        )

        return when (response.code()) {
            200 -> {
                // Unlike the result-string parse, this one is not wrapped in runCatching, so
                // malformed JSON throws out of this suspend function.
                val factory =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter<List<SearchEventResponseItem>>(
                            Types.newParameterizedType(
                                List::class.java,
                                SearchEventResponseItem::class.java
                            )
                        )
                        .nullSafe()
                val events = factory.fromJson(response.body()?.string())
                Response.success(
                    BaseResponse(
                        events, null, null
                    )
                )
            }

            400 -> Response.success(
                BaseResponse(
                    null, null, parseErrors(response)
                )
            )

            else -> Response.error(response.code(), response.errorBody())
        }
    }

    /**
     * Follows the same status mapping as bookEvent, but calls the Unbook endpoint.
     */
    suspend fun unbookEvent(input: UnbookInput): Response<BaseResponse<String?>> {
        val response = unbook(input)
        return when (response.code()) {
            200 -> {
                val result = runCatching {
                    parseResultString(response)
                }.getOrNull()

                Response.success(
                    BaseResponse(
                        result, null, null
                    )
                )
            }

            400 -> Response.success(
                BaseResponse(
                    null, null, parseErrors(response)
                )
            )

            else -> Response.error(response.code(), response.errorBody())
        }
    }
}
