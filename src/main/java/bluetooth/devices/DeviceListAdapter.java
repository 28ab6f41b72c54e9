package bluetooth.devices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BluetoothDeviceBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows discovered Bluetooth devices with their signal strength, one row per device address, in
 * discovery order.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {


    private Context context;
    /**
     * Each entry pairs a device with the RSSI value captured when it was first added.
     */
    private List<Pair<BluetoothDevice, Integer>> devices;

    /**
     * Interface called by the class which is setting the {@link OnDeviceClickListener}.
     * Tell the caller which device the user has selected.
     */
    public interface OnDeviceClickListener
    {
        /**
         * Called when the user clicks on a bluetooth device.
         * @param selectedDevice The selected bluetooth device
         */
        void onDeviceSelected(BluetoothDevice selectedDevice);
    }

    private OnDeviceClickListener listener;

    /**
     * Create a new adapter
     * @param ctx the context used to inflate the item views
     * @param listener the listener for user interaction
     */
    public DeviceListAdapter(Context ctx, OnDeviceClickListener listener)
    {
        this.context = ctx;
        this.listener = listener;
        devices = new ArrayList<>();
    }

    /**
     * Add a new discovered device to the list
     * @param newDevice The new discovered device
     * @param rssi device signal strength
     */
    public void addDevice(BluetoothDevice newDevice, int rssi) {
        boolean alreadyAdded = false;
        // Devices are matched by hardware address rather than object identity, because one device
        // can be reported many times during a scan.
        for (Pair<BluetoothDevice, Integer> device : devices)
        {
            if (device.first.getAddress().equals(newDevice.getAddress()))
            {
                alreadyAdded = true;
                break;
            }
        }
        // A repeat sighting is ignored, so the stored RSSI stays at its first reading and is never
        // updated.
        if (!alreadyAdded) {
            devices.add(new Pair<>(newDevice, rssi));
            // The new entry is always appended at the end, so only that last position is notified.
            notifyItemInserted(devices.size()-1);
        }
    }

    /**
     * Clear list of devices
     */
    public void clearDevices()
    {
        devices.clear();
        // Every row is removed at once, so a full refresh is signalled.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        BluetoothDevice currentDevice = devices.get(position).first;
        holder.binding.setSignalStrength(devices.get(position).second);
        holder.binding.setDevice(currentDevice);
        // The device is stored as the row's tag so the click handler can read it back without a
        // position lookup.
        holder.itemView.setTag(currentDevice);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        BluetoothDeviceBinding binding = DataBindingUtil.
                inflate(inflater, R.layout.listitem_hr_sensor_device,
                        parent, false);
        return new DeviceViewHolder(binding, this);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        DeviceListAdapter adapter;
        BluetoothDeviceBinding binding;
        public DeviceViewHolder(BluetoothDeviceBinding binding, DeviceListAdapter adapter) {
            super(binding.getRoot());
            this.adapter = adapter;

            // The whole row is the click target; onClick checks the view id before acting.
            itemView.setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {

            // Acts only when the clicked view has the item id, so the row's root layout must carry
            // that id.
            if (v.getId() == R.id.item) {
                BluetoothDevice selected = (BluetoothDevice) v.getTag();
                adapter.listener.onDeviceSelected(selected);
                // The spinner stays visible after selection; nothing here hides it again.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.animate().alpha(1f).start();
            }
        }
    }
}
