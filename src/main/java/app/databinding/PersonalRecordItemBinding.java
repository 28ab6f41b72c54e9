/*
 * Writes one RecordEntry into a list row: the formatted record date into titleView, the unit into
 * unitView, the picture into iconView and the display value into dateView. setRecord stores the
 * entry, ORs in dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x4.
 * executeBindings copies and clears the bits under the lock and refreshes all four views when
 * either bit is present, using mask 0x5.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

import app.format.FormatUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Date;

public class PersonalRecordItemBinding extends PersonalRecordBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    // views
    private final RelativeLayout root;
    
    /**
     * Slot 3 of the bindings array; it is not exposed by the base class and receives the record's
     * unit of measure.
     */
    private final LorlaLiaTextView unitView;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects five views: slot 0 root, 1 icon, 2 date, 3 unit, 4 title.
     */
    public PersonalRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    
    @Override
    public void setRecord(RecordEntry record) {
        this.record = record;
        // ORing keeps any bits already pending, such as 0x4 from invalidateAll, until the next
        // binding pass.
        synchronized (this) {
            
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setRecord call during binding sets its bit
        // again and forces another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        RecordEntry record = this.record;
        // source values
        Date formatterRecordRecordDate = null;
        // The date stays null when record is null, so formatMediumDate receives null in that case.
        String formatterRecord = null;
        String recordUnitOfMeasure;
        String recordDisplayValue;
        String recordPictureUrl;

        // Example: after setRecord alone the flags are 0x1, and 0x1 & 0x5 is nonzero. After
        // invalidateAll they are 0x4, also nonzero. Either way everything below is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            if (record != null) {
                formatterRecordRecordDate = record.getRecordDate();
                recordUnitOfMeasure = record.getUnitOfMeasure();
                recordDisplayValue = record.getDisplayValue();
                recordPictureUrl = record.getPictureUrl();
            } else {
                recordUnitOfMeasure = null;
                recordDisplayValue = null;
                recordPictureUrl = null;
            }
            formatterRecord = FormatUtils.formatMediumDate(getRoot().getContext(), formatterRecordRecordDate);
        } else {
            recordUnitOfMeasure = null;
            recordDisplayValue = null;
            recordPictureUrl = null;
        }
        // Same mask as above, so a null record still pushes null text and a null picture URL into
        // all four views.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, formatterRecord);
            TextViewBindingAdapter.setText(this.unitView, recordUnitOfMeasure);
            ViewBindings.loadImage(this.iconView, recordPictureUrl);
            TextViewBindingAdapter.setText(this.dateView, recordDisplayValue);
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
            // 0x4 is not the setRecord bit but lies inside mask 0x5, so a full invalidation
            // refreshes every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Slots 4, 1 and 2 are passed as title, icon and date views to match the base constructor
     * order; slots 0 and 3 are kept here.
     */
    private PersonalRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LorlaLiaTextView) bindings[4]
            , (ImageView) bindings[1]
            , (LorlaLiaTextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.unitView = (LorlaLiaTextView) bindings[3];
        this.unitView.setTag(null);
        this.iconView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x4 and schedules the first bind.
        invalidateAll();
    }
}
