/*
 * Binds a fixed legend of five heart-rate zones, each an included zone-detail layout held in item1
 * to item5. Nothing here takes input: the only bit ever set in dirtyFlags is 0x20, from
 * invalidateAll. That pass fills each zone with a band color, a title, a range and a description
 * from resources, and pads the footer row. Every pass then flushes the five child bindings, and
 * hasPendingBindings and invalidateAll cover them too, so the children are kept in step with this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.solnotor.lorlalia.support.ViewBindings;

public class HrZoneBinding extends ToolbarItemsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Five copies of the same zone-detail layout are included under binding index 2, the
        // RelativeLayout kept as toolbarContainer, and take bindings-array indices 3 to 7.
        sIncludes.setIncludes(2, new String[] {"hr_zone_detail", "hr_zone_detail", "hr_zone_detail", "hr_zone_detail", "hr_zone_detail"},
        new int[] {3, 4, 5, 6, 7},
        new int[] {R.layout.hr_zone_detail, R.layout.hr_zone_detail, R.layout.hr_zone_detail, R.layout.hr_zone_detail, R.layout.hr_zone_detail});
        sViewsWithIds = new SparseIntArray();
        // The toolbar and title are found by id at indices 8 and 9; indices 0 to 2 are the tagged
        // layouts stored below.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.title, 9);
    }
    // views
    @NonNull
    private final LinearLayout headerRow;
    @NonNull
    private final LinearLayout footerRow;
    @NonNull
    private final RelativeLayout toolbarContainer;

    private long dirtyFlags = -1;

    public HrZoneBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HrZoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (RecordItemBinding) bindings[4]
            , (RecordItemBinding) bindings[6]
            , (RecordItemBinding) bindings[5]
            , (LorlaLiaTextView) bindings[9]
            , (Toolbar) bindings[8]
            , (RecordItemBinding) bindings[3]
            , (RecordItemBinding) bindings[7]
            );
        // Each included binding is linked to this one as its parent. The calls are split around
        // the layout fields, but all five are made before invalidateAll runs.
        this.setContainedBinding(item1);
        this.setContainedBinding(item2);
        this.headerRow = (LinearLayout) bindings[0];
        this.headerRow.setTag(null);
        this.footerRow = (LinearLayout) bindings[1];
        this.footerRow.setTag(null);
        this.toolbarContainer = (RelativeLayout) bindings[2];
        this.toolbarContainer.setTag(null);
        this.setContainedBinding(item3);
        this.setContainedBinding(item4);
        this.setContainedBinding(item5);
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
        // Every value in this block is a constant resource, so it only needs to run after
        // invalidateAll. item5 is very light in blue, item2 light in green, item3 moderate in
        // yellow, item1 hard in orange and item4 very hard in red.
        if ((dirtyFlags & 0x20L) != 0) {
            {
                item1.setProgress(getColorFromResource(getRoot(), R.color.hr_band_orange));
                item1.setCaption(getRoot().getResources().getString(R.string.hrmonitor_hard_description_message));
                item1.setValue(getRoot().getResources().getString(R.string.hrmonitor_hard_description_range));
                item1.setLabel(getRoot().getResources().getString(R.string.hrmonitor_hard_description_title));
                item2.setProgress(getColorFromResource(getRoot(), R.color.hr_band_green));
                item2.setCaption(getRoot().getResources().getString(R.string.hrmonitor_light_description_message));
                item2.setValue(getRoot().getResources().getString(R.string.hrmonitor_light_description_range));
                item2.setLabel(getRoot().getResources().getString(R.string.hrmonitor_light_description_title));
                // Applies the element_spacing dimension as padding on every side of the footer
                // row.
                ViewBindingAdapter.setPadding(footerRow, footerRow.getResources().getDimension(R.dimen.element_spacing));
                item3.setProgress(getColorFromResource(getRoot(), R.color.hr_band_yellow));
                item3.setCaption(getRoot().getResources().getString(R.string.hrmonitor_moderate_description_message));
                item3.setValue(getRoot().getResources().getString(R.string.hrmonitor_moderate_description_range));
                item3.setLabel(getRoot().getResources().getString(R.string.hrmonitor_moderate_description_title));
                item4.setProgress(getColorFromResource(getRoot(), R.color.hr_band_red));
                item4.setCaption(getRoot().getResources().getString(R.string.hrmonitor_veryhard_description_message));
                item4.setValue(getRoot().getResources().getString(R.string.hrmonitor_veryhard_description_range));
                item4.setLabel(getRoot().getResources().getString(R.string.hrmonitor_veryhard_description_title));
                item5.setProgress(getColorFromResource(getRoot(), R.color.hr_band_blue));
                item5.setCaption(getRoot().getResources().getString(R.string.hrmonitor_verylight_description_message));
                item5.setValue(getRoot().getResources().getString(R.string.hrmonitor_verylight_description_range));
                item5.setLabel(getRoot().getResources().getString(R.string.hrmonitor_verylight_description_title));
            }
        }
        // Child bindings are flushed on every pass, not only after invalidateAll, so changes made
        // directly on an item are applied here too.
        ViewDataBinding.executeBindingsOn(item4);
        ViewDataBinding.executeBindingsOn(item1);
        ViewDataBinding.executeBindingsOn(item3);
        ViewDataBinding.executeBindingsOn(item2);
        ViewDataBinding.executeBindingsOn(item5);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any of its five children has any.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (item4.hasPendingBindings()) {
            return true;
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item3.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        if (item5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Each child is invalidated too, so the next pass re-runs their bindings in full along
            // with this binding's resource block.
            dirtyFlags = 0x20L;
        }
        item4.invalidateAll();
        item1.invalidateAll();
        item3.invalidateAll();
        item2.invalidateAll();
        item5.invalidateAll();
        requestRebind();
    }
}
