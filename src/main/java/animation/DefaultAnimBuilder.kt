/*
 * Declares an internal builder subclass that adds nothing to BaseAnimBuilder.
 */
package animation

import android.content.Context

internal class DefaultAnimBuilder protected constructor() : BaseAnimBuilder(null as Context)
