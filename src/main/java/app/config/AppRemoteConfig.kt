package app.config

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Field names map one-to-one to the JSON keys given in each JsonKey annotation.
 */
data class AppRemoteConfig(
		@field:JsonKey("version") val version: Int,
		@field:JsonKey("packageName") val packageName: String,
		@field:JsonKey("updateType") val updateType: Int
)
