package app.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The defaults, with pos -1, stand for an entry whose position is unknown.
 */
data class LeaderboardItem(
        @JsonKey("pos") val pos: Int = -1,
        @JsonKey("userId") val userId: String = "",
        @JsonKey("counter") val counter: Double = 0.0,
        @JsonKey("nickName") val nickName: String = "",
        @JsonKey("picture") val picture: String = "",
        @JsonKey("gender") val gender: String = "",
        @JsonKey("counterStr") val counterStr: String = "",
        @JsonKey("unitOfMeasure") val unitOfMeasure: String = ""
) {
    /**
     * Gson serializes by field name, and the field names match the JsonKey names. A new Gson
     * instance is built on every call.
     */
    fun toJson2(): String = Gson().toJson(this)
}
