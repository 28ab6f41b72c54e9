/*
 * Captures FacilityPublicProfile as a Gson reflection Type, which jsonToProfile passes to
 * fromJson.
 */
package com.solnotor.lorlalia.v2.data.facility.local.database

import com.google.gson.reflect.TypeToken
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile

class FacilityPublicProfileTypeToken :TypeToken<FacilityPublicProfile>()
