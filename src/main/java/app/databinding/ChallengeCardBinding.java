/*
 * Binds a RecordEntry, a click listener and a Boolean flag onto a card layout whose seven views
 * mapBindings collects into an array. executeBindings copies and clears mDirtyFlags under the
 * lock, then writes only the view groups whose mask matches. Masks 0x9, 0xa and 0xc each combine
 * one variable bit with 0x8. That is the bit invalidateAll sets, so a full invalidation refreshes
 * the icon, the record texts and the click listener together. Clicks on the container go through a
 * cached OnClickDelegate rather than the raw listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

import app.format.FormatUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Date;

public class ChallengeCardBinding extends ChallengeItemBindingBase {

    /**
     * Both are passed to mapBindings in the public constructor; null supplies no included-layout
     * or view-id lookups.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    // views
    private final FrameLayout container;
    
    /**
     * Slot 5 of the bindings array; executeBindings writes the item's name here.
     */
    private final LorlaLiaTextView dateView;
    
    /**
     * Slot 3 of the bindings array; executeBindings writes the item's unit of measure here.
     */
    private final LorlaLiaTextView nameView;
    /**
     * Created on the first non-null listener and reused afterwards, so later rebinds retarget the
     * same delegate instead of allocating a new one.
     */
    private OnClickDelegate clickListenerCache;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Gathers the root's seven bound views into an array and hands it to the private constructor,
     * which casts each slot by index.
     */
    public ChallengeCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a variable changed during this pass sets its
        // bit again and causes another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        Boolean clickHandler = this.clickHandler;
        RecordEntry challengeItem = this.challengeItem;
        View.OnClickListener clickListener = this.clickListener;
        // source values
        boolean clickHandlerBoolean = false;
        long iconDirty = dirtyFlags & 0x9L;
        // This is an identity comparison with Boolean.TRUE, so null and FALSE both leave the flag
        // false. Example: clickHandler == null gives setVisibleIfTrue(icon, false).
        if (iconDirty != 0L && clickHandler == Boolean.TRUE) {
            clickHandlerBoolean = true;
        }
        long itemDirty = dirtyFlags & 0xaL;
        String challengeItemName;
        String challengeItemDisplayValue;
        String challengeItemPictureUrl;
        String challengeItemUnitOfMeasure;
        String tagString;
        if (itemDirty != 0L) {
            Date challengeItemRecordDate;
            // With a null item all five values become null, and the date formatter is still called
            // with a null date.
            if (challengeItem != null) {
                challengeItemRecordDate = challengeItem.getRecordDate();
                challengeItemName = challengeItem.getName();
                challengeItemDisplayValue = challengeItem.getDisplayValue();
                challengeItemPictureUrl = challengeItem.getPictureUrl();
                challengeItemUnitOfMeasure = challengeItem.getUnitOfMeasure();
            } else {
                challengeItemRecordDate = null;
                challengeItemName = null;
                challengeItemDisplayValue = null;
                challengeItemPictureUrl = null;
                challengeItemUnitOfMeasure = null;
            }
            // The date is formatted with the root view's context, and the result goes to title.
            tagString = FormatUtils.formatMediumDate(getRoot().getContext(), challengeItemRecordDate);
        } else {
            tagString = null;
            challengeItemName = null;
            challengeItemDisplayValue = null;
            challengeItemPictureUrl = null;
            challengeItemUnitOfMeasure = null;
        }
        long listenerDirty = dirtyFlags & 0xcL;
        OnClickDelegate clickDelegate;
        // A null listener leaves clickDelegate null, so setOnClickListener(null) removes any
        // listener from the container.
        if (listenerDirty != 0L && clickListener != null) {
            OnClickDelegate cachedDelegate = clickListenerCache;
            if (cachedDelegate == null) {
                cachedDelegate = new OnClickDelegate();
                clickListenerCache = cachedDelegate;
            }
            // withListener returns the cached instance itself when given a non-null listener.
            clickDelegate = cachedDelegate.withListener(clickListener);
        } else {
            clickDelegate = null;
        }
        if (iconDirty != 0L) {
            ViewBindings.setVisibleIfTrue(this.icon, clickHandlerBoolean);
        }
        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(this.title, tagString);
            // The container's tag is set to the entry itself, so code that receives the container
            // view can read the entry back with getTag.
            this.container.setTag(challengeItem);
            TextViewBindingAdapter.setText(this.nameView, challengeItemUnitOfMeasure);
            TextViewBindingAdapter.setText(this.dateView, challengeItemName);
            ViewBindings.loadImage(this.secondIcon, challengeItemPictureUrl);
            TextViewBindingAdapter.setText(this.subtitle, challengeItemDisplayValue);
        }
        if (listenerDirty != 0L) {
            this.container.setOnClickListener(clickDelegate);
        }
    }

    /**
     * Check if any pending bindings exist in {@link ViewDataBinding} and
     * have not been executed.
     *
     * @return True if there are bindings pending execution, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first executeBindings, because the flags start
        // at -1 and invalidateAll replaces them with a nonzero bit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough because each mask contains it: 0x8 & 0x9, 0x8 & 0xa and 0x8 &
            // 0xc are all 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Slots 6, 4, 1 and 2 go to the base constructor in its parameter order. Slot 0 is the root
     * FrameLayout, and slots 3 and 5 are kept here. Every bound view's tag is reset to null, and
     * container's tag is later replaced by the item.
     */
    private ChallengeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LorlaLiaTextView) bindings[4]
            , (ImageView) bindings[1]
            , (LorlaLiaTextView) bindings[2]
            );
        this.icon.setTag(null);
        this.title.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.nameView = (LorlaLiaTextView) bindings[3];
        this.nameView.setTag(null);
        this.dateView = (LorlaLiaTextView) bindings[5];
        this.dateView.setTag(null);
        this.secondIcon.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // The flags start at -1; this replaces them with 0x8 and schedules the first full bind.
        invalidateAll();
    }

    /**
     * A stable View.OnClickListener whose target can be swapped. onClick forwards to whatever
     * listener the last withListener call stored, and that listener must be non-null at click
     * time.
     */
    public static class OnClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }

        /**
         * The value is stored even when null, but null is returned then, so the result can go
         * straight to setOnClickListener.
         */
        public OnClickDelegate withListener(View.OnClickListener value) {
            this.listener = value;
            return (value == null) ? null : this;
        }
    }
}
