package com.solnotor.lorlalia.hr.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solnotor.lorlalia.hr.model.HrConnectionData;

/**
 * Shows the heart-rate sensor link: the device name and the heart rate in its zone colour while
 * connected, nothing while not. Tapping it tells the listener the data it shows.
 */
public class HrConnectionView extends AppCompatTextView {

    public interface OnHrConnectionListener {
        void onConnectionDataChanged(HrConnectionData connectionData);
    }

    private HrConnectionData data;
    private OnHrConnectionListener listener;

    public HrConnectionView(Context context) {
        this(context, null);
    }

    public HrConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onConnectionDataChanged(data);
            }
        });
    }

    public void setHrConnectionData(HrConnectionData data) {
        this.data = data;
        if (data == null || data.getConnectionState() == 0) {
            setText("");
            return;
        }
        String name = data.getDeviceName() != null ? data.getDeviceName() : "";
        setText(data.getHeartRate() > 0 ? name + " " + data.getHeartRate() : name);
        if (data.getColor() != 0) {
            setTextColor(data.getColor());
        }
        if (listener != null) {
            listener.onConnectionDataChanged(data);
        }
    }

    public HrConnectionData getHrConnectionData() {
        return data;
    }

    public void setOnHrConnectionListener(OnHrConnectionListener listener) {
        this.listener = listener;
    }
}
