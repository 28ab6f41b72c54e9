/*
 * Abstract binding for an exercise-category list item. It exposes the title text view and holds
 * the Category to show and the OnCategorySelectedListener to notify; both types are nested in
 * SkillmillExerciseCategoriesAdapter. Subclasses implement setCategory and setHandler to store
 * these values and rebind. The inflate overloads inflate listitem_skillmill_exercise_category
 * through ViewDataBinding.inflateInternal, and the three-argument form supplies DataBindingUtil's
 * default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.scan.contents.adapter.SkillmillExerciseCategoriesAdapter;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class SkillmillExerciseCategoryBinding extends ViewDataBinding {

  @NonNull
  public final LorlaLiaTextView titleView;

  protected SkillmillExerciseCategoriesAdapter.Category mCategory;

  protected SkillmillExerciseCategoriesAdapter.OnCategorySelectedListener mHandler;

  protected SkillmillExerciseCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LorlaLiaTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setCategory(@Nullable SkillmillExerciseCategoriesAdapter.Category category);

  public abstract void setHandler(@Nullable SkillmillExerciseCategoriesAdapter.OnCategorySelectedListener handler);

  @NonNull
  public static SkillmillExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkillmillExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root, so root must then be non-null; the cast
    // throws ClassCastException if the layout maps to another binding type.
    return (SkillmillExerciseCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_skillmill_exercise_category, root, attachToRoot, component);
  }
}
