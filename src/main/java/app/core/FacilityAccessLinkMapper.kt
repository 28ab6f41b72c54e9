package app.core

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.TgAppAccessLink

/**
 * Works like AccessLinkMapper: a null short link becomes an empty string.
 */
internal object FacilityAccessLinkMapper : (TgAppAccessLink) -> String {
    override fun invoke(response: TgAppAccessLink): String = response.shortLink.orEmpty()
}
