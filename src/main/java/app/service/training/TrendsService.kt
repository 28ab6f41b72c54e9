/*
 * Fetches trend, summary and score data for the saved account and wraps each result in
 * ApiResponse. Every call repeats the same steps: it reads the saved account, derives its user id,
 * builds a user request through RequestFactory, sends one request and wraps response.data in
 * ApiResponse.success. Nothing is cached between calls, and none of these functions is marked
 * suspend.
 */
package app.service.training

import android.content.Context
import android.util.Log
import app.auth.AccountHelper
import app.client.BaseClient
import app.ext.DateUtils2
import app.network.ApiResponse
import app.request.RequestFactory
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes
import com.solnotor.lorlalia.sdk.android.training.model.MovergyScore
import com.solnotor.lorlalia.sdk.android.training.model.MovergyTrend
import com.solnotor.lorlalia.sdk.android.training.model.StatisticsSeries
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AccessTokenRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FromToDateRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRangeRequest
import java.util.Date

class TrendsService(
    context: Context,
    config: BaseClient.ClientConfig
) : BaseClient(context, config) {

    fun getTrendsSummary(from: Date, to: Date): ApiResponse<MovergyTrend> {
        try {
            // The account and user id are looked up afresh on each call, so a change of saved
            // account takes effect on the next request.
            val account = AccountHelper.getSavedAccount(context)
            val userId = AccountHelper.getUserId(context, account)
            val api = RequestFactory.getInstance(context).createUserRequest(userId, account)
            // Dates are sent as the ints produced by DateUtils2.toDateInt, whereas getTrends
            // passes Date objects directly.
            val request = FromToDateRequest().apply {
                setFromDate(DateUtils2.toDateInt(from))
                setToDate(DateUtils2.toDateInt(to))
            }

            val response = api.getMovergyLevelTrend(request)
            // response.data is wrapped as it is; only a thrown exception produces an error
            // response.
            return ApiResponse.success(response.data)
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }

    /**
     * The two defaults are separate Date() calls, so a call with no arguments asks for a range
     * that starts and ends at the moment of the call.
     */
    fun getTrends(from: Date = Date(),
                  to: Date = Date()): ApiResponse<StatisticsSeries> {
        try {
            val account = AccountHelper.getSavedAccount(context)
            val userId = AccountHelper.getUserId(context, account)
            val api = RequestFactory.getInstance(context).createUserRequest(userId, account)
            val request = TrendsGraphRangeRequest().apply {
                this.setStartDay(from)
                this.setEndDay(to)
                // The trend type is fixed to TrendsTypes.Dates, and callers cannot choose another.
                this.setTrends(TrendsTypes.Dates)
            }

            val response = api.getMoveTrends(request)

            return ApiResponse.success(response.data)
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }

    fun getCount(): ApiResponse<Int> {
        try {
            val account = AccountHelper.getSavedAccount(context)
            val userId = AccountHelper.getUserId(context, account)
            val api = RequestFactory.getInstance(context).createUserRequest(userId, account)
            val response = api.getMyMovergy(AccessTokenRequest())
            // If data is null or is not a MovergyScore, the cast throws and the catch returns
            // ApiResponse.error instead.
            return ApiResponse.success((response.data as MovergyScore).movergy)
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }

}
