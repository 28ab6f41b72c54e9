/*
 * Shows one exercise of a workout session and lets the user run it, edit its sets and mark it
 * done. onCreate starts a background load of the current session and saved program, and registers
 * the rating result listeners. Once the view exists, a type 1 exercise is reloaded through a
 * loader keyed by its position; other types are rebound through the handler. refreshExercise then
 * picks a program-style binding or a workout-style binding. Marking done can pass through a
 * delayed manual-track state, a rest timer and a progression dialog. It ends in async operations
 * whose results arrive in onAsyncResult, after which the host activity is told where to go next
 * through ActivityCallbacks.
 */
package workout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;
import com.solnotor.lorlalia.sdk.android.core.widget.TablePropertyExercise;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TPEditModeTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityRecord;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.training.model.ProgressEntry;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.support.UiUtils;
import com.solnotor.lorlalia.user.youractivity.races.RaceResultActivity;
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.features.rating.model.ClassRatingActionInfo;
import com.solnotor.lorlalia.v2.features.rating.model.InfoBundle;
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar;
import com.solnotor.lorlalia.v2.utils.ExoPlayerManager;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;
import com.solnotor.lorlalia.v2.utils.extension.ContextExtensionsKtKt;
import com.solnotor.lorlalia.widget.ChartSelectorWidget;
import com.solnotor.sdk.theme.SolnotorStyle;
import com.solnotor.sdk.theme.SolnotorTheme;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import app.network.ResourceObserver;

import app.work.WorkManager;
import app.work.TaskState;
import app.work.WorkRunnable;

import app.databinding.PhysicalActivityBinding;

import app.ui3.BaseMenuFragment;
import app.training2.Exercise;
import workout.loader.WorkoutByIndexLoader;
import rating.RatingBottomSheetDialogFragment;
import app.dialogs.ButtonDialogFragment;
import app.exercise.EditDialogFragment;
import asyncop.AsyncResultListener;
import asyncop.ActivityPresenter;
import timer.TimerFragment;
import app.dialogs2.RestTimeDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.calendar.viewmodel.CalendarEventViewModel;
import app.user.UserService;
import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import io.UserRepository2;
import constants.FacilityConstants;
import app.format.ValueFormatter;
import app.activity.chart.ActivityChartFragment;
import app.activity.chart.HeartRateChartFragment;
import app.training3.WorkoutUtils;
import preferences.PreferencesManager;
import render.NotesRenderer;
import render.SummaryRenderer;
import render.PhysicalActivityRenderer;
import com.google.gson.reflect.TypeToken;
import app.format.ViewUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is also its own Runnable: after a successful mark-done result it posts itself on
 * the handler, and run() hands navigation to the host activity.
 */
public class WorkoutDetailFragment extends BaseMenuFragment
                                    implements View.OnClickListener,
                                               EditDialogFragment.EditDialogCallback,
                                               AsyncResultListener,
                                               ButtonDialogFragment.ButtonDialogCallback,
                                               TablePropertyExercise.SingleClickListener,
                                               Runnable,
                                               TimerFragment.TimerCallback,
                                               ChartSelectorWidget.FragmentProvider,
                                               ExoPlayerManager.PlaybackCallback {
    /**
     * Created in onCreateView, so every method that touches the UI needs the view to exist first.
     */
    protected PhysicalActivityBinding binding;
    /**
     * Built in onCreate with this fragment as its listener and passed to every renderer call. It
     * is paused, resumed and saved alongside the fragment's own lifecycle.
     */
    protected ActivityPresenter viewHelper;
    /**
     * Read from the arguments and used once in onLoadFinished, then reset to false so a later
     * reload does not start the delayed mark-done again.
     */
    protected boolean startImmediately;

    /**
     * Saved in the instance state and compared on recreation, so forceTrackManually is restored
     * only when the fragment comes back for the same round.
     */
    protected int groupRound;
    /**
     * When true, a to-do exercise still hides its running details and edit taps.
     */
    protected boolean executionLocked;
    /**
     * Turned on by markDoneDelayed after its 2 second delay. It switches the action label to the
     * mark-done text and sends the next mark-done press to finishWorkout instead of another delay.
     */
    protected boolean forceTrackManually;
    /**
     * Set by adding, deleting or saving a set. finishWorkout reads it to decide whether the
     * progression dialog is needed.
     */
    protected boolean workloadsEdited;
    public PhysicalActivityDefinition exerciseInfo;
    public ActivityRecord cardioDetails;
    protected String trackingKey;
    /**
     * Rest length in seconds. It starts from the preference default and is overridden by the first
     * RestTime property that updateRestTime finds.
     */
    private int restDuration;
    /**
     * True only when updateRestTime found a RestTime property. It gates the options menu and the
     * rest timer after mark-done.
     */
    private boolean hasRestTime;
    /**
     * Toggled by the notes icon to show or hide the two text views.
     */
    private boolean notesVisible;
    /**
     * Computed in bindWorkoutView. When true, taps on the set table open edit dialogs instead of
     * the race-result shortcut.
     */
    boolean isTrackingEnabled = false;
    /**
     * The rest timer added by showChildFragment; goToNextExercise removes it.
     */
    protected TimerFragment childFragment;
    public Exercise activityState;
    public Exercise pendingState;
    /**
     * This field and editMode are filled asynchronously by SessionLoader and stay null until that
     * finishes. With either one null, finishWorkout skips the progression dialog.
     */
    protected WorkoutSession2 workoutSession;
    protected TrainingProgram2 editMode;
    protected WorkManager resultProvider;
    private ExoPlayerManager playerManager;
    private CalendarEventViewModel viewModel;
    /**
     * Created in onCreateView. Every delayed callback goes through it so that onStop can drop them
     * all at once.
     */
    protected Handler handler;
    /**
     * Set in onAttach only when the host activity implements ActivityCallbacks.
     */
    protected ActivityCallbacks activityCallbacks;
    protected WorkoutSessionFragment.SessionCallbacks sessionHelper;

    /**
     * Registered in onResume for the local broadcast "WORKOUT_PHYSICAL_ACTIVITY_SELECTED" and
     * unregistered in onPause. Any such broadcast stops the tutorial video.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pausePlayback();
        }
    };

    /**
     * Answering "No" to the progression dialog completes the exercise without sending the edited
     * workloads.
     */
    @Override
    public void onNegativeClick(String tag, Bundle extra) {
        switch (tag) {
            case "dialog_update_manual_progression":
                markAsDone();
                break;
        }
    }

    @Override
    public void onNeutralClick(String tag, Bundle extra) {

    }

    @Override
    public void onDialogCancel(String tag, Bundle extra) {

    }

    @Override
    public void onTimerAction(int action, String tag) {
    }

    @Override
    public void onTimerUpdate(int remaining) {
        // the rest timer ran out
        if (remaining < 0) {
            // Zero is still a visible count; only a negative value removes the timer and moves on.
            goToNextExercise();
        }
    }

    /**
     * Column 0 edits the row's workload and column 1 edits the whole set, but only while tracking
     * is enabled or the binding's favourite flag is on. Otherwise a tap can only open a race
     * result.
     */
    @Override
    public void onSingleClick(int position, int column) {
        // isFavoriteSet returns a Boolean that may be null, so it is null-checked before unboxing.
        if (isTrackingEnabled || (binding.isFavoriteSet() != null && binding.isFavoriteSet())) {
            if (column == 0) {
                showWorkloadDialog(position);
            } else if (1==column) {
                showSetEditDialog(position);
            }
        } else {
            // a tap on the race position opens the race result
            if(activityState.getType() == 3) {
                final WorkoutPhysicalActivity physicalActivity = activityState.getPhysicalActivity();

                // The position comes from the table row, so it is bounds-checked against the done
                // properties before indexing.
                if(UiUtils.isNotEmpty(physicalActivity.getDoneProperties()) && position < physicalActivity.getDoneProperties().size()) {
                    PhysicalPropertyBuilder property = physicalActivity.getDoneProperties().get(position);
                    if(PhysicalPropertyTypes.RacePosition.equals(property.getPhysicalProperty())) {
                        // The race id comes from the activity's ext data under "mwc_raceid".
                        startActivity(RaceResultActivity.Companion.createIntent(activityState.getPhysicalActivity().getExtData().get("mwc_raceid"), getActivity()));
                    }
                }

            }
        }
    }

    /**
     * At least one set is always kept, and an out-of-range position is ignored. Example: with 3
     * sets, deleting position 1 leaves 2 sets, which are renumbered to 1 and 2 before the table is
     * rebound.
     */
    @Override
    public void onDelete(int position) {
        AnalyticsTracker.requireInstance().logEvent("workoutExerciseDeleteSet");
        int count = activityState.getPhysicalActivity().getSteps().size();
        if (count > 1 && position < count) {
            activityState.getPhysicalActivity().getSteps().remove(position);
            renumberSets();
            refreshExercise();
            workloadsEdited = true;
        }
    }

    /**
     * The passed properties are not used here; the table is rebound from activityState's current
     * constraints, properties and steps, and the exercise is flagged as edited.
     */
    @Override
    public void onSave(int position, List<PhysicalPropertyBuilder> properties, boolean isModified) {
        AnalyticsTracker.requireInstance().logEvent("workoutExerciseEditSet");
        binding.exerciseTable.setData(getContext(), this.activityState.getPhysicalActivity().getConstraints(), this.activityState.getPhysicalActivity().getProperties(), this.activityState.getPhysicalActivity().getSteps());
        workloadsEdited = true;
    }

    /**
     * Player callback: it fades the spinner out, calls play with 0 on the player manager and asks
     * the host to hide its loading state.
     */
    @Override
    public void onPaused() {
        binding.progressBar.animate().alpha(0).setDuration(300).start();
        playerManager.play(0);
        activityCallbacks.hideLoading();
    }

    @Override
    public void onEnded() {
        pausePlayback();
    }

    /**
     * Background work that reads the current workout session and the saved training program from
     * local storage into one SessionData value. onSessionLoaded consumes it.
     */
    protected static class SessionLoader extends WorkRunnable<SessionLoader.SessionData> {
        @Override
        protected void execute(Context context, TaskState<SessionData> state) {
            DataStorageTgWorkoutEngine storages = DataStorageTgWorkoutEngine.create(context);
            SessionData result = new SessionData();
            result.workoutSession = storages.getCurrentWorkoutSession();
            result.editMode = storages.getSavedSession();
            state.setValue(result);
        }
        public class SessionData {
            public WorkoutSession2 workoutSession;
            public TrainingProgram2 editMode;
        }
    }

    /**
     * Navigation and loading hooks that the host activity provides. They are reached only through
     * activityCallbacks.
     */
    public interface ActivityCallbacks {
        void hideLoading();

        void openExercise(int index);

        void openTimerPause();

        void openTimer(int start, int end);
    }

    /**
     * Listeners sit on the activity's fragment manager but use this fragment as lifecycle owner.
     * The continue key confirms sent feedback, and the cancel key is ignored.
     */
    private void registerResultListeners() {
        requireActivity().getSupportFragmentManager().setFragmentResultListener("RatingBottomSheetDialogFragment.result_action_key_continue", this, (requestKey, bundle) -> onFeedbackResult(requestKey, bundle));
        requireActivity().getSupportFragmentManager().setFragmentResultListener("RatingBottomSheetDialogFragment.result_action_key_cancel", this, (requestKey, bundle) -> ignoreResult(requestKey, bundle));
    }

    private static void ignoreResult(String key, Bundle result) {}

    /**
     * Hides the rating button so the same class cannot be rated again from this screen, then shows
     * a top flash bar for 2.5 seconds.
     */
    private void onFeedbackResult(String requestKey, Bundle result){
        binding.secondaryButton.setVisibility(View.GONE);
        new Flashbar.FlashbarBuilder(getActivity())
                .setGravity(Flashbar.Gravity.TOP)
                .setDuration(2500)
                .setAutoDismiss()
                .setTitle(R.string.feedback_sent)
                .setMessage(R.string.feedback_thanks)
                .setActionText(R.string.common_continue)
                .setIcon(R.drawable.ic_check_light)
                .build()
                .show();
    }

    /**
     * A null result leaves workoutSession and editMode unchanged.
     */
    private void onSessionLoaded(TaskState<SessionLoader.SessionData> state) {
        if(state.getValue()!=null) {
            this.workoutSession = state.getValue().workoutSession;
            this.editMode = state.getValue().editMode;
        }
    }

    /**
     * Arguments come only from ArgsBuilder.toBundle, whose keys onCreateView reads back.
     */
    public static WorkoutDetailFragment newInstance(ArgsBuilder builder) {
        final WorkoutDetailFragment result = new WorkoutDetailFragment();
        result.setArguments(builder.toBundle(new Bundle()));
        return result;
    }

    /**
     * Returning false lets every touch fall through to the player view's own handling.
     */
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Binds a workout exercise: header texts, the set table (planned or done), completed iso-rep
     * sets, notes, rest time and, for calendar events, the class-rating button.
     */
    private void bindWorkoutView() {
        final WorkoutPhysicalActivity physicalActivity = activityState.getPhysicalActivity();
        boolean todo = PhysicalActivityStatusTypes.ToDo.equals(physicalActivity.getExecutionStatus()) || PhysicalActivityStatusTypes.None.equals(physicalActivity.getExecutionStatus());

        // An exercise that is already done shows its icon faded to 0.7 alpha.
        if(!todo) {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.iconImage.animate().alpha(0.7f).setDuration(300).start();
        }

        // Only type 1 exercises can be executed. executionLocked can still hide the running
        // details.
        boolean canExecute = todo && activityState.getType() == 1;
        boolean showDetails = canExecute && !executionLocked;

        binding.setShowRunning(showDetails);
        binding.setTitle(getActionLabel());
        binding.setDistance(physicalActivity.getName());
        binding.setStartTime(physicalActivity.getPictureUrl());
        binding.setCaption(physicalActivity.getEquipmentName());
        binding.setShowMoves(false);
        binding.setFavorite(false);
        binding.setShowBand(forceTrackManually);
        // The video button is enabled only for an executable exercise that has a tutorial URL.
        setCompletedVisible(canExecute && !TextUtils.isEmpty(physicalActivity.getTutorialVideoUrl()));

        String notes = physicalActivity.getNotes();
        String facilityName = PreferencesManager.getInstance(getContext()).getFacilityName();

        binding.setSubtitle(facilityName);
        binding.setShowProgress(!TextUtils.isEmpty(notes));
        binding.setNotes(notes);

        // Tracking starts equal to showDetails. Once the loader has supplied exerciseInfo, it also
        // needs getCanEditWorkloads to be true, and null counts as false.
        isTrackingEnabled = showDetails;
        if(showDetails && exerciseInfo != null) {
            isTrackingEnabled = exerciseInfo.getCanEditWorkloads()!= null && exerciseInfo.getCanEditWorkloads();
        }

        binding.exerciseTable.setOnSingleClickListener(this);

        // With neither done properties nor done steps, the planned workloads are shown. Otherwise
        // the done properties fill the table and each done step gets its own block below it.
        if(physicalActivity.getDoneProperties() == null && physicalActivity.getDoneSteps() == null) {
            binding.exerciseTable.setData(getContext(), physicalActivity.getConstraints(), physicalActivity.getProperties(), physicalActivity.getSteps());
        } else {
            binding.exerciseTable.setData(getContext(), physicalActivity.getConstraints(), physicalActivity.getDoneProperties(), Collections.emptyList());
            binding.detailsLayout.removeAllViews();

            List<PropertySet> propertySets = physicalActivity.getDoneSteps();
            if(UiUtils.isNotEmpty(propertySets)) {
                // Only non-empty steps are numbered. Example: done steps A (2 properties), B
                // (empty), C (1 property) produce blocks labelled 1 and 2.
                int isoCount = 0;
                for (PropertySet propertySet : propertySets) {
                    if(UiUtils.isNotEmpty(propertySet.getProperties())) {
                        binding.detailsLayout.addView(createDividerView(), createDividerParams());
                        binding.detailsLayout.addView(createIsoRepsView(++isoCount), createItemParams());
                        binding.detailsLayout.addView(createExerciseView(propertySet, physicalActivity.getConstraints()), createItemParams());
                    }
                }
            }

            // Notes are loaded only for done exercises, keyed by their done analytics id.
            showNotes(physicalActivity.getDoneAnaliticsId());
        }

        // A set header appears only for an untimed exercise with at least one step.
        boolean isSet = physicalActivity.getSteps() != null && physicalActivity.getSteps().size() > 0 && !activityState.isTimed();
        binding.setShowHeader(showDetails && isSet);

        if(isToDo()) {
            updateRestTime();
        }

        // A calendar-linked exercise reads the event id and partition date from ext data and asks
        // the repository whether the event was already rated. The rating button appears only when
        // it was not.
        if(physicalActivity.getExtData()!=null && physicalActivity.getExtData().containsKey("mwc_calendareventid")) {
            final String eventId = physicalActivity.getExtData().get("mwc_calendareventid");
            final int partitionDate = Integer.valueOf(physicalActivity.getExtData().get("mwc_calendarpartitiondate"));
            final Context context = this.requireContext();
            UserRepository2 repository = new UserRepository2(context, new UserStorage(context), new UserService(context, AppVersionConfig.current));
            repository.isEventRated(partitionDate, eventId).observe(getViewLifecycleOwner(), new ResourceObserver<Boolean>() {

                @Override
                public void onSuccess(Boolean isRated) {
                    if (!isRated) {
                        binding.secondaryButton.setVisibility(View.VISIBLE);
                        binding.secondaryButton.setCustomizations(RoundButton.builder()
                                .setFillColor(ContextExtensionsKtKt.getMainColorForApp(context))
                                .pressedBackgroundColor(ContextExtensionsKtKt.getFacilitySecondaryColor(context))
                                .setStrokeColor(ContextExtensionsKtKt.getMainColorForApp(context))
                                .pressedStrokeColor(ContextExtensionsKtKt.getFacilitySecondaryColor(context))
                                .setTextColor(ContextExtensionsKtKt.getMainColorForApp(context))
                                .animateProgress(true)
                                .animationProgressStyle(RoundButton.AnimationProgressStyle.DOTS));
                        binding.secondaryButton.setOnClickListener(view -> openRatingDialog(eventId, partitionDate, view));
                    }
                }

                // Fetches the calendar event, shows the busy state while loading, shows an error
                // dialog on failure, and on success opens the rating sheet. The sheet is labelled
                // for live or facility classes from event.getLive().
                private void openRatingDialog(final String eventId,
                                              final int partitionDate,
                                              final View view) {
                    viewModel.getEvent(requireActivity(), FacilityConstants.facilityId, eventId, partitionDate, false).observe(getViewLifecycleOwner(), new ResourceObserver<CalendarEvent>() {
                        @Override
                        public synchronized void onLoading() {
                            binding.setShowDetails(true);
                        }

                        @Override
                        public synchronized void onError(CalendarEvent originalValue, String errorMessage) {
                            binding.setShowDetails(false);
                            showDialog("dialog_error", getString(R.string.dialog_information_title), errorMessage, getString(R.string.common_ok), null, null, null);
                        }


                        @Override
                        public void onSuccess(CalendarEvent event) {
                            binding.setShowDetails(false);
                            RatingBottomSheetDialogFragment.Companion.newInstance(
                                    new InfoBundle(
                                            event.getName(),
                                            event.getStaffName(),
                                            new ClassRatingActionInfo(
                                                    eventId,
                                                    partitionDate
                                            ),
                                            null,
                                            (event.getLive()) ? "classRatingLiveClass" : "classRatingFacilityClass"),
                                    null).show(requireActivity().getSupportFragmentManager(), "RatingBottomSheetDialogFragment");

                        }
                    });
                }
            });
        }
    }

    /**
     * Enables the binding's action state and hides the progress bar at the same time.
     */
    private void setCompletedVisible(boolean enable) {
        binding.setEnabled(enable);
        binding.progressBar.setAlpha(0);
    }

    /**
     * Places a TimerFragment for the given seconds into progressFrame with this fragment as its
     * callback. It then fills the next-exercise header.
     */
    protected void showChildFragment(int time) {
        childFragment = TimerFragment.newInstance(time, false);
        childFragment.setCallback(this);
        getChildFragmentManager().beginTransaction().add(binding.progressFrame.getId(), childFragment).commit();
        binding.setRestVisible(true);
        bindExerciseHeader();
        binding.setShowCalories(true);
    }

    /**
     * Removes the timer added by showChildFragment.
     */
    protected void removeChildFragment() {
        getChildFragmentManager().beginTransaction().remove(childFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The timer menu item opens the rest-time dialog; it exists only when setHasOptionsMenu
        // was enabled in updateRestTime.
        if (R.id.timer == item.getItemId()) {
            openEditSetDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Either interface is kept only if the host activity implements it; otherwise the field stays
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ActivityCallbacks) {
            this.activityCallbacks = (ActivityCallbacks) context;
        }
        if(context instanceof WorkoutSessionFragment.SessionCallbacks) {
            this.sessionHelper = (WorkoutSessionFragment.SessionCallbacks) context;
        }
    }

    /**
     * Binds from the exercise definition instead of a workout activity, so there are no running
     * details, header or done sets. The isAdded check guards calls posted through the handler that
     * run after detach.
     */
    private void bindProgramView() {
        if(!isAdded()) {
            return;
        }

        PhysicalActivityDefinition program = activityState.getDefinition();

        binding.setShowRunning(false);
        binding.setTitle(getActionLabel());
        binding.setShowHeader(false);
        binding.setDistance(program.getName());
        binding.setStartTime(program.getPictureUrl());
        binding.setCaption(program.getEquipmentName());

        setCompletedVisible(!TextUtils.isEmpty(program.getTutorialVideoUrl()));
        binding.exerciseTable.setData(getContext(),
                program.getConstraints(),
                program.getProperties(),
                program.getSteps());

        String notes = program.getNotes();
        String facilityName = PreferencesManager.getInstance(getContext()).getFacilityName();

        binding.setSubtitle(facilityName);
        binding.setShowProgress(!TextUtils.isEmpty(notes));
        binding.setNotes(notes);
    }

    // distance targets are sent as the HDistance property
    private String targetTypeName(PhysicalActivityTargetTypes target) {
        if(target == PhysicalActivityTargetTypes.Distance) {
            return "HDistance";
        }
        return target.toString();
    }

    /**
     * Builds a progress entry from the workout activity for type 1 or from the definition for type
     * 0; any other type sends nothing. The target name must match a PhysicalPropertyTypes name for
     * valueOf. Example: Distance becomes "HDistance".
     */
    protected void sendProgressUpdate() {
        if(activityState == null) {
            return;
        }

        PhysicalActivityEntry execution = null;
        if (activityState.getType() == 1) {
            String target = targetTypeName(activityState.getPhysicalActivity().getTarget());
            execution = new PhysicalActivityEntry()
                    .setPhysicalActivityId(activityState.getPhysicalActivity().getPhysicalActivityId())
                    .setPosition(activityState.getPhysicalActivity().getPosition())
                    .setNotes(activityState.getPhysicalActivity().getNotes())

                    .setPhysicalActivityData(new PhysicalActivityData()
                            .setSteps(WorkoutUtils.PlanMapper.toGroupDetails(activityState.getPhysicalActivity().getSteps()))
                            .setData(WorkoutUtils.PlanMapper.toMeasures(activityState.getPhysicalActivity().getProperties()))
                            .setTarget(PhysicalPropertyTypes.valueOf(target))
                            .setStepGroups(activityState.getPhysicalActivity().getStepGroups()));
        } else if (activityState.getType() == 0) {
            String target = targetTypeName(activityState.getDefinition().getTarget());
            execution = new PhysicalActivityEntry()
                    .setPhysicalActivityId(activityState.getDefinition().getPhysicalActivityId())
                    .setPosition(activityState.getDefinition().getPosition())
                    .setNotes(activityState.getDefinition().getNotes())

                    .setPhysicalActivityData(new PhysicalActivityData()
                            .setSteps(WorkoutUtils.PlanMapper.toGroupDetails(activityState.getDefinition().getSteps()))
                            .setData(WorkoutUtils.PlanMapper.toMeasures(activityState.getDefinition().getProperties()))
                            .setTarget(PhysicalPropertyTypes.valueOf(target))
                            .setStepGroups(activityState.getDefinition().getStepGroups()));
        }
        // The busy state is shown before rendering, and onAsyncResult clears it when the update
        // answers.
        if (execution!= null) {
            binding.setShowDetails(true);
            binding.setShowRunning(false);
            PhysicalActivityRenderer.render(viewHelper, execution, activityState.getEventId() , activityState.getPartitionDate());
        }
    }

    /**
     * Types 2 and 0 always use the definition binding. Other types use the workout activity when
     * present and otherwise fall back to the definition.
     */
    protected void refreshExercise() {
        if ((activityState.getType() == 2)) {
            bindProgramView();
        } else if ((activityState.getType() == 0)) {
            bindProgramView();
        } else if (activityState.getPhysicalActivity() != null) {
            bindWorkoutView();
        } else if (activityState.getDefinition() != null) {
            bindProgramView();
        }
    }

    /**
     * An empty id skips loading. Otherwise the chart selector area is shown and NotesRenderer is
     * asked for the notes.
     */
    private void showNotes(String id) {
        if (!TextUtils.isEmpty(id)) {
            binding.chartSelector.setVisibility(View.VISIBLE);
            NotesRenderer.render(viewHelper, id);
        }
    }

    /**
     * Reads only type 1 exercises and needs a non-null execution status.
     */
    protected boolean isToDo() {
        return activityState.getType() == 1 && activityState.getPhysicalActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo);
    }

    @Override
    public void onClick(View view) {
        // In facility mode the start button first checks that the user has facility actions. A
        // failed check shows the facility mismatch screen instead of marking done.
        if (view.getId() == R.id.start_workout_button) {
            if (FacilityConstants.isFacilityMode()) {
                final Context context = getContext();
                final UserRepository2 repository = new UserRepository2(context, new UserStorage(context), new UserService(context, AppVersionConfig.current));
                repository.hasFacilityUserActions(FacilityConstants.facilityId).observe(getViewLifecycleOwner(), new ResourceObserver<Boolean>() {

                    @Override
                    public void onSuccess(Boolean canContinue) {
                        if (canContinue) {
                            onMarkDoneClicked();
                        } else {
                            FacilityConstants.showFacilityMismatch((BaseActivity) getActivity(), "");
                        }
                    }
                });
            } else {
                onMarkDoneClicked();
            }
        } else if (view.getId() == R.id.button_mark) {
            onMarkDoneClicked();
        } else if (view.getId() == R.id.next_exercise_container) {
            goToNextExercise();
        } else if(view.getId() == R.id.video_tutorial_button) {
            AnalyticsTracker.requireInstance().logEvent("workoutExerciseVideo");
            String url = getVideoUrl();
            if(!TextUtils.isEmpty(url)) {
                // The .f4v extension is swapped for .m3u8, the HLS playlist form, before the
                // player is given the URL.
                url = url.replace(".f4v",".m3u8");
                playerManager.setSource(url, 0, false, null);
                playerManager.initPlayer();
                binding.videoPlayer.requestFocus();
                binding.videoPlayer.animate().alpha(1).setDuration(300).start();
                // After the player starts, the spinner is faded in and the arrow and more icons
                // are hidden; pausePlayback restores them.
                binding.videoPlayer.setOnTouchListener(WorkoutDetailFragment::ignoreTouch);
                binding.progressBar.animate().alpha(1).setDuration(300).start();
                binding.arrowImage.setVisibility(View.GONE);
                binding.moreImage.setVisibility(View.GONE);
            }
        } else if(view.getId() == R.id.add_step_button){
            AnalyticsTracker.requireInstance().logEvent("workoutExerciseAddSet");
            addSet();
        } else if(view.getId() == R.id.notes_icon){
            // The flag is read before it is flipped, so the first tap shows the two text views.
            if (notesVisible) {
                binding.distanceText.setVisibility(View.GONE);
                binding.durationText.setVisibility(View.GONE);
            } else {
                binding.distanceText.setVisibility(View.VISIBLE);
                binding.durationText.setVisibility(View.VISIBLE);
            }
            notesVisible = !notesVisible;
        }
    }

    /**
     * The first press, when neither the favourite flag nor forceTrackManually is set, only starts
     * the 2 second delayed switch. The next press finishes. A timed exercise with rest time and
     * the favourite flag instead shows the rest timer first, and finishes when the timer runs out.
     */
    private void onMarkDoneClicked() {
        if ((binding.isFavoriteSet() == null || !binding.isFavoriteSet()) && !forceTrackManually) {
            binding.exerciseTable.setOnSingleClickListener(this);
            markDoneDelayed();
        } else {
            if (hasRestTime && activityState.isTimed() && binding.isFavoriteSet()) {
                showChildFragment( restDuration );
            } else {
                finishWorkout();
            }
        }
    }

    /**
     * Called by the timer and the next-exercise row. It drops the timer, hides the timer area and
     * finishes the exercise.
     */
    protected void goToNextExercise() {
        removeChildFragment();
        binding.setShowCalories(false);
        finishWorkout();
    }

    /**
     * Asks about updating the manual progression only when workloads were edited, the session is
     * not Free and the saved program is in Edit mode. Example: edited sets in a Free session go
     * straight to markAsDone.
     */
    protected void finishWorkout() {
        if (activityState != null ) {
            boolean workoutCheck = workoutSession != null && !WorkoutSessionTypes.Free.equals(workoutSession.getWorkoutType());
            boolean programCheck = editMode != null && TPEditModeTypes.Edit.equals(editMode.getEditMode());

            Log.d("Fragment", "workoutCheck " + workoutCheck + " programCheck " + programCheck + " mEditedWorkloads " + workloadsEdited);
            if (workloadsEdited && workoutCheck && programCheck) {
                showDialog(  "dialog_update_manual_progression", getString(R.string.permission_info), getString(R.string.update_manual_progression), getString(R.string.common_yes), getString(R.string.common_no), null, null);
            } else {
                markAsDone();
            }
        }
    }

    /**
     * Renders the training result built from the workout activity, so it needs getPhysicalActivity
     * to be non-null.
     */
    private void markAsDone() {
        binding.setShowRunning(false);
        binding.setShowDetails(true);
        SummaryRenderer.render(viewHelper, WorkoutUtils.PlanMapper.toTrainingResult(activityState.getPhysicalActivity()));
    }

    /**
     * Shows the busy state for 2000 ms, then switches to manual tracking with the band and
     * mark-done title. onStop cancels the switch if the fragment stops first.
     */
    protected void markDoneDelayed() {
        binding.setShowRunning(false);
        binding.setShowDetails(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                forceTrackManually = true;
                binding.setShowRunning(true);
                binding.setShowDetails(false);
                binding.setShowBand(true);
                binding.setTitle(getString(R.string.workouts_session_activity_markdone));
            }
        }, 2000);
    }

    /**
     * "Yes" on the progression dialog sends the edited workloads first. markAsDone follows only
     * when that update reports success in onAsyncResult.
     */
    @Override
    public void onPositiveClick(String tag, Bundle extra) {
        if ("dialog_update_manual_progression".equals(tag)) {
            sendProgressUpdate();
        }
    }

    /**
     * Handles three operations. A successful workout update completes the exercise. A successful
     * mark-done posts this Runnable after 1600 ms so the host navigates. A cardio log result fills
     * the chart selector. Failures parse the "errors" JSON into ApiError objects and show them.
     */
    @Override
    public void onAsyncResult(int operationId, String operationName, Bundle inputParams, Bundle outputParams) {
        if ("com.solnotor.lorlalia.workout.asyncop.UPDATE_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY".equals(operationName)) {
            if (outputParams.getBoolean("result", false)) {
                markAsDone();
            } else {
                // The running UI is restored on failure so the user can try again.
                binding.setShowRunning(true);
                binding.setShowDetails(false);
                Gson gson = new Gson();
                List<ApiError> errors = gson.fromJson(outputParams.getString("errors"), new TypeToken<List<ApiError>>(){}.getType());
                showErrors(errors);
            }
        } else if ("com.solnotor.lorlalia.workout.asyncop.MARK_PHYSICAL_ACTIVITY_AS_DONE".equals(operationName)) {
            binding.setShowDetails(false);
            if (outputParams.containsKey("result")) {
                if (activityCallbacks != null) {
                    handler.postDelayed(this, 1600);
                }
            } else {
                Gson gson = new Gson();
                List<ApiError> errors = gson.fromJson(outputParams.getString("errors"), new TypeToken<List<ApiError>>(){}.getType());
                showErrors(errors);
            }
        } else if ("com.solnotor.lorlalia.workout.asyncop.CARDIO_LOG_DETAILS_REQUEST".equals(operationName)) {
            if (outputParams.containsKey("result")) {
                setDetails(new Gson().fromJson(outputParams.getString("result"), ActivityRecord.class));
            } else {
                Gson gson = new Gson();
                List<ApiError> errors = gson.fromJson(outputParams.getString("errors"), new TypeToken<List<ApiError>>(){}.getType());
                showErrors(errors);
            }
        }
    }

    /**
     * The divider is full width and 16 dp tall.
     */
    private LinearLayout.LayoutParams createDividerParams() {
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(16, getContext()));
        return dividerParams;
    }

    private View createDividerView() {
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_colour_80));
        return view;
    }

    private ViewGroup.LayoutParams createItemParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    /**
     * Copies the set's properties into a new list and passes no steps, so the table shows one row
     * of done values.
     */
    private View createExerciseView(PropertySet item, List<PhysicalPropertyConstraint> consts) {
        TablePropertyExercise view = new TablePropertyExercise(getContext(), null);
        view.setData(getContext(), consts, new ArrayList<>(item.getProperties()), Collections.emptyList());
        return view;
    }

    /**
     * The label is the iso-reps string followed by the block number, upper-cased with the default
     * locale. Start, top and end padding use element_spacing, and the bottom uses the 8 dp
     * spacing.
     */
    private View createIsoRepsView(int iso) {
        TextView empty = new SolnotorTextView(getContext());
        SolnotorTheme.getOrCreate(getContext()).applyTextStyle(empty, SolnotorStyle.Style.Standard, 11);
        SolnotorTheme.getOrCreate(getContext()).applyHintText(empty);
        empty.setText((getString(R.string.physical_property_iso_reps) + " " + iso).toUpperCase(Locale.getDefault()));
        int sides = getResources().getDimensionPixelSize(R.dimen.element_spacing_8dp);
        int top = getResources().getDimensionPixelSize(R.dimen.element_spacing);
        empty.setPaddingRelative(top, top, top, sides);
        return empty;
    }

    /**
     * The session load is started here, before any view exists, so its result may arrive before or
     * after the exercise is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewHelper = new ActivityPresenter(getContext(), savedInstanceState, this);
        resultProvider = new WorkManager(getContext());
        resultProvider.enqueue(new SessionLoader(), (app.work.ResultCallback<SessionLoader.SessionData>) this::onSessionLoaded);
        registerResultListeners();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_physical_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Resets the edit and manual-track flags and reads the arguments. forceTrackManually is
     * restored only if the saved round equals the current one. Example: saved round 2 with
     * argument round 2 restores it; argument round 3 leaves it false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhysicalActivityBinding.inflate(inflater, container, false);
        binding.setOnClickListener(this);
        handler = new Handler();
        workloadsEdited = false;
        forceTrackManually = false;

        trackingKey = FacilityConstants.facilityId;

        getArguments().getInt("args_workout_type");
        groupRound = getArguments().getInt("args_group_round");
        getArguments().getBoolean("args_show_first_time_experience", false);
        executionLocked = getArguments().getBoolean("args_is_execution_locked", false);
        startImmediately = getArguments().getBoolean("args_start_immediately", false);
        forceTrackManually = false;

        if (savedInstanceState!=null && savedInstanceState.getInt("args_group_round") == groupRound) {
            forceTrackManually = savedInstanceState.getBoolean("args_force_track_manually", false);
        }

        // In facility mode a type 0 exercise shows the facility header, whose action button clicks
        // reach onClick. The header stays in its loading state while the user lacks facility
        // actions.
        if(FacilityConstants.isFacilityMode() && activityState != null && activityState.getType() == 0) {
            binding.bodyInclude.setSelected(true);
            binding.bodyInclude.setTitle(FacilityConstants.facilityName);
            binding.bodyInclude.actionButton.setOnClickListener(this);

            final Context context = getContext();
            final UserRepository2 repository = new UserRepository2(context, new UserStorage(context), new UserService(context, AppVersionConfig.current));
            repository.hasFacilityUserActions(FacilityConstants.facilityId).observe(getViewLifecycleOwner(), new ResourceObserver<Boolean>() {

                @Override
                public void onSuccess(Boolean canContinue) {
                    binding.bodyInclude.setLoading(!canContinue);
                }
            });
        } else {
            binding.bodyInclude.setSelected(false);
            binding.primaryButton.setOnClickListener(this);
        }

        playerManager = new ExoPlayerManager(getActivity(), binding.videoPlayer, this, this);
        return binding.getRoot();
    }

    /**
     * Clearing the arguments here means a view created after a pause reads defaults: round 0 and
     * every flag false.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshReceiver);
        viewHelper.onPause();
        resultProvider.pause();
        pausePlayback();
        getArguments().clear();
    }

    /**
     * The broadcast receiver, presenter and work manager are resumed here, mirroring onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(refreshReceiver, new IntentFilter("WORKOUT_PHYSICAL_ACTIVITY_SELECTED"));
        viewHelper.onResume();
        resultProvider.resume();
    }

    /**
     * These two values are compared in onCreateView to decide whether the manual-track state comes
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewHelper!=null) {
            viewHelper.onSaveInstanceState(outState);
        }
        outState.putBoolean("args_force_track_manually", forceTrackManually);
        outState.putInt("args_group_round", groupRound);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Drops every pending handler callback: the delayed manual-track switch, the post-done
     * navigation and any scheduled rebind.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A type 1 exercise is rebound only after the loader returns; every other type is rebound on
     * the next handler turn.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CalendarEventViewModel.class);
        if (activityState!= null) {

            if (activityState.getType() == 1) {
                Bundle args = new Bundle();
                args.putInt("args_physical_activity_pos", activityState.getPhysicalActivity().getPosition());
                // one loader per activity position, offset by 40
                getLoaderManager().restartLoader(40 + activityState.getPhysicalActivity().getPosition(), args, loaderCallbacks);
            } else {
                scheduleRefresh();
            }
        }
    }

    /**
     * The loader fetches the activity at the given position. A result with info replaces the
     * workout activity, stores the definition in exerciseInfo and schedules a rebind. A null
     * result or null info changes nothing.
     */
    private LoaderManager.LoaderCallbacks<WorkoutByIndexLoader.LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<WorkoutByIndexLoader.LoadResult>() {
        private int position;

        @Override
        public Loader<WorkoutByIndexLoader.LoadResult> onCreateLoader(int id, Bundle params) {
            position = params.getInt("args_physical_activity_pos");
            return new WorkoutByIndexLoader(getActivity(), position);
        }

        @Override
        public void onLoadFinished(Loader<WorkoutByIndexLoader.LoadResult> loader, WorkoutByIndexLoader.LoadResult data) {
            if(data != null && data.info != null) {
                exerciseInfo = data.item;
                activityState.setPhysicalActivity(data.info);

                scheduleRefresh();

                // Starting immediately runs the same delayed switch as the first mark-done press,
                // only once.
                if(startImmediately) {
                    markDoneDelayed();
                    startImmediately = false;
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<WorkoutByIndexLoader.LoadResult> loader) {
        }
    };

    /**
     * Stops the video and hides the player and spinner. It restores the icons hidden by playback
     * and tells the host activity the timer is paused.
     */
    private void pausePlayback() {
        playerManager.pause();
        binding.videoPlayer.setAlpha(0);
        binding.progressBar.setAlpha(0);

        binding.arrowImage.setVisibility(View.VISIBLE);
        binding.moreImage.setVisibility(View.VISIBLE);

        activityCallbacks.openTimerPause();
    }

    /**
     * Opens the rest-time dialog over the activity content with the current restDuration. Any
     * exception from the transaction is printed and swallowed.
     */
    private void openEditSetDialog() {
        try {
            AnalyticsTracker.requireInstance().logEvent("workoutExerciseEditSet");
            getFragmentManager().beginTransaction()
                    .setTransition(4097)
                    .add(android.R.id.content, RestTimeDialog.newInstance(restDuration))
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolution order: the preference default, then the first RestTime among the activity's
     * properties, then the first RestTime found across its steps, checked only for type 1.
     * Example: no property rest time and steps [reps] and [reps, RestTime 90] give 90 seconds with
     * hasRestTime true.
     */
    private void updateRestTime() {
        hasRestTime = false;
        restDuration = PreferencesManager.getInstance(getContext()).getDefaultRestSeconds();
        if (activityState.getType() == 1) {
            if (activityState.getPhysicalActivity().getProperties() != null) {
                for(PhysicalPropertyBuilder property : activityState.getPhysicalActivity().getProperties()) {
                    if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.RestTime)) {
                        restDuration = property.getDisplayValue().intValue();
                        hasRestTime = true;
                        break;
                    }
                }
            }
            if (!hasRestTime && activityState.getPhysicalActivity().getSteps() != null) {
                for (PropertySet group : activityState.getPhysicalActivity().getSteps()) {
                    hasRestTime = false;
                    for (PhysicalPropertyBuilder measure : group.getProperties()) {
                        if (measure.getPhysicalProperty().equals(PhysicalPropertyTypes.RestTime)) {
                            restDuration = measure.getDisplayValue().intValue();
                            hasRestTime = true;
                            break;
                        }
                    }
                    if (hasRestTime) {
                        break;
                    }
                }
            }
        }
        // The timer menu appears only for an untimed exercise with an explicit rest time.
        setHasOptionsMenu(!activityState.isTimed() && hasRestTime);
    }


    /**
     * Posting defers the rebind to a later handler turn, after the current callback, and lets
     * onStop cancel it.
     */
    private void scheduleRefresh() {
        handler.post(() -> refreshData());
    }

    private void refreshData() {
        refreshExercise();
    }

    /**
     * Returns an empty label when detached, since getString needs a context.
     */
    protected String getActionLabel() {
        if (!isAdded()) {
            return "";
        }

        return getString(forceTrackManually ? R.string.workouts_session_activity_markdone : R.string.workout_detail_start_btn);
    }

    protected void showWorkloadDialog(int position) {
        if (activityState == null || activityState.getPhysicalActivity()==null || !isAdded()) {
            return;
        }

        if (!PhysicalActivityStatusTypes.ToDo.equals(activityState.getPhysicalActivity().getExecutionStatus())) {
            return;
        }

        EditDialogFragment fragment = EditDialogFragment.createForMeasurement(position,
            activityState.getPhysicalActivity().getProperties().get(position),
            new ArrayList<>(activityState.getPhysicalActivity().getConstraints()));

        fragment.setCallback(this);
        fragment.show(getChildFragmentManager(), "fragment_dialog");
    }

    /**
     * Appends a copy of the last set, so the steps list must not be empty. The scroll is posted so
     * it runs after the new row is laid out.
     */
    protected void addSet() {
        PropertySet set = activityState.getPhysicalActivity().getSteps().get(activityState.getPhysicalActivity().getSteps().size() - 1);
        activityState.getPhysicalActivity().getSteps().add(WorkoutUtils.copyExerciseGroup(set));
        renumberSets();
        refreshExercise();
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        workloadsEdited = true;
    }

    /**
     * Positions are 1-based and follow list order. Example: after removing the middle of three
     * sets, the remaining two get positions 1 and 2.
     */
    protected void renumberSets() {
        List<PropertySet> steps = activityState.getPhysicalActivity().getSteps();

        for (int i = 0; i < steps.size(); i++) {
            PropertySet set = steps.get(i);
            set.setPosition(i + 1);
        }

        activityState.getPhysicalActivity().setSteps(steps);
    }

    /**
     * Delete is offered only when more than one set exists. Any exception, such as from an
     * out-of-range position, is printed and the dialog is not shown.
     */
    protected void showSetEditDialog(int position) {
        if (activityState == null || activityState.getPhysicalActivity()==null || !isAdded()) {
            return;
        }

        try {
            PropertySet set = activityState.getPhysicalActivity().getSteps().get(position);

            if (PhysicalActivityStatusTypes.ToDo.equals(activityState.getPhysicalActivity().getExecutionStatus())) {
                EditDialogFragment fragment = EditDialogFragment.createWithDelete(position, new ArrayList<PhysicalPropertyBuilder>(set.getProperties()),
                        new ArrayList<PhysicalPropertyConstraint>(activityState.getPhysicalActivity().getConstraints()), true, activityState.getPhysicalActivity().getSteps().size() > 1);
                fragment.setCallback(this);
                fragment.show(getChildFragmentManager(), "fragment_dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sessionHelper.applyWorkout supplies the next exercise, and null hides the row. A circuit
     * shows its name and round count with a fixed icon; a single exercise shows its name,
     * formatted sets and picture loaded with Picasso.
     */
    protected void bindExerciseHeader() {
        Exercise next = sessionHelper.applyWorkout(activityState);
        if (next == null) {
            binding.setShowNextExercise(Boolean.FALSE);
        } else {
            if (next.isCircuit()) {
                binding.nextExerciseName.setText(next.getCircuit().getName());
                binding.nextExerciseDetails.setText(String.format(getString(R.string.circuit_rounds), "" + next.getRounds().size()));
                binding.nextExerciseImage.setImageResource(R.drawable.ic_group_circuit);
            } else {
                binding.nextExerciseName.setText(next.getPhysicalActivity().getName());
                binding.nextExerciseDetails.setText(WorkoutUtils.PlanMapper.formatSessionSets(next.getPhysicalActivity().getSteps(), next.getPhysicalActivity().getProperties()));
                Picasso.with(getContext()).load(next.getPhysicalActivity().getPictureUrl()).into(binding.nextExerciseImage);
            }
            binding.setShowNextExercise(Boolean.TRUE);
        }
    }

    /**
     * The heart-rate key opens the HR chart. Other keys are matched against the cardio descriptor
     * by property name, and an unmatched key yields an empty fragment. It relies on cardioDetails,
     * which setDetails stores.
     */
    @Override
    public BaseMenuFragment createFragment(ChartSelectorWidget.SelectorModel selectorModel) {
        if(PhysicalPropertyTypes.Hr.toString().equals(selectorModel.key)) {
            return HeartRateChartFragment.Companion.newInstance(activityState.getPhysicalActivity(), this.cardioDetails);
        } else {
            for(ProgressEntry entry : this.cardioDetails.getAnalytics().getDescriptor()) {
                if(entry.getProgress().getPhysicalProperty().toString().equals(selectorModel.key)) {
                    return ActivityChartFragment.newInstance(activityState.getPhysicalActivity(), entry, this.cardioDetails);
                }
            }
        }

        return new BaseMenuFragment();
    }

    /**
     * Runs 1600 ms after a successful mark-done. The isAdded check skips navigation if the
     * fragment left in the meantime. Timed exercises open the timer with their start and end;
     * others open the exercise at their index.
     */
    @Override
    public void run() {
        if (isAdded()) {
            if( activityState != null ) {
                if (activityState.isTimed()) {
                    activityCallbacks.openTimer(activityState.getTimerStart(), activityState.getTimerEnd());
                } else {
                    activityCallbacks.openExercise(activityState.getExerciseIndex());
                }
            }
        }
    }

    /**
     * One selector entry is added per tracked property, plus one for heart rate when HR zones
     * exist. cardioDetails is stored and the selector shown only when at least one entry was made.
     */
    private void setDetails(ActivityRecord details) {
        ArrayList<ChartSelectorWidget.SelectorModel> models = new ArrayList<>();
        if(details != null && details.getAnalytics() != null) {
            if(UiUtils.isNotEmpty(details.getAnalytics().getDescriptor())) {
                for (ProgressEntry progress : details.getAnalytics().getDescriptor()) {
                    if (ActivityChartFragment.isTrackedProperty(progress)) {
                        models.add(new ChartSelectorWidget.SelectorModel(progress.getProgress().getPhysicalProperty().toString(), ValueFormatter.getPropertyName(getContext(), progress.getProgress().getPhysicalProperty())));
                    }
                }
            }

            if(details.getAnalytics().getHrZones() != null && details.getAnalytics().getHrZones().size() > 0 ) {
                models.add(new ChartSelectorWidget.SelectorModel(PhysicalPropertyTypes.Hr.toString(), ValueFormatter.getPropertyName(getContext(), PhysicalPropertyTypes.Hr)));
            }
        }

        if(models.size() > 0) {
            cardioDetails = details;
            binding.chartSelector.setData(getChildFragmentManager(), models, this);
            binding.chartSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The defaults apply to any field the caller leaves unset. toBundle writes the keys that
     * onCreateView reads.
     */
    public static class ArgsBuilder {
        public int workoutType = -1;
        public boolean executionLocked = false;
        public boolean startImmediately = false;
        public int groupRound = 0;
        public boolean showFirstTimeExperience = false;

        protected Bundle toBundle(Bundle bundle) {
            bundle.putBoolean("args_show_first_time_experience", showFirstTimeExperience);
            bundle.putBoolean("args_start_immediately", startImmediately);
            bundle.putBoolean("args_is_execution_locked", executionLocked);
            bundle.putInt("args_group_round", groupRound);
            bundle.putInt("args_workout_type", workoutType);
            return bundle;
        }
    }

    /**
     * Types 2 and 0 read the definition and other types the workout activity. In both cases a
     * non-null tutorial URL wins over the plain video URL.
     */
    private String getVideoUrl() {
        if(this.activityState == null) {
            return "";
        }

        boolean isFavourite = activityState.getType() == 2 || activityState.getType() == 0;
        if(isFavourite) {
            if (activityState.getDefinition().getTutorialVideoUrl() != null) {
                return activityState.getDefinition().getTutorialVideoUrl();
            } else {
                return activityState.getDefinition().getVideoUrl();
            }
        } else {
            if(activityState.getPhysicalActivity().getTutorialVideoUrl() != null) {
                return activityState.getPhysicalActivity().getTutorialVideoUrl();
            } else  {
                return activityState.getPhysicalActivity().getVideoUrl();
            }
        }
    }
}
