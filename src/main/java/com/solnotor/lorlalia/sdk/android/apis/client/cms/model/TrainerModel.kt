/*
 * A value class with nine nullable Strings, two ImageItem lists that default to empty, and an
 * optional nested SongModel. Every parameter has a default, so callers may pass any subset, and
 * TrainerModelJsonAdapter starts its locals from these same defaults.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TrainerModel(
  @ScreenName(name = "userId")
  val userId: String? = null,
  @ScreenName(name = "staffId")
  val staffId: String? = null,
  @ScreenName(name = "name")
  val name: String? = null,
  @ScreenName(name = "surname")
  val surname: String? = null,
  @ScreenName(name = "images")
  val images: List<ImageItem> = emptyList(),
  @ScreenName(name = "videoCoverImages")
  val videoCoverImages: List<ImageItem> = emptyList(),
  @ScreenName(name = "quote")
  val quote: String? = null,
  @ScreenName(name = "video")
  val video: String? = null,
  @ScreenName(name = "biography")
  val biography: String? = null,
  @ScreenName(name = "music")
  val music: SongModel? = null,
  @ScreenName(name = "channelId")
  val channelId: String? = null,
  @ScreenName(name = "imgUrl")
  val imgUrl: String? = null,
)
