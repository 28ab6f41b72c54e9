/*
 * Binds a UserTrainingProgram and a click listener onto a workout card whose fifteen views
 * mapBindings gathers into an array, with slots 10 to 14 found by id. The listener is refreshed
 * under dirty mask 0x5 and the program under 0x6. Both masks contain bit 0x4, which is what
 * invalidateAll sets. executeBindings copies and clears the flags under the lock and derives
 * display strings from the program, including a session count and an emptiness check on the
 * description. Clicks on actionButton are routed through a reusable OnClickDelegate.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.ExpertiseLevelInfo;
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal;
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgram;
import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession;
import com.solnotor.lorlalia.support.ViewBindings;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

public class WorkoutCardBinding extends ProgramSummaryBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Header, body and the three property icons are found by id and never receive bound values.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.info_header, 10);
        viewIds.put(R.id.info_body, 11);
        viewIds.put(R.id.property_1_icon, 12);
        viewIds.put(R.id.property_2_icon, 13);
        viewIds.put(R.id.property_3_icon, 14);
    }

    // views
    private final LinearLayout badgeContainer;
    /**
     * Slot 0 of the bindings array.
     */
    private final RelativeLayout root;
    /**
     * Slot 3; receives the specific goal's name.
     */
    private final LorlaLiaTextView subtitleView;
    /**
     * Slot 2; receives the program's name.
     */
    private final LorlaLiaTextView titleView;
    /**
     * Created on the first non-null listener and reused, so later rebinds retarget the same
     * delegate.
     */
    private OnClickDelegate clickListenerCache;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects fifteen views, which the private constructor casts slot by slot.
     */
    public WorkoutCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIds));
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change made during binding sets its bit
        // again and forces another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        View.OnClickListener clickListener = this.clickListener;
        UserTrainingProgram programSummary = this.programSummary;
        // source values
        String programSummarySpecificGoalName = null;
        long listenerDirty = dirtyFlags & 0x5L;
        OnClickDelegate clickDelegate;
        // A null listener leaves clickDelegate null, so setOnClickListener(null) removes any
        // listener from actionButton.
        if (listenerDirty != 0L && clickListener != null) {
            OnClickDelegate cachedDelegate = clickListenerCache;
            if (cachedDelegate == null) {
                cachedDelegate = new OnClickDelegate();
                clickListenerCache = cachedDelegate;
            }
            clickDelegate = cachedDelegate.withListener(clickListener);
        } else {
            clickDelegate = null;
        }
        boolean programSummaryDescriptionNotEmpty = false;
        // Mask 0x6 covers the program's own bit plus the full-rebind bit 0x4.
        long programDirty = dirtyFlags & 0x6L;
        String programSummaryWorkoutDuration;
        String programSummaryName;
        String programSummaryPictureUrl;
        String programSummaryExpertiseLevelName;
        String programSummaryDescription;
        String workoutSessionsCount;
        if (programDirty != 0L) {
            ExpertiseLevelInfo programSummaryExpertiseLevel;
            List<UserWorkoutSession> programSummaryWorkoutSessions;
            SpecificGoal programSummarySpecificGoal;
            // With a null program every value becomes null, and the derived values fall back to
            // null, empty or zero below.
            if (programSummary != null) {
                programSummaryWorkoutDuration = programSummary.getWorkoutDuration();
                programSummaryName = programSummary.getName();
                programSummaryExpertiseLevel = programSummary.getExpertiseLevel();
                programSummaryPictureUrl = programSummary.getPictureUrl();
                programSummaryWorkoutSessions = programSummary.getWorkoutSessions();
                programSummaryDescription = programSummary.getDescription();
                programSummarySpecificGoal = programSummary.getSpecificGoal();
            } else {
                programSummaryWorkoutDuration = null;
                programSummaryName = null;
                programSummaryExpertiseLevel = null;
                programSummaryPictureUrl = null;
                programSummarySpecificGoal = null;
                programSummaryWorkoutSessions = null;
                programSummaryDescription = null;
            }
            // A null expertise level yields a null name instead of a call on null.
            programSummaryExpertiseLevelName = programSummaryExpertiseLevel != null ? programSummaryExpertiseLevel.getName() : null;
            // TextUtils.isEmpty treats null and "" alike. Example: a null description gives empty
            // = true, so badgeContainer is passed false.
            boolean programSummaryDescriptionEmpty = TextUtils.isEmpty(programSummaryDescription);
            // The count defaults to 0. A null program or session list shows "0", and a list of
            // three sessions shows "3".
            int programSummaryWorkoutSessionsSize = 0;
            if (programSummaryWorkoutSessions != null) {
                programSummaryWorkoutSessionsSize = programSummaryWorkoutSessions.size();
            }
            if (programSummarySpecificGoal != null) {
                programSummarySpecificGoalName = programSummarySpecificGoal.getName();
            }
            programSummaryDescriptionNotEmpty = !programSummaryDescriptionEmpty;
            workoutSessionsCount = String.valueOf(programSummaryWorkoutSessionsSize);
        } else {
            programSummaryName = null;
            workoutSessionsCount = null;
            programSummaryPictureUrl = null;
            programSummaryExpertiseLevelName = null;
            programSummaryWorkoutDuration = null;
            programSummaryDescription = null;
        }
        if (programDirty != 0L) {
            // title receives the description, while the program name goes to titleView.
            TextViewBindingAdapter.setText(this.title, programSummaryDescription);
            ImageView icon = this.icon;
            // The placeholder drawable is resolved through AppCompatResources with the icon's own
            // context and passed alongside the URL, which may be null.
            ViewBindings.loadImageOrPlaceholder(icon, programSummaryPictureUrl,
                    AppCompatResources.getDrawable(icon.getContext(), R.drawable.place_holder_workout));
            TextViewBindingAdapter.setText(this.titleView, programSummaryName);
            TextViewBindingAdapter.setText(this.subtitleView, programSummarySpecificGoalName);
            // The badge row's visibility follows whether the description has text.
            ViewBindings.setVisibleIfTrue(this.badgeContainer, programSummaryDescriptionNotEmpty);
            TextViewBindingAdapter.setText(this.subtitle, workoutSessionsCount);
            TextViewBindingAdapter.setText(this.detail, programSummaryExpertiseLevelName);
            TextViewBindingAdapter.setText(this.value, programSummaryWorkoutDuration);
        }
        if (listenerDirty != 0L) {
            // Runs on a full invalidation too, so a null listener then clears the button's click
            // handler.
            this.actionButton.setOnClickListener(clickDelegate);
        }
    }

    /**
     * Check if any pending bindings exist in {@link ViewDataBinding} and
     * have not been executed.
     *
     * @return True if there are bindings pending execution, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is common to both masks: 0x4 & 0x5 and 0x4 & 0x6 are both 0x4, so everything
            // refreshes.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * The base receives slots 8, 11, 10, 1, 4, 12, 5, 13, 6, 14 and 9 in its parameter order.
     * Slots 0, 2, 3 and 7 stay here as root, titleView, subtitleView and badgeContainer.
     */
    private WorkoutCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LorlaLiaTextView) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[1]
            , (LorlaLiaTextView) bindings[4]
            , (ImageView) bindings[12]
            , (LorlaLiaTextView) bindings[5]
            , (ImageView) bindings[13]
            , (LorlaLiaTextView) bindings[6]
            , (ImageView) bindings[14]
            , (LorlaLiaButton) bindings[9]
            );
        this.title.setTag(null);
        this.icon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (LorlaLiaTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (LorlaLiaTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.badgeContainer = (LinearLayout) bindings[7];
        this.badgeContainer.setTag(null);
        this.subtitle.setTag(null);
        this.detail.setTag(null);
        this.value.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A stable View.OnClickListener whose target can be swapped. onClick forwards to the listener
     * stored by the last withListener call, which must be non-null at click time.
     */
    public static class OnClickDelegate implements View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }

        /**
         * The value is stored even when null, but null is returned then, so the result can go
         * straight to setOnClickListener.
         */
        public OnClickDelegate withListener(View.OnClickListener value) {
            this.listener = value;
            return (value == null) ? null : this;
        }
    }
}
