/*
 * Unwraps the task list from a BaseResponse, returning an empty list when its data is null.
 */
package app.calendar4

import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object TaskListMapper: (BaseResponse<List<UserTask>>) -> List<UserTask> {

    override fun invoke(response: BaseResponse<List<UserTask>>): List<UserTask> {
        return response.data ?: listOf()
    }

}
