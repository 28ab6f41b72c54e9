/*
 * Abstract base binding for a layout with a toolbar over a list. It exposes the RecyclerView, its
 * LinearLayout container and the Toolbar as final fields; a subclass passes them in and the
 * constructor sets each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final Toolbar toolbar;

  protected ListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LinearLayout listContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.toolbar = toolbar;
  }
}
