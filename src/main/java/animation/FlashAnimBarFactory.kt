/*
 * Keeps a context and passes it to a new FlashAnimBarBuilder on each createBuilder call.
 */
package animation

import android.content.Context
import com.solnotor.lorlalia.v2.features.shared.flashbar.anim.FlashAnimBarBuilder

class FlashAnimBarFactory(private val appContext: Context) {

    fun createBuilder(): FlashAnimBarBuilder {
        return FlashAnimBarBuilder(appContext)
    }
}
