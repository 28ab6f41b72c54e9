package aspiration

import android.content.Context
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationItem
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations.DescriptionView

/**
 * Builds the description card of one aspiration.
 */
object DescriptionViewFactory {
    fun createView(item: AspirationItem, context: Context): DescriptionView =
        DescriptionView(context).apply { aspiration = item }
}
