/*
 * Abstract binding base for a toolbar layout. It keeps the two buttons, the header and content
 * layouts and the Toolbar as public fields, and declares setters for a click listener, title and
 * subtitle. The protected fields hold those variables for a subclass, which implements the
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ToolbarBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;

  protected String subtitle;

  protected String title;

  @NonNull
  public final LorlaLiaButton leftButton;

  @NonNull
  public final LorlaLiaButton rightButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LorlaLiaButton leftButton, LorlaLiaButton rightButton, LinearLayout resultsBackground,
      ImageView resultsMonth, RelativeLayout headerLayout, LorlaLiaTextView resultsDate,
      RelativeLayout contentLayout, LorlaLiaTextView resultsSubtitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
