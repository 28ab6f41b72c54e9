/*
 * Takes part in Clearable clearing but holds no state, so clearing does nothing.
 */
package com.solnotor.lorlalia.v2.data.common.local

import android.content.Context
import app.storage2.Clearable

class CommonStorage(context: Context) : Clearable {
    override fun clear() {
        // No-op
    }
}
