/*
 * Binds a dialog layout to a CommonDialogFragment.Params and a click listener. Each setter stores
 * its value, sets its dirty bit (0x1 for params, 0x2 for the listener) and requests a rebind;
 * invalidateAll sets 0x4, which every mask in executeBindings includes. executeBindings takes and
 * clears the flags under the lock. It then applies the params' texts when 0x5 matches and the
 * listener when 0x6 matches, so a change to one variable leaves the other's views alone.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.fragment.CommonDialogFragment;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommonDialogBinding extends BaseDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the icon is found by id, in slot 5; slots 0–4 are found through binding tags in the
        // layout, which the constructor then clears.
        viewIdMap.put(R.id.icon, 5);
    }

    private long dirtyFlags = -1L;
    public CommonDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private CommonDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (LorlaLiaButton) bindings[4]
            , (LorlaLiaButton) bindings[3]
            , (ImageView) bindings[5]
            , (LorlaLiaTextView) bindings[2]
            , (LorlaLiaTextView) bindings[1]
            );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Created on the first non-null listener and reused, so the views keep one listener object
     * whose target changes on each rebind.
     */
    private ClickDelegate clickDelegate;
    @Override
    public void setClickListener(@Nullable View.OnClickListener value) {
        this.clickListener = value;
        synchronized(this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setParams(@Nullable CommonDialogFragment.Params value) {
        this.params = value;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonDialogFragment.Params params = this.params;
        View.OnClickListener listener = this.clickListener;
        ClickDelegate listenerDelegate = null;
        String negativeText = null;
        String positiveText = null;
        String message = null;
        String tag = null;
        boolean hasTag = false;

        // Example: after setParams alone the flags are 0x1; 0x1 & 0x5 is nonzero, so the texts are
        // read, while 0x1 & 0x6 is zero, so the listeners are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            if (params != null) {
                negativeText = params.getNegativeText();
                positiveText = params.getPositiveText();
                message = params.getMessage();
                tag = params.getTag();
            }
            // TextUtils.isEmpty treats null and an empty tag alike, so hasTag is false for null
            // params too.
            hasTag = !TextUtils.isEmpty(tag);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener leaves listenerDelegate null, so the setOnClickListener calls below
            // clear the click handlers.
            if ((listener) != null) {
                if (this.clickDelegate == null) {
                    this.clickDelegate = new ClickDelegate();
                }
                listenerDelegate = this.clickDelegate.setListener(listener);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleText.setOnClickListener(listenerDelegate);
            this.negativeButton.setOnClickListener(listenerDelegate);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The tag text goes to the title, whose visibility follows hasTag.
            TextViewBindingAdapter.setText(this.titleText, tag);
            ViewBindings.setVisibleIfTrue(this.titleText, hasTag);
            TextViewBindingAdapter.setText(this.negativeButton, negativeText);
            TextViewBindingAdapter.setText(this.positiveButton, positiveText);
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x4 alone already matches both masks.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * Forwards clicks to the current listener; setListener returns null for a null listener, so
     * callers install no delegate.
     */
    public static class ClickDelegate implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener delegate;

        public ClickDelegate setListener(android.view.View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.delegate.onClick(view);
        }
    }
}
