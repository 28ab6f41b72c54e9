/*
 * Holds a facility user's identity and contact details, which FacilityConverters turns into and
 * out of Gson JSON text. As a data class, it compares by all eleven fields.
 */
package com.solnotor.lorlalia.v2.data.facility.local.model

import java.util.Date

data class FacilityUser(

    var id: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var nickName: String = "",
    var birthDate: Date? = null,
    var gender: Gender = Gender.M,
    var email: String = "",
    var phoneNumber: String = "",
    var mobilePhoneNumber: String = "",
    var pictureUrl: String = "",
    var thumbPictureUrl: String = ""
){

    enum class Gender {
        M, F, O
    }

}
