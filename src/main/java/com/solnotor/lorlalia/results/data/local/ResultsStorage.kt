/*
 * Implements Clearable with an empty clear(), so clearing leaves nothing changed.
 */
package com.solnotor.lorlalia.results.data.local

import app.storage2.Clearable

class ResultsStorage : Clearable {

    override fun clear() {}
}
