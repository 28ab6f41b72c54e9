/*
 * Holds typed references to the views of a collapsing-header screen (app bar, collapsing toolbar,
 * header image, list, title text and toolbar), plus a nullable favorite flag. Subclasses pass
 * these views into the constructor. The constructor hands the binding component, root and local
 * field count to ViewDataBinding, then stores each view in its final field. Subclasses implement
 * setFavorite to store the flag in mFavorite and update the views from it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class CollapsingHeaderBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AspectRatioImageView headerImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LorlaLiaTextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Value last stored through setFavorite; it is null until a subclass stores one, so code reading
   * it must handle null as well as true and false.
   */
  protected Boolean mFavorite;

  protected CollapsingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout content,
      AspectRatioImageView headerImage, RecyclerView recyclerView, LorlaLiaTextView titleView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  public abstract void setFavorite(@Nullable Boolean favorite);
}
