/*
 * Abstract data-binding base for a layout with a toolbar over a RecyclerView. It exposes both
 * views as public final fields and holds a nullable loading flag that a concrete subclass binds
 * through setLoading.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  protected Boolean loading;

  protected AppBarListBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBarLayout, RecyclerView recyclerView, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setLoading(Boolean loading);
}
