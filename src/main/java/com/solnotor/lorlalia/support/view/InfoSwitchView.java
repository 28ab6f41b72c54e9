package com.solnotor.lorlalia.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Compound view showing an icon, a content text and a switch (or, in its place, a fixed switch
 * text); the listener hears every change of the switch, whether the user or setSwitchChecked made
 * it.
 */
public class InfoSwitchView extends FrameLayout {

    public interface OnInfoSwitchListener {
        void onSwitchChanged(InfoSwitchView view, boolean isChecked);
    }

    private ImageView iconView;
    private TextView contentView;
    private TextView switchContentView;
    private SwitchCompat switchView;
    private OnInfoSwitchListener listener;

    public InfoSwitchView(Context context) {
        super(context);
        init(context);
    }

    /** A layout's android:text is the content text; android:checkable="false" leaves out the switch, for a row that is a button. */
    public InfoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text, android.R.attr.checkable});
        setContent(values.getText(0));
        switchView.setVisibility(values.getBoolean(1, true) ? View.VISIBLE : View.GONE);
        values.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_info_switch, this, true);
        iconView = findViewById(R.id.isv_icon);
        contentView = findViewById(R.id.isv_content);
        switchContentView = findViewById(R.id.isv_switch_content);
        switchView = findViewById(R.id.isv_switch);
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.onSwitchChanged(this, isChecked);
            }
        });
    }

    public void hideIcon() {
        iconView.setVisibility(View.GONE);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    /**
     * Shows the text instead of the switch, for a setting that cannot be changed here.
     */
    public void setSwitchContent(CharSequence text) {
        switchContentView.setText(text);
        switchContentView.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.GONE);
    }

    public void setOnInfoSwitchListener(OnInfoSwitchListener listener) {
        this.listener = listener;
    }
}
