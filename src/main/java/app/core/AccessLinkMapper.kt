/*
 * Maps an access-link response to its short link, or to an empty string when it is null.
 */
package app.core

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.TgAppAccessLink

internal object AccessLinkMapper : (TgAppAccessLink) -> String {
    override fun invoke(response: TgAppAccessLink): String = response.shortLink.orEmpty()
}
