package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Input class to be used to perform a booking request
 */
@JsonClass(generateAdapter = true)
data class ServiceBookInput(

    /**
     * Service identifier
     */
    @ScreenName(name = "serviceCatalogId")
    val serviceId: String? = null,

    /**
     * Identifier of the staff member who performs a service
     */
    @ScreenName(name = "staffId")
    val staffId: String? = null,

    /**
     * Date of the booking
     */
    @ScreenName(name = "date")
    val partitionDate: Int? = null,

    /**
     * Requested booking hour
     */
    @ScreenName(name = "startHour")
    val startHour: Int? = null,

    /**
     * Requested booking minutes
     */
    @ScreenName(name = "startMinutes")
    val startMinutes: Int? = null,

    /**
     * True if it is a live event booking, false otherwise
     */
    @ScreenName(name = "liveEvent")
    val isLiveEvent: Boolean? = null,

    /**
     * User's notes to be added to the booking
     */
    @ScreenName(name = "notes")
    val notes: String? = null,


    /**
     * Additional instructions to be added to the booking
     */
    @ScreenName(name = "instructions")
    val instructions: String? = null,

    /**
     * Facility identifier
     */
    @ScreenName(name = "facilityId")
    val facilityId: String? = null,

    /**
     * Payment identifier
     */
    @ScreenName(name = "paymentId")
    val paymentId: String? = null,

    )
