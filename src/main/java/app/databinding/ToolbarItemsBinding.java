/*
 * Binds a toolbar that holds five record item sub-bindings and an activity type label. It exposes
 * the five record items and the toolbar so callers can fill each slot, and it declares no inputs
 * of its own.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ToolbarItemsBinding extends ViewDataBinding {
  /**
   * The activity type label is passed in with the other views but not kept, and the parameter
   * order mixes items with the toolbar, so callers must follow this exact order.
   */
  protected ToolbarItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecordItemBinding item1, RecordItemBinding item2, RecordItemBinding item3,
      LorlaLiaTextView activityTypeLabel, Toolbar toolbar, RecordItemBinding item4,
      RecordItemBinding item5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.toolbar = toolbar;
    this.item4 = item4;
    this.item5 = item5;
  }

  public final RecordItemBinding item1;

  public final RecordItemBinding item2;

  public final RecordItemBinding item3;

  public final Toolbar toolbar;

  public final RecordItemBinding item4;

  public final RecordItemBinding item5;
}
