/*
 * Abstract binding for a toggleable selection row. It exposes its title text view and round action
 * button and holds the selected flag, subtitle, title and loading state. Subclasses implement the
 * four setters to store each value and rebind. mLoading is a primitive, so it is false until
 * setLoading is called, while the other three start as null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;

public abstract class ToggleSelectionBinding extends ViewDataBinding {

  @NonNull
  public final LorlaLiaTextView titleView;

  @NonNull
  public final RoundButton actionButton;

  protected Boolean mSelected;

  protected String mSubtitle;

  protected String mTitle;

  protected boolean mLoading;

  protected ToggleSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LorlaLiaTextView titleView, LorlaLiaTextView subtitleView, RoundButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setTitle(@Nullable String title);

  public abstract void setLoading(boolean loading);
}
