package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.sdk.android.core.widget.FloatingAppButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.v2.features.shared.widget.WorkoutPropertyView;

/**
 * Base binding for a session execution screen. It exposes a collapsing app bar with image, title
 * and WorkoutPropertyView, a pull-to-refresh RecyclerView and a floating button as public final
 * fields. The one stored variable is a click listener. Setters for session, refreshing, empty,
 * progress and workout are declared for subclasses. The constructor keeps nine of the eleven views
 * it receives: boxInfo is stored as workoutProperty, while boxInfoWorkout and subtitle are not
 * kept.
 */
public abstract class SessionExecutionBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingAppButton floatingButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LorlaLiaTextView title;

  @NonNull
  public final WorkoutPropertyView workoutProperty;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Written by setClickListener; the implementation forwards it to floatingButton.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Arguments are positional and must follow this order. boxInfo arrives second but is stored in
   * workoutProperty.
   */
  @SuppressWarnings("unused")
  protected SessionExecutionBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBar, @NonNull WorkoutPropertyView boxInfo,
      @NonNull RelativeLayout boxInfoWorkout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FloatingAppButton floatingButton,
      @NonNull ImageView image, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull LorlaLiaTextView subtitle, @NonNull LorlaLiaTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.floatingButton = floatingButton;
    this.image = image;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.title = title;
    this.workoutProperty = boxInfo;
    this.collapsingToolbar = collapsingToolbar;
  }

  /**
   * A null argument is allowed; the implementation then removes the floating button's click
   * handler.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setSession(@Nullable app.data2.HrDeviceState session);

  public abstract void setRefreshing(boolean refreshing);

  public abstract void setEmpty(boolean empty);

  public abstract void setProgress(int progress);

  public abstract void setWorkout(@Nullable heartrate.HeartRateLoadListener workout);
}
