/*
 * Empty Clearable implementation whose clear call leaves no state changed.
 */
package com.solnotor.lorlalia.core.local

import app.storage2.Clearable

class CoreStorage : Clearable {
    override fun clear() {
        //No-op
    }
}
