/*
 * Drives swipe-to-mark gestures on an exercise list. Rows move only to the right, and only when
 * the row's exercise view carries an Exercise tag and the plan-position rule allows it. While a
 * swipe is held, it paints a coloured strip and a done or undone icon behind the row. On
 * completion it hands the row's exercise to the listener. setPlan supplies the session that the
 * position rule compares against.
 */
package app.training3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.training2.Exercise;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.support.UiUtils;

public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives the exercise of a row swiped past the threshold; it gets null when the row carries
     * no Exercise tag.
     */
    public interface SwipeListener {
        void onExerciseSwiped(Exercise exercise);
    }

    private SwipeListener listener;

    private Drawable doneIcon;
    private Drawable undoneIcon;
    private ColorDrawable background;
    private Paint paint;
    private int iconInset;
    private int strokeWidth;

    /**
     * Stays null until setPlan is called; while it is null the position rule in getSwipeDirs is
     * skipped.
     */
    private WorkoutSession2 plan;

    public SwipeCallback(Context context, SwipeListener listener) {
        // No drag directions, right swipe only; onMove also refuses any reorder.
        super(0, ItemTouchHelper.RIGHT);
        this.listener = listener;
        doneIcon = ContextCompat.getDrawable(context, R.drawable.ic_mark_as_done);
        undoneIcon = ContextCompat.getDrawable(context, R.drawable.ic_mark_as_undone);
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.color_facility_primary));
        // A 20 dp gap between the row's left edge and the icon, and a 2 dp stroke used to trim the
        // strip, both in pixels.
        iconInset = (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 20f);
        strokeWidth = (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 2);

        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.color_facility_secondary));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns 0, which blocks the swipe, for rows without an adapter position, rows without an
     * Exercise tag, and rows held back by the plan.
     */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return 0;
        }

        Exercise e = getExercise(viewHolder);
        if (e == null) {
            return 0;
        }

        // Locks an unskipped exercise still marked Added that lies before the plan's last training
        // index. For example, with that index 4, such an exercise at position 2 returns 0, while
        // one at position 5 can be swiped.
        if (plan != null && !e.isSkipped() && e.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.Added) &&
                e.getActivity().getPosition() < ModelFormatter.TrainingEfficacyHelper.getLastTrainingIndex(plan)) {
            return 0;
        }

        // Falls back to the right-only direction given to the constructor.
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The row must travel 65% of its width before release counts as a swipe.
        return 0.65f;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Ignores the default and returns a fixed 0.2, so a far slower rightward fling than usual
        // completes the swipe.
        return 0.2f;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (direction == ItemTouchHelper.RIGHT) {
            // The exercise is read from the tag again here and may be null.
            listener.onExerciseSwiped(getExercise(viewHolder));
        }
    }

    public void setPlan(WorkoutSession2 plan) {
        this.plan = plan;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Extra painting happens only while the finger is down and the row moves right; otherwise
        // only the base class draws.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCurrentlyActive && dX > 0) {
            View itemView = viewHolder.itemView;

            // Strip from the row's left edge to just past the dragged offset. For example, with dX
            // 300 and a 2 px stroke, it ends at left + 302, and its bottom sits 2 px above the
            // row's bottom.
            background.setBounds(
                    itemView.getLeft(),
                    itemView.getTop(),
                    itemView.getLeft() + (int) dX + strokeWidth,
                    itemView.getBottom() - strokeWidth
            );
            background.draw(c);

            Exercise e = getExercise(viewHolder);

            // A skipped exercise shows the "done" icon unless it is flagged
            boolean isToDo = e.isSkipped() ? !e.isFlagged() : e.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo);

            Drawable icon = isToDo ? doneIcon : undoneIcon;

            // Centres the icon in the row height minus the stroke. For example, with a row height
            // of 100, a stroke of 2 and an icon of 24, top is 37 below the row top and bottom is
            // 61 below it.
            int upperBound = (itemView.getBottom() - itemView.getTop() - strokeWidth);
            int intrinsicWidth = icon.getIntrinsicWidth();
            int intrinsicHeight = icon.getIntrinsicWidth();
            int left = itemView.getLeft() + iconInset;
            int right = itemView.getLeft() + iconInset + intrinsicWidth;
            int top = itemView.getTop() + (upperBound - intrinsicHeight) / 2;
            int bottom = top + intrinsicHeight;

            // Tints the icon with the secondary colour on every frame.
            icon.setColorFilter(itemView.getContext().getResources().getColor(R.color.color_facility_secondary), PorterDuff.Mode.SRC_ATOP);
            icon.setBounds(left, top, right, bottom);
            icon.draw(c);
        }
        // The base call applies the row's translation by dX, so the row slides over the strip and
        // uncovers it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Reads the Exercise stored as the tag of the row's exercise item view; returns null if the
     * view is missing or its tag is absent or of another type.
     */
    private Exercise getExercise(RecyclerView.ViewHolder viewHolder) {
        View v = viewHolder.itemView.findViewById(R.id.exerciseItem);

        if (v != null) {
            Object tag = v.getTag();
            if (tag != null) {
                if (tag instanceof Exercise) {
                    return (Exercise) tag;
                }
            }
        }

        return null;
    }
}
