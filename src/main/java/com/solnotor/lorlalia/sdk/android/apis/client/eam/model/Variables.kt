/*
 * Carries ten nullable text values read from JSON keys such as HW_CPU_BOARD or SW_OS, each
 * property matching one key named in its ScreenName annotation. Any key missing from the JSON
 * simply leaves its property null.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Generated-adapter marking makes Moshi serialize this class through VariablesJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Variables(
    @ScreenName(name = "HW_CPU_BOARD")
    val hwCpuBoard: String?,
    @ScreenName(name = "SW_CPU_BOARD")
    val swCpuBoard: String?,
    @ScreenName(name = "HW_LOWKIT")
    val hwLowKit: String?,
    @ScreenName(name = "SW_LOWKIT")
    val swLowKit: String?,
    @ScreenName(name = "HW_TABLE")
    val hwTable: String?,
    @ScreenName(name = "HW_DTV")
    val hwDtv: String?,
    @ScreenName(name = "SW_DTV")
    val swDtv: String?,
    @ScreenName(name = "HW_FPGA")
    val hwFpga: String?,
    @ScreenName(name = "SW_FPGA")
    val swFpga: String?,
    @ScreenName(name = "SW_OS")
    val swOS: String?
)
