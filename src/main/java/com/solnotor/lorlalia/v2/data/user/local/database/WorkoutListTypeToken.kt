/*
 * Captures List<HeartRateZone> so that Gson rebuilds each element as HeartRateZone.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import no.HeartRateZone
import com.google.gson.reflect.TypeToken

class WorkoutListTypeToken : TypeToken<List<HeartRateZone>>()
