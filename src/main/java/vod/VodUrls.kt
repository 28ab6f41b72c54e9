/*
 * Builds and reads "vod" deep links. buildUrl puts the id, trainer and category into query
 * parameters under the host given as clientVersionName, and parseUri reads those same three keys
 * back.
 */
package vod

import android.net.Uri

object VodUrls {

    fun buildUrl(clientVersionName: String, vodId: String, trainerName: String, categoryProgram: String): String {
        return Uri.parse("https://" + clientVersionName + "/vod")
            .buildUpon()
            .appendQueryParameter("id", vodId)
            .appendQueryParameter("trainer", trainerName)
            .appendQueryParameter("category", categoryProgram)
            .build()
            .toString()
    }

    fun parseUri(uri: Uri): VodInfo? {
        // Check url format, must be valid
        if(!"vod".equals(uri.pathSegments?.getOrElse(0) { "" })) {
            return null
        }

        // A missing parameter becomes an empty string, never null.
        return VodInfo(uri.getQueryParameter("id") ?: "", uri.getQueryParameter("trainer") ?: "", uri.getQueryParameter("category") ?: "")
    }

    data class VodInfo(val vodId: String, val trainer: String, val category: String)
}
