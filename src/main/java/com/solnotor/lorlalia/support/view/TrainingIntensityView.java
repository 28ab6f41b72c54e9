/*
 * Row view that shows a training intensity as an icon, a level, a name, a value text and a
 * progress bar, all from one inflated layout. Callers set the texts and the icon, then drive the
 * bar through setProgress or setProgressWithAnimation. Both methods clamp to the bar's range and
 * dim the three text views unless the clamped progress is above zero. The maximum starts at 100 at
 * construction. Clamping reads the current maximum, so setMax must come before progress calls when
 * a new range is used.
 */
package com.solnotor.lorlalia.support.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class TrainingIntensityView extends FrameLayout {

    ImageView iconView;
    TextView levelView;
    TextView nameView;
    TextView valueView;
    ProgressBar progressBar;

    public TrainingIntensityView(Context context) {
        super(context);
        initViews(context, null, 0,0);
    }

    public TrainingIntensityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0,0);
    }

    public TrainingIntensityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr,0);
    }
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout is inflated with attach set to false and then added explicitly, so its root
        // becomes a child of this view.
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.view_training_intensity, this, false);
        addView(inflatedView);



        inflatedView.findViewById(R.id.main_layout);
        iconView = inflatedView.findViewById(R.id.intensity_icon);
        levelView = inflatedView.findViewById(R.id.intensity_level);
        nameView = inflatedView.findViewById(R.id.intensity_name);
        valueView = inflatedView.findViewById(R.id.intensity_value);
        progressBar = inflatedView.findViewById(R.id.intensity_progress);

        // The icon is tinted with the facility primary color resource.
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_facility_primary));

        setMax(100);
    }

    private void setAlphaSubviews(boolean isAchieved) {
        // A reached level is fully opaque, and an unreached one drops to 0.32 alpha; for example,
        // progress 0 gives 0.32.
        float alpha = (float)(isAchieved? 1:0.32);
        levelView.setAlpha(alpha);
        nameView.setAlpha(alpha);
        valueView.setAlpha(alpha);
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setLevel(String level) {
        // Null or empty input is shown as an empty string.
        levelView.setText(TextUtils.isEmpty(level)? "" : level);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setName(String name) {
        nameView.setText(TextUtils.isEmpty(name)? "": name);
    }

    public void setProgress(int progress) {
        // With max 100: -5 sets 0, 150 is cut to 100, and 40 stays 40. The alpha step then sees
        // the clamped value, and for negative input progress > 0 is false.
        if (progress < 0) {
            progressBar.setProgress(0);
        } else {
            if (progress > progressBar.getMax()) {
                progress = progressBar.getMax();
            }
            progressBar.setProgress(progress);
        }

        setAlphaSubviews(progress > 0);
    }

    public void setProgressWithAnimation(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > progressBar.getMax()) {
            progress = progressBar.getMax();
        }
        // Alpha changes at once, before the bar starts to move.
        setAlphaSubviews(progress > 0);


        // Animates the bar's progress property from its current value to the clamped target over
        // one second, calling the bar's setProgress on each frame.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        animation.setDuration(1000);
        animation.start();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
