/*
 * Abstract data binding for a personal-record list row. It holds title, icon and date views plus a
 * RecordEntry variable set through setRecord. The static inflate methods build
 * R.layout.listitem_personal_record_by_kind through ViewDataBinding.inflateInternal and cast the
 * result, so that layout must produce a PersonalRecordBinding subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class PersonalRecordBinding extends ViewDataBinding {
  public final LorlaLiaTextView titleView;

  public final ImageView iconView;

  public final LorlaLiaTextView dateView;

  protected RecordEntry record;

  protected PersonalRecordBinding(Object bindingComponent, View root, int localFieldCount,
      LorlaLiaTextView titleView, ImageView iconView, LorlaLiaTextView dateView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.dateView = dateView;
  }

  public abstract void setRecord(RecordEntry record);

    /**
     * Delegates to the four-argument overload, using DataBindingUtil's default binding component.
     */
    public static PersonalRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PersonalRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the layout's generated binding is not a
        // PersonalRecordBinding.
        return (PersonalRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_personal_record_by_kind, root, attachToRoot, bindingComponent);
    }
}
