/*
 * Extension that reduces any reflective Type to its raw Class through Moshi.
 */
package app.annotation

import com.squareup.moshi.Types
import java.lang.reflect.Type

fun Type.rawType(): Class<*> {
    return Types.getRawType(this)
}
