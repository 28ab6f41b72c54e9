/*
 * Unwraps PermissionInfo from a BaseResponse; data must be non-null, otherwise the !! throws
 * NullPointerException.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object PermissionInfoMapper : Function1<BaseResponse<PermissionInfo>, PermissionInfo> {
    override fun invoke(input: BaseResponse<PermissionInfo>): PermissionInfo {
        return input.data!!
    }
}
