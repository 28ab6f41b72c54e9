/*
 * Supplies HrSamples as a Gson Type for the converter's training-model reader.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import com.solnotor.lorlalia.sdk.android.training.model.HrSamples
import com.google.gson.reflect.TypeToken

class TrainingModelTypeToken : TypeToken<HrSamples>()
