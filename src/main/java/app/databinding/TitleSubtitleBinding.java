/*
 * Binds an icon and two texts from three String values held by the parent. The binding pass
 * chooses which views to touch from a four-bit dirty word, where bit 0x8 stands for a full
 * invalidation and the lower bits are set elsewhere. Each view has its own mask, so a single
 * changed bit rewrites only the views whose mask contains it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

public class TitleSubtitleBinding extends ImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id map, all four slots (the root, the icon and both texts) come from the layout's
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;

    private final LorlaLiaTextView titleText;

    private final LorlaLiaTextView subtitleText;

    private long dirtyFlags = -1L;

    public TitleSubtitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private TitleSubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (LorlaLiaTextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (LorlaLiaTextView) bindings[3];
        this.subtitleText.setTag(null);
        // iconView is the parent's field for slot 1; its mapping tag is cleared here alongside the
        // others.
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String textId = this.mSubtitle;
        String textId2 = this.mCaption;
        String textId3 = this.mTitle;

        // Masks 0x9, 0xa and 0xc each include 0x8, so after invalidateAll all three views are
        // written. A lone 0x1 matches only 0x9, so only titleText changes.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, textId);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, textId2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // There is no equality check, so the image loader is called again whenever a matching
            // bit is set, even if the String is unchanged.
            ViewBindings.loadImage(this.iconView, textId3);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
