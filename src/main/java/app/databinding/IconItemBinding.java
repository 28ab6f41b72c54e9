/*
 * Binds a selectable icon-and-title item: the icon drawable and the title text are copied to their
 * views. The primary and secondary colors together decide whether the item is shown as enabled,
 * which sets the icon tint, the title color and the selected state of the title and container. A
 * click on the container calls the item's onResult with the secondary color. The dirty bits are
 * 0x1 primary color, 0x2 icon, 0x4 title, 0x8 item, 0x10 secondary color and 0x20 full rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.results.ResultListener;

import callback.ClickDispatcher;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.support.ViewBindings;
import com.solnotor.sdk.theme.widget.SolnotorImageView;
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

public class IconItemBinding extends ImageTextItemBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout frame;
    @NonNull
    private final SolnotorLinearLayout container;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1;

    public IconItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IconItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SolnotorImageView) bindings[2]
            , (SolnotorTextView) bindings[3]
            );
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.container = (SolnotorLinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ResultListener item) {
        this.item = item;
        synchronized(this) {
            // No mask in executeBindings checks bit 0x8, because onClick reads the item field
            // directly when a click happens.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        final ResultListener item = this.item;
        // Both fields are read at click time, and a null item makes the click do nothing. For
        // example, with secondaryColor 3 a click calls onResult(3).
        final int secondaryColor = this.secondaryColor;
        boolean itemNotNull = item != null;
        if (itemNotNull) {
            item.onResult(secondaryColor);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int primaryColor = this.primaryColor;
        Drawable icon = this.icon;
        String title = this.title;
        int secondaryColor = this.secondaryColor;
        boolean equals = false;
        long temp_0 = 0;
        boolean b_clickable = false;
        int i_icon = 0;
        int i_title = 0;
        // Mask 0x31 covers either color bit or the full-rebind bit, so changing either color
        // recomputes the enabled state. For example, primary 2 and secondary 2 give the enabled
        // tint and title colors and selected true; primary 2 and secondary 5 give the disabled
        // colors and selected false.
        if ((dirtyFlags & 0x31L) != 0) {
            // the item looks enabled when the primary and secondary colors match
            equals = primaryColor == secondaryColor;
            if ((dirtyFlags & 0x31L) != 0) {
                if (equals) {
                    dirtyFlags |= 0x80L;
                    temp_0 = 0x200L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    temp_0 = 0x100L;
                }
                dirtyFlags |= temp_0;
            }
            b_clickable = equals;
            i_icon = getColorFromResource(this.iconView, equals ? R.color.tg_theme_item_enabled_icon_tint_color : R.color.tg_theme_item_disabled_icon_tint_color);
            i_title = getColorFromResource(this.titleView, equals ? R.color.tg_theme_item_enabled_title_color : R.color.tg_theme_item_disabled_title_color);
        }
        // Mask 0x22 is the icon bit or the full-rebind bit; a null icon clears the image.
        if ((dirtyFlags & 0x22L) != 0) {
            {
                ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            }
        }
        // The tint, the title color and the selected state all come from the same comparison, so
        // they always change together.
        if ((dirtyFlags & 0x31L) != 0) {
            {
                ViewBindings.setDrawableTint(this.iconView, i_icon);
                titleView.setSelected(b_clickable);
                ViewBindings.setTextColorValue(titleView, i_title);
                container.setSelected(b_clickable);
            }
        }
        // Mask 0x24 is the title bit or the full-rebind bit.
        if ((dirtyFlags & 0x24L) != 0) {
            {
                TextViewBindingAdapter.setText(titleView, title);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            {
                container.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x20 rather than OR-ing it; every mask in executeBindings includes 0x20, so
            // no pending update is lost.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
