package app.databinding;

import android.bluetooth.BluetoothDevice;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

/**
 * Binds one discovered heart-rate sensor row: the device name and its signal strength. Dirty bits:
 * 0x1 signalStrength, 0x2 device, 0x4 full invalidation.
 */
public class ListitemHrSensorDeviceBinding extends BluetoothDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 are the tagged root, name and status views; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    private final RelativeLayout item;
    // runtime
    private long mDirtyFlags = -1L;

    public ListitemHrSensorDeviceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListitemHrSensorDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[4]
            , (ProgressBar) bindings[5]
            , (LorlaLiaTextView) bindings[1]
            , (LorlaLiaTextView) bindings[2]
            );
        this.item = (RelativeLayout) bindings[0];
        this.item.setTag(null);
        this.nameView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setDevice(BluetoothDevice device) {
        this.device = device;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int signalStrength = this.signalStrength;
        BluetoothDevice device = this.device;
        String deviceName = null;
        String signalStrengthText = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null device clears the name.
            deviceName = device != null ? device.getName() : null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            signalStrengthText = String.valueOf(signalStrength);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, deviceName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, signalStrengthText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation only; both masks include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
