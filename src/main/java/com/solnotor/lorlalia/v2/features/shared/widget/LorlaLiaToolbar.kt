/*
 * Builds a vertical toolbar: a fixed-height row with a home button at the start, icon views at the
 * end and a title between them, with optional extra layouts stacked below. The layout is built in
 * code, coloured with the app's main colour and the facility secondary colour, then configured
 * from XML attributes. Home, title and icon clicks are forwarded through companion functions to
 * one optional listener, icons reporting the clicked view's id. Extra layouts get the toolbar
 * background and have their image and text children tinted with the foreground colour.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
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
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import style.StyleHelper

class LorlaLiaToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * onIconClick receives the clicked icon view's id, so icons need distinct ids to be told
     * apart.
     */
    interface OnToolbarListener {
        fun onHomeClick()
        fun onTitleClick()
        fun onIconClick(id: Int)
    }

    /**
     * Uses the height measure spec for both sides, so the home button's width follows the row
     * height instead of its drawable.
     */
    private class SquareImageView : ImageView {
        @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(heightMeasureSpec, heightMeasureSpec) // Force square via height
        }
    }

    private val iconContainer: LinearLayout
    private val homeButton: ImageView
    private val title: LorlaLiaTextView
    /**
     * Used as the toolbar's start and end padding and as the gap after the home button.
     */
    private val iconSpacing: Int

    private var listener: OnToolbarListener? = null

    /**
     * Kept as fields so addLayout can later colour inflated layouts the same way as the main row.
     */
    private var backgroundColor: Int = 0
    private var foregroundColor: Int = 0

    init {
        val iconClickListener = View.OnClickListener { onIconClick(this, it) }
        // Calls the superclass directly because the overridden setOrientation throws.
        super.setOrientation(VERTICAL)
        TypedValue().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, it, true)
            } else {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
            }
        }
        getDimenPx(R.dimen.lorlalia_toolbar_icon_size)
        iconSpacing = getDimenPx(R.dimen.element_spacing)
        setPaddingRelative(iconSpacing, 0, iconSpacing, 0)
        RelativeLayout(context).also {
            // The row is the first child with a fixed height; anything added by addLayout stacks
            // beneath it.
            addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimenPx(R.dimen.lorlalia_toolbar_height)))
            iconContainer = LinearLayout(context).apply {
                id = R.id.lorlalia_toolbar_icon_container
                orientation = LinearLayout.HORIZONTAL
                // Icons are packed toward the end and centred vertically within the row.
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }.also { container ->
                it.addView(container, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    alignWithParent = true
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                })
            }
            homeButton = SquareImageView(context).apply {
                id = R.id.lorlalia_toolbar_home_button
                setOnClickListener { onHomeClick(this@LorlaLiaToolbar, it) }
            }.also { container ->
                it.addView(container, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    marginEnd = iconSpacing
                })
            }
            // Title sits between the home button and icon container through END_OF and START_OF,
            // wraps to two lines and ellipsizes the rest.
            title = LorlaLiaTextView(context).apply {
                id = R.id.lorlalia_toolbar_title
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                StyleHelper.applySizeValue(this, LorlaLiaStyle.StyleValue.Extra)
                setOnClickListener { onTitleClick(this@LorlaLiaToolbar, it) }
            }.also { container ->
                it.addView(container, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    // If an anchor is GONE, RelativeLayout aligns the title to the parent edge
                    // instead, so it moves to the start when the home button is gone.
                    alignWithParent = true
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.END_OF, R.id.lorlalia_toolbar_home_button)
                    addRule(RelativeLayout.START_OF, R.id.lorlalia_toolbar_icon_container)
                })
            }
        }
        // Colours are set before readAttributes, because an extra layout added from attributes
        // reads them while being tinted.
        backgroundColor = context.getMainColorForApp()
        foregroundColor = context.getFacilitySecondaryColor()
        setBackgroundColor(backgroundColor)
        title.setTextColor(foregroundColor)
        homeButton.setColorFilter(foregroundColor)
        readAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Recurses through nested groups, tinting ImageViews with a colour filter and TextViews' text;
     * the first matching branch wins. The loop visits indices 0 through childCount, e.g. 2
     * children gives 0, 1, 2; the last index has no child and matches no branch.
     */
    private fun tintChildren(group: ViewGroup) {
        val childCount = group.childCount
        var i = 0
        while (i >= 0) {
            when (val view = group.getChildAt(i)) {
                is ImageView -> view.setColorFilter(foregroundColor)
                is TextView -> view.setTextColor(foregroundColor)
                is ViewGroup -> tintChildren(view)
            }
            if (i == childCount) {
                break
            }
            ++i
        }
    }

    /**
     * Applies attributes in order: title, home visibility, home icon, an icon layout, then an
     * extra layout. The typed array is recycled in finally even if a step throws.
     */
    private fun readAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        var typedArray: TypedArray? = null
        try {
            typedArray = context?.obtainStyledAttributes(attrs, R.styleable.LorlaLiaToolbar, defStyleAttr, 0)
            typedArray!!.getString(R.styleable.LorlaLiaToolbar_toolbarTitle)?.run {
                setTitle(this)
            }
            // The home button is hidden unless toolbarShowHome is explicitly true.
            if (typedArray.getBoolean(R.styleable.LorlaLiaToolbar_toolbarShowHome, false)) {
                showHomeButton()
            } else {
                hideHomeButton()
            }
            // A resource id of 0 means the attribute is absent, so nothing is applied.
            typedArray.getResourceId(R.styleable.LorlaLiaToolbar_toolbarHomeIcon, 0).takeIf { it != 0 }?.run {
                setHomeButtonResource(this)
            }
            typedArray.getResourceId(R.styleable.LorlaLiaToolbar_toolbarIconLayout, 0).takeIf { it != 0 }?.run {
                // Inflated without attaching, so addIconView both wires the click and adds the
                // view to the container.
                LayoutInflater.from(context).inflate(this, iconContainer, false).also {
                    addIconView(view = it)
                }
            }
            typedArray.getResourceId(R.styleable.LorlaLiaToolbar_toolbarExtraLayout, 0).takeIf { it != 0 }?.run {
                addLayout(this)
            }
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * The row-and-stack layout depends on vertical orientation, so any change is rejected with an
     * exception.
     */
    override fun setOrientation(orientation: Int) {
        throw IllegalAccessError("You can't change the LorlaLiaToolbar orientation")
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setHomeButtonResource(resId: Int) {
        homeButton.setImageResource(resId)
    }

    fun setHomeButtonResource(drawable: Drawable) {
        homeButton.setImageDrawable(drawable)
    }

    /**
     * Inflates against this toolbar for layout params without attaching, colours it, then appends
     * it below the row; a root that isn't a ViewGroup only gets the background.
     */
    fun addLayout(layoutRes: Int) {
        LayoutInflater.from(context).inflate(layoutRes, this, false).run {
            setBackgroundColor(backgroundColor)
            when (this) {
                is ViewGroup -> tintChildren(this)
            }
            addView(this)
        }
    }

    fun addIconView(view: View) {
        // Replaces any click listener already on the view; clicks reach onIconClick with this
        // view's id.
        view.setOnClickListener { onIconClick(this, it) }
        iconContainer.addView(view)
    }

    fun hideHomeButton() {
        homeButton.makeGone()
    }

    fun showHomeButton() {
        homeButton.makeVisible()
    }

    /**
     * Passing null detaches the listener, and later clicks are then ignored.
     */
    fun setOnLorlaLiaToolbarListener(listener: OnToolbarListener?) {
        this.listener = listener
    }

    /**
     * Each handler forwards to the listener only when one is set.
     */
    companion object {
        private fun onHomeClick(toolbar: LorlaLiaToolbar, it: View) {
            toolbar.listener?.onHomeClick()
        }

        private fun onTitleClick(toolbar: LorlaLiaToolbar, it: View) {
            toolbar.listener?.onTitleClick()
        }

        private fun onIconClick(toolbar: LorlaLiaToolbar, it: View) {
            toolbar.listener?.onIconClick(it.id)
        }
    }
}
