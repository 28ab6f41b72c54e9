/*
 * Abstract data-binding base for a training program info layout. It exposes twelve views and a
 * click-listener variable whose setter a subclass implements. Static inflate methods create the
 * layout through the library's internal inflater and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.hr.view.HrConnectionView;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class TrainingProgramInfoBinding extends ViewDataBinding {
    public final LorlaLiaTextView actionText;
    public final LorlaLiaTextView durationText;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final LorlaLiaTextView subtitleText;
    public final LorlaLiaTextView titleText;
    public final LinearLayout detailsLayout;
    public final LorlaLiaTextView levelText;
    /**
     * Stored for subclasses; setOnClickListener is the abstract entry point that updates it.
     */
    protected View.OnClickListener mClickListener;
    public final LorlaLiaTextView goalText;
    public final LinearLayout summaryLayout;
    public final HrConnectionView hrConnectionView;

    public abstract void setOnClickListener(View.OnClickListener onClickListener);

    /**
     * Parameter order differs from field declaration order: title, subtitle, header, duration,
     * content, level, goal, summary, hr connection view, details, footer, action. Callers must
     * pass views in exactly this order.
     */
    protected TrainingProgramInfoBinding(Object obj, View view, int i, LorlaLiaTextView lorlaLiaTextView, LorlaLiaTextView lorlaLiaTextView2, LinearLayout linearLayout, LorlaLiaTextView lorlaLiaTextView3, RelativeLayout relativeLayout, LorlaLiaTextView lorlaLiaTextView4, LorlaLiaTextView lorlaLiaTextView5, LinearLayout linearLayout2, HrConnectionView hrConnectionView, LinearLayout linearLayout3, LinearLayout linearLayout4, LorlaLiaTextView lorlaLiaTextView6) {
        super(obj, view, i);
        this.titleText = lorlaLiaTextView;
        this.subtitleText = lorlaLiaTextView2;
        this.headerLayout = linearLayout;
        this.durationText = lorlaLiaTextView3;
        this.contentLayout = relativeLayout;
        this.levelText = lorlaLiaTextView4;
        this.goalText = lorlaLiaTextView5;
        this.summaryLayout = linearLayout2;
        this.hrConnectionView = hrConnectionView;
        this.detailsLayout = linearLayout3;
        this.footerLayout = linearLayout4;
        this.actionText = lorlaLiaTextView6;
    }

    /**
     * Overload taking an explicit binding component. The cast assumes the inflated layout yields a
     * binding of this type.
     */
    @Deprecated
    public static TrainingProgramInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (TrainingProgramInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_training_program_info, root, attachToRoot, component);
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static TrainingProgramInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
