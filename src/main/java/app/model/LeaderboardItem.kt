package app.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The defaults, with pos -1, stand for an entry whose position is unknown.
 */
data class LeaderboardItem(
        @SerializedName("pos") val pos: Int = -1,
        @SerializedName("userId") val userId: String = "",
        @SerializedName("counter") val counter: Double = 0.0,
        @SerializedName("nickName") val nickName: String = "",
        @SerializedName("picture") val picture: String = "",
        @SerializedName("gender") val gender: String = "",
        @SerializedName("counterStr") val counterStr: String = "",
        @SerializedName("unitOfMeasure") val unitOfMeasure: String = ""
) {
    /**
     * Gson serializes by field name, and the field names match the SerializedName names. A new Gson
     * instance is built on every call.
     */
    fun toJson2(): String = Gson().toJson(this)
}
