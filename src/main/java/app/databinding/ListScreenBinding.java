/*
 * Binds a list screen layout, exposing its header text, progress bar and toolbar to callers. No
 * inputs are declared, so the content comes only from the layout and a subclass's fixed setup.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ListScreenBinding extends ViewDataBinding {
  /**
   * The available header and recycler view are passed in with the other views, but only the
   * header, progress bar and toolbar are stored in public fields.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LorlaLiaTextView availableHeader, LorlaLiaTextView headerView, ProgressBar progressBar,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public final LorlaLiaTextView headerView;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;
}
