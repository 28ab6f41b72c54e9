/*
 * Drives right swipes on a RecyclerView of exercise rows. getSwipeDirs decides per row whether a
 * swipe is allowed, and onChildDraw paints a coloured strip with a done or undone icon behind the
 * sliding row. onSwiped hands the row's tag to the listener. Rows are found through the
 * PhysicalActivityTag stored as the item view's tag, and rows without one can't be swiped. The
 * listener supplies the last group position that may be swiped. The Exercise passed in supplies
 * the groups used to check completion.
 */
package training.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.support.UiUtils;

import java.util.List;

import app.training2.Exercise;
import app.workout2.PhysicalActivityExpandableAdapter.PhysicalActivityTag;

public class PhysicalActivitySwipeCallback extends ItemTouchHelper.SimpleCallback {
    private Context context;
    private SwipeListener listener;
    private Drawable binIcon;
    private Drawable doneIcon;
    private Drawable undoneIcon;
    private Drawable background;
    /**
     * Pixel distance of the icon from the row's left edge, converted from 20dp.
     */
    private int iconMargin;
    /**
     * Pixel gap, converted from 2dp, added to the strip's width and cut from its height.
     */
    private int separatorWidth;
    /**
     * Set by initResources; onChildDraw reloads resources when it is false.
     */
    private boolean initialized;
    /**
     * Root exercise whose groups are looked up by group position.
     */
    private Exercise item;
    private Paint paint;

    public PhysicalActivitySwipeCallback(Context context, int dragDirs, int swipeDirs,
                                         Exercise item, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.context = context;
        this.listener = listener;
        this.item = item;
        initResources();
    }

    /**
     * Counts entries in the exercise's group whose status is Done or DoneAsModified and reports
     * whether any are left. With 3 entries and 2 done, 2 < 3 gives true; an empty group gives 0 <
     * 0, false, so it can't be swiped.
     */
    private boolean hasIncompleteEntries(Exercise exercise) {
        int group = exercise.getGroupPosition();

        List<Exercise> entries = item.getGroups()
                .get(group).getExercises();

        int done = 0;
        for (Exercise entry : entries) {
            if (entry.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.Done) ||
                    entry.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.DoneAsModified)) {
                done++;
            }
        }

        return done < entries.size();
    }

    private void initResources() {
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.dandelion));
        binIcon = ContextCompat.getDrawable(context, R.drawable.bin);
        binIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        iconMargin = (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 20f);

        separatorWidth =
                (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 2f);
        initialized = true;

        doneIcon = ContextCompat.getDrawable(context, R.drawable.ic_mark_as_done);
        undoneIcon = ContextCompat.getDrawable(context, R.drawable.ic_mark_as_undone);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_18));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false means rows are never reordered by dragging.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Rows without a tag ignore the swipe; the listener receives the whole tag, not the
        // exercise.
        if (viewHolder.itemView.getTag() != null) {
            PhysicalActivityTag tag =
                    (PhysicalActivityTag) viewHolder.itemView.getTag();

            tag.getItem().getActivity().getExecutionStatus();

            listener.onSwipeAction(tag);
        }
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.itemView.getTag() == null) {
            return 0;
        }

        PhysicalActivityTag tag = (PhysicalActivityTag) viewHolder.itemView.getTag();
        Exercise exercise = tag.getItem();

        // Swiping is allowed only for types 1 and 3, for group positions not beyond the listener's
        // last position, and for groups with an unfinished entry. With last position 3, group 4
        // gets 0 and can't move.
        if ((exercise.getType() == 1 || exercise.getType() == 3)
                && exercise.getGroupPosition() <= listener.getLastPosition() && hasIncompleteEntries(exercise)) {
            return ItemTouchHelper.RIGHT;
        }

        return 0;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // RecyclerView.NO_POSITION means the holder isn't bound to an item; returning here also
        // skips super.onChildDraw, so the view isn't translated this frame.
        if (viewHolder.getAdapterPosition() == -1) return;

        if (!initialized) initResources();

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Only rightward movement is painted. The strip spans from the row's left edge to left
            // + dX + separatorWidth, so dX 120 with a 4px gap ends 124px from the left.
            if (dX > 0) {
                background.setBounds(itemView.getLeft(),
                        itemView.getTop(),
                        itemView.getLeft() + (int) (dX) + separatorWidth,
                        itemView.getBottom() - separatorWidth);
                background.draw(c);

                Drawable icon = null;
                boolean markAsDone = true;
                PhysicalActivityTag tag =
                        (PhysicalActivityTag) itemView.getTag();
                Exercise exercise = tag.getItem();
                if (exercise.isGroup()) {
                    if (exercise.isCompleted()) {
                        markAsDone = false;
                    }
                } else {
                    markAsDone = exercise.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo);
                }
                if (markAsDone) {
                    icon = doneIcon;
                } else {
                    icon = undoneIcon;
                }

                // The icon is centred in the row height minus the separator. With a row height of
                // 100, a 4px gap and an intrinsicHeight of 48, the top offset is (96 - 48) / 2 =
                // 24.
                int itemHeight = itemView.getBottom() - itemView.getTop() - separatorWidth;
                int intrinsicWidth = icon.getIntrinsicWidth();
                int intrinsicHeight = icon.getIntrinsicWidth();

                int xMarkLeft = itemView.getLeft() + iconMargin;
                int xMarkRight = itemView.getLeft() + iconMargin + intrinsicWidth;
                int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int xMarkBottom = xMarkTop + intrinsicHeight;
                // The tint is applied on every draw so the chosen icon always gets the secondary
                // colour before it is drawn.
                icon.setColorFilter(ContextCompat.getColor(context, R.color.color_facility_secondary),
                        PorterDuff.Mode.SRC_ATOP);
                icon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                icon.draw(c);

            }
        }

        // Super moves the row by dX over the painted background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Receives swiped row tags and supplies the highest group position that may be swiped.
     */
    public interface SwipeListener {
        void onSwipeAction(PhysicalActivityTag item);

        int getLastPosition();
    }
}
