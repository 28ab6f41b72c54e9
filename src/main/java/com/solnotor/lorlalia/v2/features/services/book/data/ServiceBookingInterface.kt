/*
 * Declares a BaseView contract: an optional Fragment for a TrainerProfile, Context setup, and a
 * flag for whether to show a confirm button.
 */
package com.solnotor.lorlalia.v2.features.services.book.data

import android.content.Context
import androidx.fragment.app.Fragment
import app.model3.TrainerProfile
import reflection.BaseView

interface ServiceBookingInterface : BaseView {

    fun getOtherFragment(service: TrainerProfile): Fragment?
    override fun onCreate(context: Context)
    fun showConfirmButton(): Boolean

}
