package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

/**
 * Base binding for a session list item. It exposes a container, two images and title and subtitle
 * texts as public fields. It has five bindable variables (count, session, workout, progress and
 * selected), whose setters subclasses implement. The constructor's parameter order differs from
 * the field order, and each view is assigned to its field by name.
 */
public abstract class SessionItemBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final LorlaLiaTextView subtitle;

  @NonNull
  public final LorlaLiaTextView title;

  /**
   * A primitive field, so it reads 0 until setCount is called.
   */
  @Bindable
  protected int mCount;

  @Bindable
  protected app.data2.HrDeviceState mSession;

  @Bindable
  protected heartrate.HeartRateLoadListener mWorkout;

  @Bindable
  protected int mProgress;

  /**
   * Reads false until setSelected is called.
   */
  @Bindable
  protected boolean mSelected;

  /**
   * Images come first, then the container, then title before subtitle; subclasses must pass views
   * in this order.
   */
  @SuppressWarnings("unused")
  protected SessionItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
      @NonNull RelativeLayout container, @NonNull LorlaLiaTextView title,
      @NonNull LorlaLiaTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setCount(int count);

  public abstract void setSession(@Nullable app.data2.HrDeviceState session);

  public abstract void setWorkout(@Nullable heartrate.HeartRateLoadListener workout);

  public abstract void setProgress(int progress);

  public abstract void setSelected(boolean selected);
}
