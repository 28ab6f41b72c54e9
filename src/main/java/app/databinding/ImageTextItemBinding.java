/*
 * Binds a list item made of an icon and a title, exposing both views to callers. It declares five
 * inputs for a subclass to apply: icon drawable, title text, primary and secondary colors, and a
 * result listener item. Each input has only an abstract setter here, so how the values reach the
 * views depends on the subclass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solnotor.sdk.theme.widget.SolnotorImageView;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import app.results.ResultListener;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SolnotorImageView iconView, SolnotorTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public final SolnotorImageView iconView;

  public final SolnotorTextView titleView;

  /**
   * The icon and title start as null and the colors as 0 until their setters run.
   */
  protected Drawable icon;

  protected String title;

  protected int primaryColor;

  protected int secondaryColor;

  protected ResultListener item;

  public abstract void setIcon(Drawable icon);

  public abstract void setTitle(String title);

  public abstract void setPrimaryColor(int primaryColor);

  public abstract void setSecondaryColor(int secondaryColor);

  public abstract void setItem(ResultListener item);
}
