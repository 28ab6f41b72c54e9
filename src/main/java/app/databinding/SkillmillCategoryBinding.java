/*
 * Binds a clickable row that shows a category title and reports clicks to a selection handler. The
 * setters store the category (bit 0x1) or the handler (bit 0x2), notify observers and ask for a
 * rebind. executeBindings writes the title when the category bit or a full invalidation (bit 0x4)
 * is pending, and attaches the root click listener only on full invalidation. A click goes through
 * the ClickDispatcher into onClick, which reads the current category and handler at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.scan.contents.adapter.SkillmillExerciseCategoriesAdapter;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

import callback.ClickDispatcher;

public class SkillmillCategoryBinding extends SkillmillExerciseCategoryBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no id-only views; both slots, the root and the title, come from the layout's
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;

    private final View.OnClickListener clickCallback;

    private long dirtyFlags = -1L;

    public SkillmillCategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private SkillmillCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LorlaLiaTextView) bindings[1]
        );
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created once, after the fields are set, with callback id 1; the dispatcher routes the
        // root's clicks back to onClick on this binding.
        this.clickCallback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void setCategory(SkillmillExerciseCategoriesAdapter.Category category) {
        this.mCategory = category;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setHandler(SkillmillExerciseCategoriesAdapter.OnCategorySelectedListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x2 is in neither mask used by executeBindings, so a new handler changes no
            // view; onClick picks it up on the next click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View v) {

        // The fields are read at click time rather than copied at bind time, so a click sees the
        // latest setters even before a rebind runs. The callback id is not checked because this
        // binding has one clickable view.
        SkillmillExerciseCategoriesAdapter.Category category = this.mCategory;
        SkillmillExerciseCategoriesAdapter.OnCategorySelectedListener handler = this.mHandler;

        boolean handlerJavaLangObjectNull = false;

        // A null handler drops the click; a null category is still passed on as null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onCategorySelected(category);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SkillmillExerciseCategoriesAdapter.Category category = this.mCategory;

        java.lang.String categoryTitle = null;

        // Mask 0x5 covers the category bit and full invalidation. Example: after only setCategory,
        // 0x1 & 0x5 = 1 updates the title, while 0x1 & 0x4 = 0 leaves the listener alone.
        if ((dirtyFlags & 0x5L) != 0) {

                if (category != null) {
                    // read category.title
                    categoryTitle = category.title;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener never changes, so it is attached on each full invalidation, the first
            // of which the constructor triggers.
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, categoryTitle);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
