/*
 * Captures List<PathPoint> as a Gson Type so that erasure does not drop the element type.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import com.solnotor.lorlalia.sdk.android.common.model.PathPoint
import com.google.gson.reflect.TypeToken

class CommonModelListTypeToken : TypeToken<List<PathPoint>>()
