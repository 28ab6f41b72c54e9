/*
 * Base binding for an item that shows an icon with title, subtitle and caption strings; the icon
 * view comes in through the constructor and subclasses keep the three texts in the protected
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;

  protected String mTitle;

  protected String mSubtitle;

  protected String mCaption;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }
}
