/*
 * Shows a full-screen, non-cancelable loading overlay in one of three color schemes. The static
 * show, showWithColors and showCustom helpers build an instance whose arguments carry the style,
 * an optional message and optional color resource IDs, and add it under the class's simple name as
 * its tag. dismissExisting looks up that tag to remove the overlay. onAttach copies the arguments
 * into fields, and onCreateDialog uses them to color the background, cloud icon and text, while
 * the window consumes all touches.
 */
package com.solnotor.lorlalia.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class MwLoadingDialogFullscreen extends DialogFragment {

  public enum Style {
    Default,
    Dark,
    Custom
  }

  /**
   * A color of 0 means the color was not supplied; for the Custom style, these fields hold color
   * resource IDs, not ARGB values.
   */
  private Style style = Style.Default;
  private String message;
  private int color1 = 0;
  private int color2 = 0;

  /**
   * Argument keys, shared by the factory methods that write them and onAttach, which reads them.
   */
  private static String messageKey = "msg";

  private static String styleKey = "style";

  private static String color1Key = "color1";

  private static String color2Key = "color2";

  /**
   * The dismissal is skipped unless the activity has reached at least CREATED, and any exception
   * is only printed, so a call at a bad moment does not crash.
   */
  public static void dismissIfCreated(AppCompatActivity activity){
    try{
      if(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){
        dismissExisting(activity.getSupportFragmentManager());
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  public static void dismissExisting(FragmentManager fm) {
    final MwLoadingDialogFullscreen existingFullScreenDialog =
        (MwLoadingDialogFullscreen) fm.findFragmentByTag(MwLoadingDialogFullscreen.class.getSimpleName());
    if(existingFullScreenDialog != null){
      // dismissAllowingStateLoss lets the overlay be removed even after the activity has saved its
      // state, where a plain dismiss could throw.
      existingFullScreenDialog.dismissAllowingStateLoss();
    }
  }
  public static MwLoadingDialogFullscreen newInstance(Style style, String msg) {
    MwLoadingDialogFullscreen loadingDialogFullscreen = new MwLoadingDialogFullscreen();
    Bundle args = new Bundle();
    args.putSerializable(styleKey, style);
    // A null or empty message is not stored, so the text view keeps its layout default visibility.
    if(msg != null && msg.length() > 0){
      args.putString(messageKey, msg);
    }
    loadingDialogFullscreen.setArguments(args);
    return loadingDialogFullscreen;
  }

    public static MwLoadingDialogFullscreen newInstanceWithColors(Style style, String msg, int color1, int color2) {
        MwLoadingDialogFullscreen loadingDialogFullscreen = new MwLoadingDialogFullscreen();
        Bundle args = new Bundle();
        args.putSerializable(styleKey, style);
        if (msg != null && msg.length() > 0) {
            args.putString(messageKey, msg);
        }
        // Colors equal to 0 are omitted, so onAttach leaves the fields at 0.
        if (color1 != 0) {
            args.putInt(color1Key, color1);
        }
        if (color2 != 0) {
            args.putInt(color2Key, color2);
        }
        loadingDialogFullscreen.setArguments(args);
        return loadingDialogFullscreen;
    }

    public static void showCustom(AppCompatActivity activity) {
        // Passes color resource IDs, which onCreateDialog resolves with ContextCompat.getColor.
        showWithColors(activity.getSupportFragmentManager(), Style.Custom, null, R.color.primary_color, R.color.color_facility_primary);
    }

    public static void showCustom(FragmentManager fm) {
        showWithColors(fm, Style.Custom, null, R.color.primary_color, R.color.color_facility_primary);
    }

    public static void show(FragmentManager fm, Style style, String msg) {
    MwLoadingDialogFullscreen loadingDialogFullscreen = newInstance(style, msg);
    loadingDialogFullscreen.show(fm, MwLoadingDialogFullscreen.class.getSimpleName());
  }

    public static void showWithColors(FragmentManager fm, Style style, String msg, int color1, int color2) {
        MwLoadingDialogFullscreen loadingDialogFullscreen = newInstanceWithColors(style, msg, color1, color2);
        loadingDialogFullscreen.show(fm, MwLoadingDialogFullscreen.class.getSimpleName());
    }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The fields are refilled from the arguments on every attach, so the style and colors come
    // back after the fragment is recreated.
    style = (Style) getArguments().get(styleKey);
    if (getArguments().containsKey(color1Key)) color1 = getArguments().getInt(color1Key);
    if (getArguments().containsKey(color2Key)) color2 = getArguments().getInt(color2Key);

    if (getArguments().containsKey(messageKey)) {
      message = getArguments().getString(messageKey);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Non-cancelable, so back presses cannot close the overlay; only dismissExisting or
    // dismissIfCreated remove it.
    setCancelable(false);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = new Dialog(getActivity(), R.style.Theme_FullScreenDialog);
    dialog.setContentView(R.layout.activity_challenge_loading_dialog);
    dialog.setCancelable(false);
    ImageView cloud = (ImageView)dialog.findViewById(R.id.cloudCharge);
    ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress_charge);
    View background = dialog.findViewById(R.id.frameView);
    TextView text = (TextView) dialog.findViewById(R.id.cloudText);
    if(message != null && message.length() > 0){
      text.setText(message);
      text.setVisibility(View.VISIBLE);
    }
    // Custom needs both colors to have been given, because each one is resolved as a resource ID
    // here.
    switch (style) {
      // The default label sits on the same branch as Default, so any unmatched style uses the
      // Default colors.
      default:
      case Default:
        background.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_color));
        cloud.setColorFilter(ContextCompat.getColor(getActivity(), R.color.grey));
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
        break;
        case Dark:
            background.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_dark));
            cloud.setColorFilter(ContextCompat.getColor(getActivity(), R.color.primary_color));
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_color));
            break;
        case Custom:
            background.setBackgroundColor(ContextCompat.getColor(getActivity(), color1));
            cloud.setColorFilter(ContextCompat.getColor(getActivity(), color2));
            text.setTextColor(ContextCompat.getColor(getActivity(), color2));

        break;
    }

    progress.setVisibility(View.VISIBLE);

    // The transparent window background leaves the frame view's color as the only fill behind the
    // content.
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Consume every touch so nothing behind the loading overlay receives it
    window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        Log.i("LorlaLia",
            "Ahahaha you try to touch on untouchable view, you dumbass i will never dispatch your click");
        return true;
      }
    });
    return dialog;
  }
}
