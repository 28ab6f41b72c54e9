/*
 * Binds an Exercise to a results row. From the item's physical activity it shows the picture or a
 * placeholder, the equipment name as the title and the activity name as the subtitle, and it
 * colours the indicator strip by execution status. Setters mark dirty bits 0x1 (item) or 0x2
 * (listener), and 0x4 is the full refresh from invalidateAll. executeBindings derives extra bits
 * for the Done, added and colour branches, then writes the views. Row clicks go through a
 * ClickDispatcher to onClick, which reads the current listener and item at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.training2.Exercise;
import results.ExerciseItems;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.support.ViewBindings;
import callback.ClickDispatcher;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ListItemResultsWorkoutExerciseBindingImpl extends ListItemResultsWorkoutExerciseBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout itemLayout;

    /**
     * Created once in the constructor and attached to itemLayout on a full refresh (bit 0x4).
     */
    private final OnClickListener clickCallback;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 7 come from these ids; slots 0 to 4 (row, indicator, image, title, subtitle)
        // come from binding tags.
        sViewsWithIds.put(R.id.frameImage, 5);
        sViewsWithIds.put(R.id.overlay, 6);
        sViewsWithIds.put(R.id.imgArrow, 7);
    }

    public ListItemResultsWorkoutExerciseBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemResultsWorkoutExerciseBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (FrameLayout) bindings[5], (ImageView) bindings[2], (ImageView) bindings[7], (View) bindings[6], (LorlaLiaTextView) bindings[3], (LorlaLiaTextView) bindings[4]);

        indicator.setTag(null);
        image.setTag(null);

        itemLayout = (RelativeLayout) bindings[0];
        itemLayout.setTag(null);

        title.setTag(null);
        subtitle.setTag(null);

        setRootTag(root);

        // Clicks on the item are forwarded to onClick(int, View)
        clickCallback = new ClickDispatcher(this, 1);

        // Starts binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone satisfies both the 0x5 view-update mask and the click-listener check.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(final Exercise itemParam) {
        this.item = itemParam;

        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setItemListener(final ExerciseItems.ItemListener itemListenerParam) {
        this.itemListener = itemListenerParam;

        synchronized(this) {
            // No step in executeBindings reads bit 0x2; a new listener takes effect because
            // onClick reads the field when a click arrives.
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int mSourceId, final View view) {
        final Exercise _item = item;
        
        final ExerciseItems.ItemListener _listener = itemListener;

        // A null listener drops the click; a null item is passed on unchanged.
        if ((_listener != null ? 1 : 0) != 0) {
            _listener.onItemClick(view, _item);
        }
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;

        synchronized(this) {
            localDirtyFlags = mDirtyFlags;

            // Clears current flags
            mDirtyFlags = 0L;
        }

        final Exercise _item = item;

        int _indicatorColor = 0;
        PhysicalActivityStatusTypes _status = null;
        // Nonzero when the item changed or a full refresh is pending.
        final long itemDirtyFlags = localDirtyFlags & 0x5L;
        final String _pictureUrl;
        final String _equipmentName;
        final String _exerciseDescription;
        final boolean _isDone;

        if (itemDirtyFlags != 0L) {
            // A null item or activity leaves the picture, texts and status null, and a null status
            // reads as not Done.
            final WorkoutPhysicalActivity _task = _item != null ? _item.getPhysicalActivity() : null;

            if (_task != null) {
                _pictureUrl = _task.getPictureUrl();
                _equipmentName = _task.getEquipmentName();
                _status = _task.getExecutionStatus();
                _exerciseDescription = _task.getName();
            } else {
                _pictureUrl = null;
                _equipmentName = null;
                _exerciseDescription = null;
            }

            // Example: status Done sets 0x100; any other status, or null, sets 0x80, which enables
            // the Added check below.
            _isDone = _status != null ? _status.equals(PhysicalActivityStatusTypes.Done) : false;

            if (itemDirtyFlags != 0L) {
                if (_isDone) localDirtyFlags |= 0x100L;
                else localDirtyFlags |= 0x80L;
            }
        } else {
            _pictureUrl = null;
            _equipmentName = null;
            _exerciseDescription = null;
            _isDone = false;
        }

        // The ternary binds last, so this reads as (0x80 set and status non-null) ? status equals
        // Added : false, which is true for Added rows that are not Done.
        boolean _isAlreadyAdded = (localDirtyFlags & 0x80L) != 0L && _status != null ? _status.equals(PhysicalActivityStatusTypes.Added) : false;
        boolean _updateBackgroundColor = true;

        if ((localDirtyFlags & 0x5L) != 0L) {
            // Done counts as already added, so the chain stops before DoneAsModified is examined.
            if (_isDone) _isAlreadyAdded = true;

            if ((localDirtyFlags & 0x5L) != 0L) {
                if (_isAlreadyAdded) localDirtyFlags |= 0x10L;
                else localDirtyFlags |= 0x8L;
            }
        } else {
            _isAlreadyAdded = false;
        }

        // Reached with 0x8 set only when the status is neither Done nor Added.
        final boolean _isModified = (localDirtyFlags & 0x8L) != 0L && _status != null ? _status.equals(PhysicalActivityStatusTypes.DoneAsModified) : false;

        if ((localDirtyFlags & 0x5L) != 0L) {
            // Net effect: the indicator is coloured for Done, Added and DoneAsModified, and
            // transparent for any other status or null. Example: DoneAsModified gives isDone
            // false, then isAlreadyAdded false, then isModified true, so color_facility_primary is
            // used.
            if (!_isAlreadyAdded) _updateBackgroundColor = _isModified;

            if ((localDirtyFlags & 0x5L) != 0L) {
                localDirtyFlags |= _updateBackgroundColor ? 0x40L : 0x20L;
            }

            // Reads the colour through the indicator's resources; the int is wrapped in a
            // ColorDrawable by Converters below.
            _indicatorColor = ViewDataBinding.getColorFromResource(indicator, _updateBackgroundColor ? R.color.color_facility_primary : android.R.color.transparent);
        }

        if ((localDirtyFlags & 0x5L) != 0L) {
            ViewBindingAdapter.setBackground(indicator, Converters.convertColorToDrawable(_indicatorColor));
            // Passes the URL, which may be null, together with the card placeholder drawable to
            // the app's image helper.
            ViewBindings.loadImageOrPlaceholder(image, _pictureUrl, AppCompatResources.getDrawable(image.getContext(), R.drawable.place_holder_card_image));
            // The title gets the equipment name, and the subtitle gets the activity's getName().
            TextViewBindingAdapter.setText(title, _equipmentName);
            TextViewBindingAdapter.setText(subtitle, _exerciseDescription);
        }

        if ((localDirtyFlags & 0x4L) != 0L) {
            // Set on a full refresh only, since the dispatcher object does not change after
            // construction.
            itemLayout.setOnClickListener(clickCallback);
        }
    }
}
