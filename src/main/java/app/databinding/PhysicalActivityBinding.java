/*
 * Abstract binding for the physical-activity screen layout, created through inflate. Subclasses
 * implement the abstract setters that back the protected m-fields, while the concrete helpers here
 * change views directly. The constructor stores the views it is given and exposes several of them
 * again under workout names. It also looks up five more views by id from the root. The visibility
 * helpers map true to VISIBLE and false to GONE, so a hidden view takes no space. Because some
 * names refer to the same view, a call made through one name also changes what the other name
 * shows.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;
import com.solnotor.lorlalia.sdk.android.core.widget.TablePropertyExercise;
import com.solnotor.lorlalia.widget.ChartSelectorWidget;

public abstract class PhysicalActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final RoundButton primaryButton;

  @NonNull
  public final RoundButton secondaryButton;

  @NonNull
  public final FrameLayout chartFrame;

  @NonNull
  public final ChartSelectorWidget chartSelector;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final ImageView iconImage;

  /**
   * An included layout's binding rather than a plain view.
   */
  @NonNull
  public final ToggleSelectionBinding bodyInclude;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LorlaLiaTextView titleText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LorlaLiaTextView subtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LorlaLiaTextView durationText;

  @NonNull
  public final BezelImageView bannerImage;

  @NonNull
  public final LorlaLiaTextView distanceText;

  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final LorlaLiaTextView startText;

  @NonNull
  public final LorlaLiaTextView endText;

  @NonNull
  public final TablePropertyExercise exerciseTable;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView moreImage;

  /**
   * The names the workout screens use for the next-exercise row and the sets table (the same
   * views as subtitleText, closeImage, titleText and exerciseTable), and the set timer's views.
   */
  @NonNull
  public final LorlaLiaTextView nextExerciseName;

  @NonNull
  public final ImageView nextExerciseImage;

  @NonNull
  public final LorlaLiaTextView nextExerciseDetails;

  @NonNull
  public final LorlaLiaTextView nextExerciseSets;

  @NonNull
  public final TablePropertyExercise markDoneButton;

  public final View nextButton;

  public final View previousButton;

  public final TextView timerText;

  public final TextView setLabel;

  public final View scanButton;

  /**
   * Holds the last value passed to setNotes. The other m-fields below back the abstract setters
   * and are not written in this class.
   */
  protected String mNotes;

    protected Boolean mShowHeader;

    protected String mSubtitle;

    protected String mCaption;

    protected Boolean mShowFooter;

    protected Boolean mEnabled;

    protected Boolean mShowCalories;

    protected Boolean mShowMoves;

    protected String mDistance;

    protected String mDistanceLabel;

    protected String mStartTime;

    protected String mEndTime;

    protected String mDateText;

    protected Boolean mShowRunning;

    protected String mTitle;

    protected Boolean mShowDetails;

    protected Boolean mShowProgress;

    protected Boolean mShowChart;

    protected Boolean mShowRange;

    protected Boolean mShowBand;

    protected Boolean mFavorite;

    protected View.OnClickListener mOnClickListener;

  protected PhysicalActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainContainer, RoundButton primaryButton, RoundButton secondaryButton,
      FrameLayout chartFrame, ChartSelectorWidget chartSelector, FrameLayout progressFrame,
      ImageView iconImage, ToggleSelectionBinding bodyInclude, ImageView arrowImage,
      RelativeLayout headerLayout, LorlaLiaTextView titleText, ImageView closeImage,
      LorlaLiaTextView subtitleText, LinearLayout footerLayout, LorlaLiaTextView durationText,
      BezelImageView bannerImage, LorlaLiaTextView distanceText, PlayerView videoPlayer,
      ImageView playImage, ImageView pauseImage, LorlaLiaTextView startText,
      LorlaLiaTextView endText, TablePropertyExercise exerciseTable, LinearLayout detailsLayout,
      ScrollView scrollView, ProgressBar progressBar, ImageView moreImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.chartFrame = chartFrame;
    this.chartSelector = chartSelector;
    this.progressFrame = progressFrame;
    this.iconImage = iconImage;
    this.bodyInclude = bodyInclude;
    this.arrowImage = arrowImage;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.closeImage = closeImage;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.durationText = durationText;
    this.bannerImage = bannerImage;
    this.distanceText = distanceText;
    this.videoPlayer = videoPlayer;
    this.playImage = playImage;
    this.pauseImage = pauseImage;
    this.startText = startText;
    this.endText = endText;
    this.exerciseTable = exerciseTable;
    this.detailsLayout = detailsLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.moreImage = moreImage;
    // These names hold the same objects as the fields above. nextExerciseDetails and
    // nextExerciseSets are both titleText, so text set through one shows through the other and
    // through titleText.
    this.nextExerciseName = subtitleText;
    this.nextExerciseImage = closeImage;
    this.nextExerciseDetails = titleText;
    this.nextExerciseSets = titleText;
    // markDoneButton is exerciseTable itself, so setManualVisible also shows or hides it.
    this.markDoneButton = exerciseTable;
    // Looked up from the root rather than passed in, so each field depends on the inflated layout
    // containing that id.
    this.nextButton = _root.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.R.id.next_button);
    this.previousButton = _root.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.R.id.previous_button);
    this.timerText = _root.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.R.id.timer_text);
    this.setLabel = _root.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.R.id.set_label);
    this.scanButton = _root.findViewById(com.solnotor.lorlalia.kinectivefitnessclub.R.id.scan_button);
  }

  /**
   * mFavorite is not assigned in this class, so this returns null unless a subclass's setFavorite
   * stored a value.
   */
  public Boolean getFavorite() {
    return mFavorite;
  }

  /** The favourite flag under the name the exercise screen reads it by. */
  public Boolean isFavoriteSet() {
    // Reads the same field as getFavorite, so the two always agree.
    return mFavorite;
  }

  /** The exercise notes, in the text the notes icon shows and hides. */
  public void setNotes(@Nullable String notes) {
    // The notes share durationText with anything else that writes that view; the last write wins.
    mNotes = notes;
    durationText.setText(notes);
  }

  public void setShowNextExercise(@Nullable Boolean show) {
    // Only Boolean.TRUE shows the row; null and FALSE both hide it.
    setNextExerciseVisible(show == Boolean.TRUE);
  }

  /**
   * Takes a primitive, so this path has no null case; setShowNextExercise converts a nullable
   * Boolean into it.
   */
  public void setNextExerciseVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    // These fields are subtitleText, closeImage and titleText under other names. Hiding the
    // next-exercise row therefore also hides the header's subtitle, close image and title, and
    // nextExerciseSets with them.
    nextExerciseName.setVisibility(visibility);
    nextExerciseImage.setVisibility(visibility);
    nextExerciseDetails.setVisibility(visibility);
  }

  /** The label of the main action button (start, pause, resume, mark done). */
  public void setButtonText(@Nullable String text) {
    // Writes the view directly and touches no m-field, so the text appears without a binding pass.
    primaryButton.setText(text);
  }

  public void setTimerVisible(boolean visible) {
    // The timer and its set label always switch together, and both must exist in the layout.
    timerText.setVisibility(visible ? View.VISIBLE : View.GONE);
    setLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setTimerText(@Nullable String text) {
    // A null text leaves the timer empty.
    timerText.setText(text);
  }

  public void setSetLabel(@Nullable String label) {
    setLabel.setText(label);
  }

  /** The rest countdown's frame. */
  public void setRestVisible(boolean visible) {
    progressFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setNextVisible(boolean visible) {
    // setNextVisible, setPreviousVisible and setScanVisible each toggle one looked-up view and
    // leave the others as they are.
    nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setPreviousVisible(boolean visible) {
    previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /** The sets table, where workloads are tracked by hand. */
  public void setManualVisible(boolean visible) {
    exerciseTable.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setScanVisible(boolean visible) {
    scanButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * The abstract setters below take nullable values. How each one stores its m-field and updates
   * views is left to the subclass.
   */
  public abstract void setShowHeader(@Nullable Boolean showHeader);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setCaption(@Nullable String caption);

  public abstract void setShowFooter(@Nullable Boolean showFooter);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setShowCalories(@Nullable Boolean showCalories);

  public abstract void setShowMoves(@Nullable Boolean showMoves);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  public abstract void setDistance(@Nullable String distance);

  public abstract void setDistanceLabel(@Nullable String distanceLabel);

  public abstract void setStartTime(@Nullable String startTime);

  public abstract void setEndTime(@Nullable String endTime);

  public abstract void setDateText(@Nullable String dateText);

  public abstract void setShowRunning(@Nullable Boolean showRunning);

  public abstract void setTitle(@Nullable String title);

  public abstract void setShowDetails(@Nullable Boolean showDetails);

  public abstract void setShowProgress(@Nullable Boolean showProgress);

  public abstract void setShowChart(@Nullable Boolean showChart);

  public abstract void setShowRange(@Nullable Boolean showRange);

  public abstract void setShowBand(@Nullable Boolean showBand);

  public abstract void setFavorite(@Nullable Boolean favorite);

  public static PhysicalActivityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhysicalActivityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // Inflates fragment_physical_activity and casts the result, which throws ClassCastException if
    // that layout's binding is not a PhysicalActivityBinding.
    return (PhysicalActivityBinding)inflateInternal(inflater, com.solnotor.lorlalia.kinectivefitnessclub.R.layout.fragment_physical_activity, root, attachToRoot, bindingComponent);
  }
}
