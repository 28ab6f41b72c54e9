package app.config

import com.google.gson.annotations.SerializedName

/**
 * Field names map one-to-one to the JSON keys given in each SerializedName annotation.
 */
data class AppRemoteConfig(
		@field:SerializedName("version") val version: Int,
		@field:SerializedName("packageName") val packageName: String,
		@field:SerializedName("updateType") val updateType: Int
)
