package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

/**
 * Base type for a detail screen with an app bar, an image header, a RecyclerView and a toolbar
 * title, each held as a public final view field. It also declares three bindable variables (show
 * header, show footer and the WorkoutSession model), and a subclass must implement their setters.
 * The subclass constructor maps the views and passes them in positionally. Of the seven views
 * received, six are kept as fields; the CollapsingToolbarLayout is not stored.
 */
public abstract class ExerciseDetailBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LorlaLiaTextView title;

  /**
   * Boxed Boolean, so it can hold null as well as true or false; it is written only through the
   * subclass's setShowHeader.
   */
  @Bindable
  protected Boolean mShowHeader;

  @Bindable
  protected Boolean mShowFooter;

  /**
   * Held as the screen's model object; the subclass setter decides which views react to it.
   */
  @Bindable
  protected WorkoutSession mTrainingModel;

  /**
   * Arguments are positional, so a subclass must pass views in exactly this order or the fields
   * receive the wrong views.
   */
  @SuppressWarnings("unused")
  protected ExerciseDetailBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBar, @NonNull RelativeLayout rootLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AspectRatioImageView image, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull LorlaLiaTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.image = image;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.title = title;
  }

  /**
   * A null argument is allowed and clears the variable.
   */
  public abstract void setShowHeader(@Nullable Boolean showHeader);

  public abstract void setShowFooter(@Nullable Boolean showFooter);

  public abstract void setTrainingModel(@Nullable WorkoutSession trainingModel);
}
