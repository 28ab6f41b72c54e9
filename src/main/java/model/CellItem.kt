package model

import android.view.View
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell

/**
 * What one kit cell shows: image (URL, resource or an embedded view), texts, an optional button
 * and the listener that gets the click. CellView reads listener/buttonText; EmbeddedInfoRowView
 * passes its listener as icon and its button label as button.
 */
data class CellItem(
    val id: String,
    val imageUrl: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val icon: Cell.ClickListener? = null,
    val button: String? = null,
    val info: String? = null,
    val embeddedView: View? = null,
    val timeMillis: Long? = null,
    val caption: String? = null,
    val width: Int? = null,
    val imageRes: Int = 0,
    val imageAvatarUrl: String? = null,
    val listener: Cell.ClickListener? = null,
    val buttonText: String? = null,
    val tag: Any? = null,
    val widthPercent: Int? = null,
    val backgroundColor: Int = 0
)
