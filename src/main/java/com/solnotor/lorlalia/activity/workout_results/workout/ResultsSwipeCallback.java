package com.solnotor.lorlalia.activity.workout_results.workout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.support.UiUtils;

import app.training2.Exercise;
import app.workout4.WorkoutUtils;

/**
 * Swipe-left to delete on the rows of a performed workout's exercises: only rows that hold
 * something done (a completed exercise, or a group with a completed exercise) can be swiped; a
 * bin is drawn behind the row while it moves. The row's view carries its Exercise as tag.
 */
public class ResultsSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface Listener {
        void onItemSwiped(Exercise e);
    }

    private final Listener listener;
    private final Drawable binIcon;
    private final ColorDrawable background;
    private final int iconMargin;

    public ResultsSwipeCallback(Context context, Listener listener) {
        super(0, ItemTouchHelper.LEFT);
        this.listener = listener;
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.dandelion));
        binIcon = ContextCompat.getDrawable(context, R.drawable.bin);
        binIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        iconMargin = (int) UiUtils.DisplayUtils.dpToPx(context.getResources(), 20f);
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Object tag = viewHolder.itemView.getTag();
        if (!(tag instanceof Exercise)) {
            return 0;
        }
        Exercise e = (Exercise) tag;
        if (WorkoutUtils.isCompleted(e.getPhysicalActivity()) || app.training3.WorkoutUtils.hasAnyItem(e.getGroups())) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Object tag = viewHolder.itemView.getTag();
        if (tag instanceof Exercise) {
            listener.onItemSwiped((Exercise) tag);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            View itemView = viewHolder.itemView;
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);

            int size = binIcon.getIntrinsicWidth();
            int top = itemView.getTop() + (itemView.getHeight() - size) / 2;
            binIcon.setBounds(itemView.getRight() - iconMargin - size, top, itemView.getRight() - iconMargin, top + size);
            binIcon.draw(c);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
