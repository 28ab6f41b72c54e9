/*
 * Captures FacilityUser as a Gson reflection Type for the fromJson call in jsonToUser.
 */
package com.solnotor.lorlalia.v2.data.facility.local.database

import com.google.gson.reflect.TypeToken
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser

class FacilityUserTypeToken :TypeToken<FacilityUser>()
