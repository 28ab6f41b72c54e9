/*
 * Abstract binding for a skill list item. It exposes the item's image view and holds the
 * ContentItem being shown and the ContentClickListener that receives taps. Subclasses implement
 * setSkill and setHandler to store these values and rebind. The static inflate methods build the
 * item from listitem_skillmill_content through ViewDataBinding.inflateInternal and cast the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.model.ContentItem;

import app.ui5.ContentsAdapter.ContentClickListener;

public abstract class SkillmillContentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  protected ContentClickListener mHandler;

  protected ContentItem mSkill;

  protected SkillmillContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView placeholderView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setHandler(@Nullable ContentClickListener handler);

  public abstract void setSkill(@Nullable ContentItem skill);

  @NonNull
  public static SkillmillContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that supplies DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkillmillContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SkillmillContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_skillmill_content, root, attachToRoot, component);
  }
}
