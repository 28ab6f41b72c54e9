/*
 * Captures List<DisplayPhysicalProperty> as a Gson Type, keeping the element type through erasure.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import app.measurement.DisplayPhysicalProperty
import com.google.gson.reflect.TypeToken

class NutritionListTypeToken : TypeToken<List<DisplayPhysicalProperty>>()
