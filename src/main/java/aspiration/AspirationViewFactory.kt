package aspiration

import android.content.Context
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationItem
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations.AspirationView

/**
 * Builds the bar row of one aspiration.
 */
object AspirationViewFactory {
    fun createView(item: AspirationItem, context: Context): AspirationView =
        AspirationView(context).apply { aspiration = item }
}
