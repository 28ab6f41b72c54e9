/*
 * Installs SplitCompat on a context so dynamic-module code becomes reachable.
 */
package app.norlarix

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

object DynamicModuleInitializer {
    fun initialize(context: Context) {
        SplitCompat.install(context)
    }
}
