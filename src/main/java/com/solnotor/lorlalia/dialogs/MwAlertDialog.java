/*
 * Shows a non-cancelable alert dialog described by a Parcelable Params object. Callers chain
 * Params setters and pass the result to newInstance or show, which store it in the fragment
 * arguments under "args_params". onCreate reads it back, and onStart fills in the title, message,
 * icon and buttons of the inflated layout. A tap on any handled button first dismisses the dialog
 * and then calls the ActionListener with the key stored for that action. The listener is not kept
 * in the arguments, so after the fragment is recreated only the onAttach fallback to a host
 * context that implements ActionListener can restore it.
 */
package com.solnotor.lorlalia.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.Objects;

import app.format.ViewUtils;
import image.IconTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class MwAlertDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Callbacks fire after the dialog has already been dismissed; the keys passed are the ones
   * stored in Params and are null if never set.
   */
  public interface ActionListener {
    void onCloseClicked();

    void onMainActionClicked(String mainActionKey);

    void onSecondaryActionClicked(String secondaryActionKey);
  }

  /**
   * For callers that must supply a listener but want every button to just close the dialog.
   */
  public static class NoOpActionListener implements ActionListener {
    @Override public void onCloseClicked() {
      // Do nothing
    }

    @Override public void onMainActionClicked(String mainActionKey) {
      // Do nothing
    }

    @Override public void onSecondaryActionClicked(String secondaryActionKey) {
      // Do nothing
    }
  }

  /**
   * writeToParcel and Params(Parcel) use the same fixed field order, so a new field must be added
   * at the same position in both.
   */
  public static class Params implements Parcelable {
    public static final Creator<Params> CREATOR = new Creator<Params>() {
      @Override public Params createFromParcel(Parcel in) {
        return new Params(in);
      }

      @Override public Params[] newArray(int size) {
        return new Params[size];
      }
    };
    public String title;
    public String message;
    public int iconRes;
    public String mainActionText;
    public String secondaryActionText;
    public String mainActionKey;
    public String secondaryActionKey;
    public String imageUrl;
    public String prizeImageUrl;
    // Image resource loaded through Picasso when non-zero
    private int flags = 0;
    /**
     * When false, onStart hides the close button and does not give it a click listener.
     */
    private boolean closeable = true;

    public Params() {
    }

    /**
     * Each setter returns this so a Params can be built in one chained expression.
     */
    public Params setCloseable(boolean closeable) {
      this.closeable = closeable;
      return this;
    }

    public Params setIconRes(int iconRes) {
      this.iconRes = iconRes;
      return this;
    }

    public Params setMainActionKey(String mainActionKey) {
      this.mainActionKey = mainActionKey;
      return this;
    }

    public Params setMainActionText(String mainActionText) {
      this.mainActionText = mainActionText;
      return this;
    }

    public Params setMessage(String message) {
      this.message = message;
      return this;
    }

    public Params setSecondaryActionKey(String secondaryActionKey) {
      this.secondaryActionKey = secondaryActionKey;
      return this;
    }

    public Params setSecondaryActionText(String secondaryActionText) {
      this.secondaryActionText = secondaryActionText;
      return this;
    }

    public Params setPrizeImageUrl(String prizeImageUrl) {
      this.prizeImageUrl = prizeImageUrl;
      return this;
    }

    public Params setTitle(String title) {
      this.title = title;
      return this;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeString(message);
      dest.writeInt(iconRes);
      dest.writeString(mainActionText);
      dest.writeString(secondaryActionText);
      dest.writeString(mainActionKey);
      dest.writeString(secondaryActionKey);
      dest.writeInt(this.flags);
      dest.writeString(imageUrl);
      dest.writeString(prizeImageUrl);
      // The boolean is stored as the byte 1 or 0, and the reader treats any non-zero byte as true.
      dest.writeByte((byte) (closeable ? 1 : 0));
    }

    /**
     * Reads must match writeToParcel one for one in order and type, or every later field gets the
     * wrong value.
     */
    protected Params(Parcel in) {
      title = in.readString();
      message = in.readString();
      iconRes = in.readInt();
      mainActionText = in.readString();
      secondaryActionText = in.readString();
      mainActionKey = in.readString();
      secondaryActionKey = in.readString();
      flags = in.readInt();
      imageUrl = in.readString();
      prizeImageUrl = in.readString();
      closeable = in.readByte() != 0;
    }

    /**
     * These package-private static accessors let the dialog read the private flags and closeable
     * fields.
     */
    static int getFlags(Params params) {
      return params.flags;
    }

    static boolean isCloseable(Params params) {
      return params.closeable;
    }
  }

  private ActionListener listener;
  private Params params;

  /**
   * Params is stored in the arguments rather than a field so that it survives the fragment being
   * recreated.
   */
  public static MwAlertDialog newInstance(Params params) {
    Objects.requireNonNull(params, "Params can't be null");
    final MwAlertDialog instance = new MwAlertDialog();
    final Bundle args = new Bundle();
    args.putParcelable("args_params", params);
    instance.setArguments(args);
    return instance;
  }

  public static MwAlertDialog show(FragmentManager fm, Params params) {
    final MwAlertDialog instance = newInstance(params);
    // The tag is the class's simple name, and each call adds a new instance under that same tag.
    instance.show(fm, MwAlertDialog.class.getSimpleName());
    return instance;
  }

  public MwAlertDialog setListener(ActionListener listener) {
    this.listener = listener;
    return this;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A listener passed to setListener takes precedence; the host context is used only when none
    // was set.
    if (listener == null && context instanceof ActionListener) listener = (ActionListener) context;
  }

  @Override public void onClick(View v) {
    // The dialog is dismissed before the null check, so a tap always closes it, even with no
    // listener.
    dismiss();
    if (listener == null) return;
    switch (v.getId()) {
      case R.id.button_close_container:
        listener.onCloseClicked();
        break;
      case R.id.main_action:
        listener.onMainActionClicked(params.mainActionKey);
        break;
      case R.id.secondary_action:
        listener.onSecondaryActionClicked(params.secondaryActionKey);
        break;
      default:
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    params = getArguments().getParcelable("args_params");
    // Together with setCancelable(false) on the builder, neither back presses nor outside touches
    // dismiss the dialog, so only its buttons can close it.
    setCancelable(false);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog alertDialog =
        new AlertDialog.Builder(getActivity()).setCancelable(false)
            .setView(LayoutInflater.from(getActivity())
                .inflate(R.layout.hr_small_dialog_layout, null))
            .create();
    // The views are bound in onStart rather than here, after super.onStart has shown the dialog
    // and its content view exists.
    Window window = alertDialog.getWindow();
    try {
      window.getAttributes().windowAnimations = R.style.HrAlertDialogAnimation;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // A transparent window background lets the layout's own shape and corners show instead of the
    // default dialog frame.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return alertDialog;
  }

  @Override public void onStart() {
    super.onStart();
    final Dialog dialog = getDialog();
    if (Params.isCloseable(params)) {
      dialog.findViewById(R.id.button_close_container).setOnClickListener(this);
    } else {
      dialog.findViewById(R.id.button_close_container).setVisibility(View.GONE);
    }
    dialog.findViewById(R.id.main_action).setOnClickListener(this);
    ImageView dialogIcon = dialog.findViewById(R.id.dialog_icon);
    // The icon source is chosen in priority order: imageUrl, then the flags resource, then
    // prizeImageUrl, and otherwise the tinted iconRes. For example, if both imageUrl and
    // prizeImageUrl are set, only imageUrl is loaded.
    if (!TextUtils.isEmpty(params.imageUrl)) {
      Picasso.with(getActivity())
          .load(params.imageUrl)
          .transform(new IconTransformation())
          .into(dialogIcon);
    } else if (Params.getFlags(params) != 0) {
      Picasso.with(getActivity()).load(Params.getFlags(params)).transform(new IconTransformation()).into(dialogIcon);
    } else if (!TextUtils.isEmpty(params.prizeImageUrl)) {
      // A prize image gets a bordered background, shows the prize drawable while loading or on
      // error, and is given 6 dp rounded corners.
      dialogIcon.setBackgroundResource(R.drawable.bg_border_radius_challenge_prize_dialog);
      Picasso.with(getActivity())
          .load(params.prizeImageUrl)
          .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_prize))
          .error(ContextCompat.getDrawable(getContext(), R.drawable.ic_prize))
          .transform(new RoundedCornersTransformation(ViewUtils.dpToPx(6.0F, getActivity()), 0))
          .into(dialogIcon);
    } else {
      dialogIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_facility_secondary));
      dialogIcon.setImageResource(params.iconRes);
    }
    ((TextView) dialog.findViewById(R.id.dialog_msg)).setText(params.message);
    ((TextView) dialog.findViewById(R.id.dialog_title)).setText(params.title);
    Button mainAction = dialog.findViewById(R.id.main_action);
    // With no main action text, the main button is hidden, even though it still has a click
    // listener attached.
    if (!TextUtils.isEmpty(params.mainActionText)) {
      mainAction.setText(params.mainActionText);
    } else {
      mainAction.setVisibility(View.GONE);
    }
    // The secondary action is made visible and wired up only when it has text; otherwise it is
    // left as the layout defines it.
    if (!TextUtils.isEmpty(params.secondaryActionText)) {
      TextView secondaryAction = dialog.findViewById(R.id.secondary_action);
      secondaryAction.setVisibility(View.VISIBLE);
      secondaryAction.setOnClickListener(this);
      secondaryAction.setText(params.secondaryActionText);
    }
  }
}
