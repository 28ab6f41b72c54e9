/*
 * Binds one logbook entry card in an activity list. It exposes four icon views, the card, and
 * title, date, value and unit text views so that an adapter can fill them directly. It declares no
 * bindable inputs or setters, so all content is set from outside through these fields. The static
 * inflate methods create the card from its list item layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

public abstract class LogbookItemBinding extends ViewDataBinding {
  /**
   * The icon container and the second separator are passed in but not stored, so callers cannot
   * reach them through this binding.
   */
  protected LogbookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, LinearLayout iconContainer,
      CardView card, ImageView fourthIcon, SolnotorTextView titleText,
      SolnotorTextView dateText, SolnotorTextView valueText, SolnotorTextView unitText,
      View separatorSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.card = card;
    this.fourthIcon = fourthIcon;
    this.titleText = titleText;
    this.dateText = dateText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final CardView card;

  public final ImageView fourthIcon;

  public final SolnotorTextView titleText;

  public final SolnotorTextView dateText;

  public final SolnotorTextView valueText;

  public final SolnotorTextView unitText;

  /**
   * Uses the default binding component; the four-argument form lets a caller supply its own.
   */
  public static LogbookItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogbookItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while the logbook item layout is bound to a subclass of this type.
    return (LogbookItemBinding) inflateInternal(inflater, R.layout.listitem_my_activities_logbookitem, root, attachToRoot, component);
  }
}
