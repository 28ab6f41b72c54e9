/*
 * Abstract data binding for a record row. It exposes divider, title, value and unit views and
 * holds four bindable variables: three strings and an int progress. In RecordDetailBinding each
 * setter stores its value in the matching protected field, which the binding pass then reads.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class RecordItemBinding extends ViewDataBinding {
  public final View divider;

  public final LorlaLiaTextView titleView;

  public final LorlaLiaTextView valueView;

  public final LorlaLiaTextView unitView;

  protected String label;

  protected String caption;

  protected int progress;

  protected String value;

  protected RecordItemBinding(Object bindingComponent, View root, int localFieldCount,
      View divider, LorlaLiaTextView titleView, LorlaLiaTextView valueView,
      LorlaLiaTextView unitView) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.titleView = titleView;
    this.valueView = valueView;
    this.unitView = unitView;
  }

  public abstract void setLabel(String label);

  public abstract void setCaption(String caption);

  public abstract void setProgress(int progress);

  public abstract void setValue(String value);
}
