package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;
import com.solnotor.lorlalia.v2.features.shared.widget.WorkoutPropertyView;

/**
 * Base binding for a workout session screen. It is a CoordinatorLayout with a collapsing app bar
 * (image, title, subtitle and WorkoutPropertyView), a content frame, a RecyclerView, a RoundButton
 * and an included club selection layout exposed as its own ToggleSelectionBinding. It has no
 * bindable variables; the subclass only maps views. The constructor receives thirteen views and
 * keeps eleven, storing boxInfo as workoutProperty and buttonMark as markButton. boxInfoWorkout
 * and collapsingToolbar are not kept.
 */
public abstract class WorkoutSessionBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundButton markButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LorlaLiaTextView title;

  @NonNull
  public final WorkoutPropertyView workoutProperty;

  /**
   * A nested binding for the included layout. The implementation runs its bindings, pending checks
   * and invalidation together with this binding's own.
   */
  @NonNull
  public final ToggleSelectionBinding clubSelection;

  @NonNull
  public final LorlaLiaTextView subtitle;

  /**
   * Arguments are positional and the order is not the field order; for example, buttonMark comes
   * fourth and becomes markButton.
   */
  @SuppressWarnings("unused")
  protected WorkoutSessionBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBar, @NonNull WorkoutPropertyView boxInfo,
      @NonNull RelativeLayout boxInfoWorkout, @NonNull RoundButton buttonMark,
      @NonNull FrameLayout contentFrame, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout rootLayout, @NonNull ToggleSelectionBinding clubSelection,
      @NonNull ImageView image, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull LorlaLiaTextView subtitle, @NonNull LorlaLiaTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.image = image;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.markButton = buttonMark;
    this.toolbar = toolbar;
    this.title = title;
    this.workoutProperty = boxInfo;
    this.clubSelection = clubSelection;
    this.subtitle = subtitle;
  }
}
