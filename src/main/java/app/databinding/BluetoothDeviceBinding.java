/*
 * Abstract data-binding base for a layout that shows one Bluetooth device. It keeps four of the
 * mapped views as public fields and declares two setters that a concrete subclass implements to
 * push a device and a signal value into the layout.
 */
package app.databinding;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class BluetoothDeviceBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final FrameLayout container;
    public final LorlaLiaTextView statusView;
    public final LorlaLiaTextView nameView;
    /**
     * Protected fields for subclasses. Nothing in this class writes them, so they hold 0 and null
     * until a subclass sets them.
     */
    protected int signalStrength;
    protected BluetoothDevice device;

    protected BluetoothDeviceBinding(final Object component, final View root, final int count, final ImageView imageView,
                                     final FrameLayout container, final ProgressBar progressBar, final LorlaLiaTextView nameView,
                                     final LorlaLiaTextView statusView) {
        super(component, root, count);
        this.container = container;
        this.progressBar = progressBar;
        this.nameView = nameView;
        this.statusView = statusView;
    }

    public abstract void setSignalStrength(final int item);

    public abstract void setDevice(final BluetoothDevice item);
}
