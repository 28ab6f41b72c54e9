package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorRelativeLayout
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.colors.ContextColors
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import app.theme.view.applySolnotorStyle

/**
 * Custom toolbar from LorlaLia. It allows three different behaviours:
 * <ul>
 * <li>An image button to perform home/dismiss/back navigation. It's at the start of the toolbar.</li>
 * <li>A text title.</li>
 * <li>A content section. Useful to customize the inner section as we wish</li>
 * </ul>
 */

class SolnotorToolbar : LinearLayout {

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    private var listener: OnToolbarActionListener? = null

    /**
     * Shared by every icon added through addIconDrawable; it forwards the clicked view's id so one
     * listener can tell the icons apart.
     */
    private val itemClickListener = View.OnClickListener { view ->
        listener?.onItemClick(view.id)
    }

    private val selectableBackgroundResId: Int
    private val iconSize: Int
    private val spacing: Int
    
    private val iconContainer: SolnotorLinearLayout
    private val homeButton: ImageView
    private val titleView: SolnotorTextView

    /**
     * This runs before either constructor body, so the views built here exist when readAttributes
     * uses them.
     */
    init {
        // setOrientation is overridden to reject changes, so the parent implementation is called directly
        super.setOrientation(VERTICAL)
        
        val selectableValue = TypedValue()
        // Resolved once, so every added icon gets the same borderless ripple from the current
        // theme.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, selectableValue, true)
        selectableBackgroundResId = selectableValue.resourceId
        
        iconSize = getDimenPx(R.dimen.lorlalia_toolbar_icon_size)
        spacing = getDimenPx(R.dimen.element_spacing)
        
        setPaddingRelative(spacing, 0, spacing, 0)
        setBackgroundColor(SolnotorTheme.getOrCreate(context).secondaryColor)
        
        val container: RelativeLayout = SolnotorRelativeLayout(context)
        // The fixed-height bar is the first child; any layout from inflateContent is stacked below
        // it by the vertical orientation.
        addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimenPx(R.dimen.lorlalia_toolbar_height)))
            
        iconContainer = SolnotorLinearLayout(context).apply {
            id = R.id.lorlalia_toolbar_icon_container
            orientation = HORIZONTAL
            gravity = GravityCompat.END or Gravity.CENTER_VERTICAL
        }
        container.addView(iconContainer, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            // The title is laid out START_OF this container, and alignWithParent keeps that
            // working when the container is gone.
            alignWithParent = true
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        })
            
        homeButton = SquareImageView(context).apply {
            id = R.id.lorlalia_toolbar_home_button
            setColorFilter(SolnotorTheme.getOrCreate(context).accentColor)
            setOnClickListener(::dispatchHomeClick)
        }
        container.addView(homeButton, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_START)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            setMarginEnd(spacing)
        })
            
        titleView = SolnotorTextView(context).apply {
            id = R.id.lorlalia_toolbar_title
            gravity = GravityCompat.START or Gravity.CENTER_VERTICAL
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(SolnotorTheme.getOrCreate(context).surfaceColor)
            applySolnotorStyle(SolnotorStyle.Style.Extra)
            setOnClickListener(::dispatchTitleClick)
        }
        container.addView(titleView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            // END_OF and START_OF put the title between the home button and the icons; if either
            // of them is gone, alignWithParent falls back to the parent edge.
            alignWithParent = true
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.END_OF, homeButton.id)
            addRule(RelativeLayout.START_OF, iconContainer.id)
        })
    }

    /**
     * No constructor takes only a Context, so the toolbar must be created with attributes, for
     * example from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }
    
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Square views that take the parent's height. The height spec is passed as both dimensions
     * unchanged, so the width follows the height mode and size. With MATCH_PARENT in the 56px bar,
     * for example, the view measures 56x56.
     */
    private class SquareImageView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
        
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(heightMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Adapts a lambda to the listener interface. The home and title click handlers are left empty.
     */
    private class FunctionItemClickListener(private val callback: (Int) -> Unit) : EmptyToolbarActionListener() {

        override fun onItemClick(id: Int) {
            callback(id)
        }
    }

    override fun setOrientation(orientation: Int) {
        // The vertical stacking of the bar and the inflated content depends on this orientation,
        // so any change is rejected.
        throw IllegalAccessError("You can't change the LorlaLiaToolbar orientation")
    }

    /**
     * Inflate the custom layout into this container and tint everything with the theme customization
     */
    fun inflateContent(@LayoutRes layout: Int) {
        // Passing this as the parent with attachToRoot false keeps the layout's own LayoutParams
        // while adding the view ourselves.
        val inflated = LayoutInflater.from(context).inflate(layout, this, false).apply {
            setBackgroundColor(SolnotorTheme.getOrCreate(this@SolnotorToolbar.context).secondaryColor)
            if (this is ViewGroup) {
                tintChildren(this)
            }
        }
        addView(inflated)
    }

    /**
     * Add a clickable icon to the end side of the panel. The icon will be tinted with the theme
     *
     * @param icon The drawable resource for this icon
     * @param id The view ID to be used by the view
     * @param callback The function to handle the item click
     */
    fun addIconResource(@DrawableRes icon: Int, @IdRes id: Int, callback: ((Int) -> Unit)? = null) {
        val resource = ContextColors.getDrawable(context, icon, SolnotorTheme.getOrCreate(context).iconColor)
        addIconDrawable(resource, id, callback)
    }

    /**
     * Add a clickable icon to the end side of the panel. The icon is tinted with the theme accent color
     *
     * @param drawable The drawable for this icon
     * @param id The view ID to be used by the view
     * @param callback The function to handle the item click
     */
    fun addIconDrawable(drawable: Drawable, @IdRes id: Int, callback: ((Int) -> Unit)?) {
        val iconView = SquareImageView(context).apply {
            setId(id)
            setImageDrawable(drawable)
            setOnClickListener(itemClickListener)
            setBackgroundResource(selectableBackgroundResId)
            setColorFilter(SolnotorTheme.getOrCreate(context).accentColor)
        }
        iconContainer.addView(iconView, ViewGroup.MarginLayoutParams(iconSize, iconSize).apply {
            marginStart = spacing
        })
        
        // An icon given a callback handles its own clicks; the toolbar listener is left as it is.
        callback?.also { iconView.setOnClickListener { view -> callback(view.id) } }
    }

    /**
     * Add any kind of view to the end side of the panel. You'll NEED to add listeners/theme
     * manually to the view
     *
     * @param view The view to be added
     */
    fun addCustomView(view: View) {
        // Custom views are added without margins, tint or the shared click listener.
        iconContainer.addView(view)
    }

    /**
     * Hide the home button
     */
    fun hideHomeButton() {
        homeButton.makeGone()
    }

    /**
     * Hide the icon view. You can use any view but is recommended to use the icons on the layout
     *
     * @param id The icon view ID
     */
    fun hideIcon(@IdRes id: Int) {
        // Any view type is accepted. A missing id gives a null
        // result that Kotlin rejects.
        findViewById<View>(id).makeGone()
    }

    /**
     * Show the home button
     */
    fun showHomeButton() {
        homeButton.makeVisible()
    }

    /**
     * Show the icon view. You can use any view but is recommended to use the icons on the layout
     *
     * @param id The icon view ID
     */
    fun showIcon(@IdRes id: Int) {
        findViewById<View>(id).makeVisible()
    }

    /**
     * Set/Change the icon resource for the home button (dismiss)
     */
    fun setHomeButtonResource(@DrawableRes iconResId: Int) {
        homeButton.setImageResource(iconResId)
    }

    /**
     * Set/Change the icon resource for the home button (dismiss)
     */
    fun setHomeButtonResource(drawable: Drawable) {
        homeButton.setImageDrawable(drawable)
    }

    /**
     * Set a listener to handle the toolbar and their items actions click
     */
    fun setOnLorlaLiaToolbarListener(listener: OnToolbarActionListener?) {
        this.listener = listener
    }

    /**
     * Set/Change the default title
     */
    fun setTitle(title: String) {
        titleView.text = title
    }

    private fun dispatchHomeClick(view: View) {
        listener?.onHomeClick()
    }

    private fun dispatchTitleClick(view: View) {
        listener?.onTitleClick()
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        var typedArray: TypedArray? = null
        try {
            // Indices 0 to 4 below refer to positions in the R.styleable.toolbar array, so the
            // array order must match.
            typedArray = context?.obtainStyledAttributes(attrs, R.styleable.toolbar, defStyleAttr, 0)
            typedArray!!.apply {
                getString(4)?.also {
                    setTitle(it)
                }

                // The home button is hidden unless the attribute is true, which means toolbars
                // built from XML hide it by default.
                if (getBoolean(3, false)) {
                    showHomeButton()
                } else {
                    hideHomeButton()
                }

                getResourceId(2, 0).takeIf { it != Resources.ID_NULL }?.also {
                    setHomeButtonResource(it)
                }

                getResourceId(1, 0).takeIf { it != Resources.ID_NULL }?.also { layout ->
                    val inflated = LayoutInflater.from(context).inflate(layout, iconContainer, false)
                    addCustomView(inflated)
                }

                getResourceId(0, 0).takeIf { it != Resources.ID_NULL }?.also { layout ->
                    inflateContent(layout)
                }
            }
        } finally {
            // recycle runs even if reading the attributes throws. The null check covers a failed
            // obtainStyledAttributes.
            typedArray?.recycle()
        }
    }

    /**
     * Recursively tints image views with the accent colour and text views with the surface colour,
     * matching the toolbar's own title and icons.
     */
    private fun tintChildren(viewGroup: ViewGroup) {
        val theme = SolnotorTheme.getOrCreate(context)
        (0..viewGroup.childCount).forEach {
            // getChildAt returns null for an index at or past childCount, and the safe call skips
            // it.
            viewGroup.getChildAt(it)?.apply {
                when(this) {
                    is ImageView -> setColorFilter(theme.accentColor)
                    is TextView -> setTextColor(theme.surfaceColor)
                    is ViewGroup -> tintChildren(this)
                }
            }
        }
    }

    /**
     * Callback to attach to toolbar events
     */
    interface OnToolbarActionListener {
        /**
         * Called when clicking any registered action icon
         *
         * @param actionId The action view registered ID
         */
        fun onItemClick(@IdRes actionId: Int)
        /**
         * Called when the home/dismiss button is clicked
         */
        fun onHomeClick()
        /**
         * Called when the toolbar title is clicked
         */
        fun onTitleClick()
    }

    /**
     * Class meant to make "safe" and optional implementations of [SolnotorToolbar] listeners
     *
     * @see OnToolbarActionListener
     */
    abstract class EmptyToolbarActionListener : OnToolbarActionListener {
        override fun onHomeClick() {}
        override fun onTitleClick() {}
    }
}
