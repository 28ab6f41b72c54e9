package app.core

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.CountryInfo
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

/**
 * Extracts the country list; the non-null assertion throws NullPointerException when the response
 * carries no data.
 */
internal object CountryListMapper : (BaseResponse<List<CountryInfo>>) -> List<CountryInfo> {
    override fun invoke(response: BaseResponse<List<CountryInfo>>): List<CountryInfo> = response.data!!
}
