/*
 * Shows a horizontal list with an optional header and a see-all link. The layout is inflated once
 * in init, and the caller then supplies the header text and adapter, and can add a snap helper.
 * onSeeAllClicked is read only when the link is tapped, so it can be set after construction.
 */
package com.solnotor.lorlalia.v2.features.home.shared

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.ext.dpToPx
import app.ext.makeGone
import decoration.SpacingItemDecoration

class CollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onSeeAllClicked: (() -> Unit)? = null

    /**
     * inflate attaches the layout under this view, so the findViewById calls after it can find its
     * children.
     */
    init {
        inflate(context, R.layout.view_collection, this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The 16dp spacing is converted to pixels for the current screen density.
            addItemDecoration(SpacingItemDecoration(this@CollectionView.dpToPx(16), true, false).hasDivider(true))
        }
        findViewById<SolnotorTextView>(R.id.seeAll).setOnClickListener {
            onSeeAllClicked?.invoke()
        }
    }

    fun setHeaderAndAdapter(headerValue: String, adapter: RecyclerView.Adapter<*>) {
        // A blank header hides the header view instead of showing empty text.
        if (headerValue.isBlank()) {
            findViewById<SolnotorTextView>(R.id.header).makeGone()
        } else {
            findViewById<SolnotorTextView>(R.id.header).text = headerValue
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * A SnapHelper takes over the list's fling handling. Attaching a second helper to the same
     * list throws.
     */
    fun setSnap(snap: SnapHelper) {
        snap.attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
    }
}
