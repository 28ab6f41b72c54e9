/*
 * Lets the user delete a workout row in a RecyclerView by swiping it to the right, and draws a
 * colored strip with a tinted delete icon behind the row while it moves. Each row's Exercise is
 * read from the item view's tag under R.id.physical_activity. getMovementFlags turns the swipe on
 * only for rows whose exercise has items or a completed activity. onSwiped passes that exercise to
 * the DeleteListener given to the constructor.
 */
package com.solnotor.lorlalia.activity.workout_results.workout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.support.UiUtils;

import app.training2.Exercise;
import app.workout4.WorkoutUtils;

public class WorkoutSwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final Drawable deleteIcon;
    private final ColorDrawable background;
    private final int inset;
    private final int iconMargin;
    private DeleteListener deleteListener;


    public WorkoutSwipeDeleteCallback(Context context, DeleteListener deleteListener) {
        // Drag directions of 0 turn off reordering, and RIGHT is the only swipe direction allowed.
        super(0, ItemTouchHelper.RIGHT);

        this.deleteListener = deleteListener;

        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_charcoal_grey_24px);
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.color_facility_primary));

        // iconMargin places the icon 20dp in from the row's left edge, and inset trims 2dp off the
        // strip's bottom.
        iconMargin = (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 20);
        inset = (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 2);
    }

    /**
     * Returns null when the tag is missing or holds anything other than an Exercise.
     */
    private Exercise getWorkout(RecyclerView.ViewHolder holder) {
        Object tag = holder.itemView.getTag(R.id.physical_activity);
        return tag != null && tag instanceof Exercise ? (Exercise) tag : null;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Drag flags are 0, so no move can happen.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int i) {

        if (i == ItemTouchHelper.RIGHT) {
            // getWorkout can return null, so onDelete may receive null if the row has no Exercise
            // tag.
            deleteListener.onDelete(getWorkout(holder));
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {

        // A holder with NO_POSITION is not bound to an adapter row, so its tag is not read and
        // swiping stays off.
        Exercise w = (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                ? null
                : getWorkout(holder);

        if (w != null) {

            WorkoutPhysicalActivity workout = w.getPhysicalActivity();

            // only items with content or a completed activity can be swiped
            if (app.training3.WorkoutUtils.hasAnyItem(w.getItems()) || WorkoutUtils.isCompleted(workout)) {
                // Returns the constructor's flags: swipe right only, no drag.
                return super.getMovementFlags(recyclerView, holder);
            }
        }
        // Returning 0 turns off both swipe and drag for this row.
        return 0;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // The strip is drawn only while the finger is down and the row is moving right, so nothing
        // is drawn during the release animation.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCurrentlyActive && dX > 0) {

            View itemView = viewHolder.itemView;

            // Example: a 100px row with a 2px inset gives an offset of 98, and a 48px icon then
            // gets iconTop = top + (98 - 48) / 2 = top + 25.
            int offset = (itemView.getBottom() - itemView.getTop()) - inset;

            // The strip starts at the left edge and grows with dX. For example, dX 150 with inset
            // 2 gives a strip 152px wide.
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX + inset, itemView.getBottom() - inset);
            background.draw(c);

            Drawable icon = deleteIcon;


            int intrinsicWidth = icon.getIntrinsicWidth();
            int intrinsicHeight = icon.getIntrinsicWidth();

            // The icon sits at a fixed spot from the left edge and does not depend on dX, so it is
            // uncovered as the row slides away.
            int iconLeft = itemView.getLeft() + iconMargin;
            int iconRight = itemView.getLeft() + iconMargin + intrinsicWidth;

            int iconTop = itemView.getTop() + (offset - intrinsicHeight) / 2;


            // SRC_IN swaps the icon's colors for the secondary color and keeps its alpha.
            icon.setColorFilter(itemView.getContext().getResources().getColor(R.color.color_facility_secondary), PorterDuff.Mode.SRC_IN);
            icon.setBounds(iconLeft, iconTop, iconRight, iconTop + intrinsicHeight);
            icon.draw(c);
        }

        // The superclass applies the translation, so it must run in every state or the row would
        // not move.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A released row counts as swiped only after moving past 65% of its width.
        return 0.65f;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Returns 0.2 every time and ignores defaultValue.
        return 0.2f;
    }

    public interface DeleteListener {
        void onDelete(Exercise workout);
    }
}
