/*
 * Declares a BaseView contract that sets up with a Context and receives a fetched TrainerProfile.
 */
package com.solnotor.lorlalia.v2.features.services.details.data

import android.content.Context
import app.model3.TrainerProfile
import reflection.BaseView

interface ServiceDetailsInterface : BaseView {

    override fun onCreate(context: Context)
    fun onFetchedServiceDetails(service: TrainerProfile)

}
