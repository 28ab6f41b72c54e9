package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

/**
 * Base binding for the last paired heart-rate band screen (hr_activity_last_paired). It has no
 * variables; the views are handed in by the generated subclass in the order of their ids.
 */
public abstract class HrActivityLastPairedBinding extends ViewDataBinding {
  public final LorlaLiaButton borrowedBandBtn;

  public final ImageView heart;

  public final ImageView icon;

  public final PorterShapeImageView imgUser;

  public final RelativeLayout item;

  public final LorlaLiaTextView macAddress;

  public final LinearLayout noBand;

  public final Toolbar toolbar;

  public final LorlaLiaTextView txtName;

  protected HrActivityLastPairedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LorlaLiaButton borrowedBandBtn, ImageView heart, ImageView icon, PorterShapeImageView imgUser,
      RelativeLayout item, LorlaLiaTextView macAddress, LinearLayout noBand, Toolbar toolbar,
      LorlaLiaTextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borrowedBandBtn = borrowedBandBtn;
    this.heart = heart;
    this.icon = icon;
    this.imgUser = imgUser;
    this.item = item;
    this.macAddress = macAddress;
    this.noBand = noBand;
    this.toolbar = toolbar;
    this.txtName = txtName;
  }
}
