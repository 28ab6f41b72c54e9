/*
 * Contract for factory-built feature objects, which receive a context after construction.
 */
package reflection

import android.content.Context

interface BaseView {
    fun onCreate(context: Context)
}
