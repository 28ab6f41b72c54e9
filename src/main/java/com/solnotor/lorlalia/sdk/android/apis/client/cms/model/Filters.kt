/*
 * Holds an immutable set of filters that is carried as JSON through a generated Moshi adapter.
 * Every property has a default, so any subset of keys can be decoded; the two identifiers default
 * to null and each list to empty.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * FiltersJsonAdapter finds the defaults-aware constructor by reflection, so adding, removing or
 * reordering parameters requires the adapter's lookup to change with it.
 */
@JsonClass(generateAdapter = true)
data class Filters(
    @ScreenName(name = "entityFilterId") val entityFilterId: String? = null,
    @ScreenName(name = "entityType") val entityType: String? = null,
    @ScreenName(name = "duration") val duration: List<String> = listOf(),
    @ScreenName(name = "programType") val programType: List<String> = listOf(),
    @ScreenName(name = "need") val need: List<String> = listOf(),
    @ScreenName(name = "expertise") val expertise: List<String> = listOf(),
    @ScreenName(name = "music") val music: List<String> = listOf(),
    @ScreenName(name = "accessory") val accessory: List<String> = listOf(),
    @ScreenName(name = "language") val language: List<String> = listOf(),
    @ScreenName(name = "trainer") val trainer: List<String> = listOf(),
    @ScreenName(name = "equipment") val equipment: List<String> = listOf()
)
