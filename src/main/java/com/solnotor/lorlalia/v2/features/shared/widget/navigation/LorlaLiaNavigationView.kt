/*
 * Lays out a horizontal bar of selectable navigation entries, each either a tinted icon or an
 * inflated profile picture with a circle indicator. Assigning items rebuilds the child views in
 * list order. A click on an entry sets selectedItem, which maps the item to its index, restyles
 * every item through selectedPosition and then reports the item to listener. setSelectedItemById
 * takes the same path starting from an id, so it also fires listener, while assigning
 * selectedPosition directly only updates the look.
 */
package com.solnotor.lorlalia.v2.features.shared.widget.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.sdk.theme.SolnotorTheme
import app.ext.getColorRes
import app.ext.isCustomApp
import app.ext.isCustomLoginDomain
import app.ext.setVisibleIf
import imageloader.loadImage
import app.login2.selectableBackgroundRes

class LorlaLiaNavigationView constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    sealed class NavigationItem(
        val navigationView: LorlaLiaNavigationView,
        val itemId: String
    ) {

        abstract fun getView(): View

        /**
         * Created in the base class, whose initializers run before the subclass ones, so it is
         * already set when IconItem and ProfileItem attach it to their views. A click goes through
         * the view's selectedItem setter rather than straight to listener.
         */
        val clickListener = View.OnClickListener {
            navigationView.selectedItem = this
        }

        /**
         * Written by the selectedPosition setter just before applySelectedState is called with the
         * same value.
         */
        var isSelected: Boolean = false

        abstract fun applySelectedState(isSelected: Boolean)

        class IconItem(
            navigationView: LorlaLiaNavigationView,
            itemId: String,
            @DrawableRes val iconResId: Int
        ) : NavigationItem(navigationView, itemId) {

            private val imageView = ImageView(navigationView.context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1F
                )
                maxWidth = resources.getDimensionPixelSize(R.dimen.icon_size_24dp)
                setBackgroundResource(selectableBackgroundRes(context))
                setImageResource(iconResId)
                // Starts in the unselected color; the selected look only appears once
                // selectedPosition or selectedItem is assigned.
                setColorFilter(navigationView.unselectedColor)
                setOnClickListener(clickListener)
            }

            override fun getView() = imageView

            override fun applySelectedState(isSelected: Boolean) {
                getView().setColorFilter(
                    if (isSelected) PorterDuffColorFilter(
                        navigationView.selectedColor,
                        PorterDuff.Mode.SRC_IN
                    )
                    else PorterDuffColorFilter(
                        navigationView.unselectedColor,
                        PorterDuff.Mode.SRC_IN
                    )
                )
            }

        }

        class ProfileItem(
            navigationView: LorlaLiaNavigationView,
            itemId: String,
            // default placeholder drawable
            @DrawableRes val imageResId: Int = 2131231828
        ) : NavigationItem(navigationView, itemId) {

            private val view = LayoutInflater
                .from(navigationView.context)
                .inflate(R.layout.view_profile_menu_item, navigationView, false)
                .apply {
                    layoutParams =
                        LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT,
                            1F
                        )
                    setBackgroundResource(selectableBackgroundRes(context))
                    setOnClickListener(clickListener)
                    findViewById<BezelImageView>(R.id.bezelImage)
                        .setImageResource(imageResId)
                    // isCircleIndicatorShown is declared below this block, so here it still reads
                    // false and the indicator starts hidden; its setter shows or hides the
                    // indicator later.
                    findViewById<View>(R.id.circleIndicator).setVisibleIf(isCircleIndicatorShown)
                }

            var isCircleIndicatorShown: Boolean = false
                set(value) {
                    field = value
                    getView()
                        .findViewById<View>(R.id.circleIndicator)
                        .setVisibleIf(field)
                }

            override fun getView() = view

            override fun applySelectedState(isSelected: Boolean) {
                // Selection is shown by opacity, applied to the image container only: 1.0 when
                // selected, 0.3 otherwise.
                getView().findViewById<FrameLayout>(R.id.profileImageContainer).alpha =
                    if (isSelected) 1.0f else 0.3f
            }

            fun setImageUrl(value: String) {
                getView().findViewById<BezelImageView>(R.id.bezelImage)
                    .loadImage(value, imageResId)
            }
        }

    }

    var listener: ((item: NavigationItem) -> Unit)? = null

    /**
     * Items read these colors when they build or restyle their views, so both must be set before
     * any IconItem is created; the init block below sets them.
     */
    var selectedColor: Int
    var unselectedColor: Int

    init {
        // The app's main color is used only for a custom app outside a custom login domain; every
        // other case takes the theme's secondary color.
        selectedColor = when {
            !context.isCustomLoginDomain() && context.isCustomApp() -> context.getColorRes(
                R.color.main_colour
            )
            else -> SolnotorTheme.getOrCreate(context).secondaryColor
        }
        unselectedColor = Color.parseColor("#4D0d0d0d")

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    var items: List<NavigationItem> = emptyList()
        set(value) {
            // The previous items' views are removed, then each item's view is appended in list
            // order, so the list order is the on-screen order.
            field = value
            // Replacing the items does not reapply selection. The new views keep their initial
            // look until selectedPosition or selectedItem is assigned, and selectedPosition keeps
            // its old index.
            removeAllViews()
            value.forEach {
                addView(it.getView())
            }
        }

    /**
     * There is no range check. With 3 items, selectedPosition = 5 (or -1) marks all three
     * unselected, and selectedItem then returns null through getOrNull.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            items.forEachIndexed { index, item ->
                item.isSelected = index == selectedPosition
                item.applySelectedState(item.isSelected)
            }
        }

    var selectedItem: NavigationItem?
        get() = items.getOrNull(selectedPosition)
        set(value) {
            // indexOf returns -1 for null or for an item not in items, which deselects everything.
            // listener still fires for a non-null item even when it was not found, but never for
            // null.
            selectedPosition = items.indexOf(value)
            value?.let { listener?.invoke(it) }
        }

    fun setSelectedItemById(id: String) {
        // An unknown id changes nothing and fires no listener; when ids repeat, the first match
        // wins.
        items.find { it.itemId == id }?.let {
            selectedItem = it
        }
    }

}
