/*
 * Renders a grouped workout as an expandable list: each round is a group row, and its children are
 * its exercises followed by one extra rest row. Counts, ids and view types come from
 * GroupedWorkoutData; the rest row is the child whose position equals the data's child count.
 * Binding picks a rest, exercise or alternate-exercise layout and loads images with Picasso. It
 * also tags each exercise row with a PhysicalActivityTag, which the shared onClick reads to hand
 * the exercise to the OnItemClickListener.
 */
package app.workout2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.widget.recycler.h6ah4i.ExpandableItemIndicator;

import app.training2.Exercise;
import app.training2.ExerciseGroup;
import app.training3.WorkoutUtils;

public class PhysicalActivityExpandableAdapter extends AbstractExpandableItemAdapter<PhysicalActivityExpandableAdapter.GroupViewHolder, PhysicalActivityExpandableAdapter.ChildViewHolder> implements View.OnClickListener {

    private GroupedWorkoutData data;
    /**
     * Used only in the header of round 0; an empty or null URL skips the image load.
     */
    private String roundImageUrl;

    private OnItemClickListener listener;

    public PhysicalActivityExpandableAdapter(GroupedWorkoutData data, String roundImageUrl, OnItemClickListener listener) {
        this.listener = listener;
        this.data = data;
        this.roundImageUrl = roundImageUrl;
        // Stable ids require getGroupId and getChildId to stay unique and unchanged for each item
        // across updates.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return data.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Adds one child per group for the trailing rest row: a round with 3 exercises has
        // exercise children 0 to 2 and the rest row at position 3.
        return data.getChildCount(groupPosition) + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The round index is the group id, so rounds need distinct indexes for stable ids to hold.
        return data.getGroup(groupPosition).getRoundIndex();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // the trailing rest item takes the id after the last exercise
        if (childPosition == data.getChildCount(groupPosition)) {
            // Rest item id is one above the highest exercise id in the group (0 if none are
            // higher), so it never equals an exercise id in the same group.
            long restId = 0;
            // Example: exercise ids 4, 7 and 2 give candidates 5, 8 and 3, so the rest row id is
            // 8.
            for (int i = 0; i < childPosition; i++) {
                restId = Math.max(restId, data.getChild(groupPosition, i).getId() + 1);
            }
            return restId;
        }
        return data.getChild(groupPosition, childPosition).getId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Type 1 marks an exercise row and 0 the trailing rest row; onCreateChildViewHolder and
        // onBindChildViewHolder both rely on this mapping.
        if (childPosition < data.getChildCount(groupPosition))
            return 1;
        return 0;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_workout_physical_activity_group_round, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        ExerciseGroup group = data.getGroup(groupPosition);

        // Only round 0 shows the header with the workout name, move count and optional image;
        // every other round hides it with GONE, so it takes no space.
        if (group.getRoundIndex() == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.nameView.setText(data.getWorkout().getInfo().getName());
            holder.movesView.setText(data.getWorkout().getMovesCount() + " " + holder.itemView.getContext().getString(R.string.common_moves));
            // bind image
            if (!TextUtils.isEmpty(roundImageUrl)) {
                Picasso.with(holder.itemView.getContext()).load(roundImageUrl).fit().centerCrop().into(holder.imageView);
            }
        } else {
            holder.headerView.setVisibility(View.GONE);
        }
        // Rounds are labelled from one: round index 0 is shown as 1.
        holder.textView.setText(holder.itemView.getContext().getString(R.string.circuit_round) + " " + (group.getRoundIndex() + 1));

        // make sure that the item is clickable
        holder.itemView.setClickable(true);

        // set background resource (target view ID: container)
        final int expandState = holder.getExpandStateFlags();

        // flags: 0x80000000 = updated, 8 = expanded state changed, 4 = expanded
        if ((expandState & 0x80000000) != 0) {
            // Background and indicator are refreshed only when the updated flag is set; the
            // indicator animates only when the expanded state itself changed, not on a plain
            // rebind.
            final boolean animateIndicator = ((expandState & 8) != 0);

            final int bgResId;

            // The same expanded bit drives both the background drawable and the indicator, so the
            // two stay in step.
            if ((expandState & 4) != 0) {
                bgResId = R.drawable.bg_group_item_expanded_state;
            } else {
                bgResId = R.drawable.bg_group_item_normal_state;
            }
            holder.container.setBackgroundResource(bgResId);

            holder.indicator.setExpanded((expandState & 4) != 0, animateIndicator);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Expansion is allowed only while the row is both enabled and clickable; binding sets
        // clickable on every bind.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        if (viewType == 0) {
            // Every rest row shows the same workout-wide round rest time, not a value for each
            // round.
            bindRest((RestViewHolder) holder, data.getWorkout().getInfo().getRoundRestTime());
        } else {
            Exercise exercise = data.getChild(groupPosition, childPosition);

            // Exercises with no physical activity are bound from their alternate activity instead,
            // with the done marker and right icon hidden.
            if (exercise.getPhysicalActivity() != null) {
                bindExercise((ExerciseViewHolder) holder, exercise, this);
            } else {
                bindAlternateExercise((ExerciseViewHolder) holder, exercise, this);
            }

            // This tag replaces the Exercise tag set inside the bind helpers. onClick casts the
            // tag to PhysicalActivityTag, so this must run after binding or a click would fail the
            // cast.
            PhysicalActivityTag tag = new PhysicalActivityTag(exercise, groupPosition, childPosition);
            (((ExerciseViewHolder) holder).itemView).setTag(tag);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // View type 0 inflates the rest layout, so the cast to RestViewHolder in
            // onBindChildViewHolder holds.
            return new RestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_workout_physical_activity_group_rest, parent, false));
        } else {
            return new ExerciseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_workout_physical_activity, parent, false));
        }
    }

    public static class GroupViewHolder extends BaseViewHolder {

        public View headerView;
        public TextView nameView;
        public TextView movesView;
        public ImageView imageView;
        public ExpandableItemIndicator indicator;

        public GroupViewHolder(View v) {
            super(v);
            headerView = v.findViewById(R.id.group_header);
            imageView = v.findViewById(R.id.group_image);
            // The name and move-count views are looked up inside the header view, so the group
            // layout must nest them there.
            nameView = headerView.findViewById(R.id.group_name);
            movesView = headerView.findViewById(R.id.group_moves);
            indicator = v.findViewById(R.id.indicator);
        }
    }

    public static abstract class ChildViewHolder extends BaseViewHolder {

        public ChildViewHolder(View v) {
            super(v);
        }
    }

    public static abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {

        public FrameLayout container;
        public TextView textView;

        /**
         * Every holder, group or child, looks up a container frame and the standard text1 view;
         * group binding writes the round label into text1 and sets the container background.
         */
        public BaseViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            textView = v.findViewById(android.R.id.text1);
        }
    }

    /**
     * Carries the exercise and its group and child positions for the click handler; onClick reads
     * only the exercise.
     */
    public class PhysicalActivityTag {
        private Exercise item;
        private Integer groupPosition;
        private Integer childPosition;

        public PhysicalActivityTag(Exercise item, Integer groupPosition, Integer childPosition) {
            this.item = item;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public Exercise getItem() {
            return item;
        }

        public Integer getChildPosition() {
            return childPosition;
        }

        public Integer getGroupPosition() {
            return groupPosition;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Exercise exercise);
    }

    public static class ExerciseViewHolder extends PhysicalActivityExpandableAdapter.ChildViewHolder {
        public View rightIcon;
        public View doneMarker;
        public TextView descriptionView;
        public TextView titleView;
        public ImageView imageView;

        public ExerciseViewHolder(View v) {
            super(v);
            doneMarker = v.findViewById(R.id.done_marker);
            rightIcon = v.findViewById(R.id.right_icon);
            titleView = v.findViewById(R.id.txtViewExTitle);
            descriptionView = v.findViewById(R.id.txtViewExDescription);
            imageView = v.findViewById(R.id.imageViewExercise);
        }
    }

    public static class RestViewHolder extends PhysicalActivityExpandableAdapter.ChildViewHolder {
        public TextView restTimeView;

        public RestViewHolder(View v) {
            super(v);
            restTimeView = v.findViewById(R.id.rest_time_duration);
        }
    }

    /**
     * The tag cast holds for exercise rows bound through onBindChildViewHolder; rest rows never
     * get this listener. With no listener set, the click is ignored.
     */
    public void onClick(View v) {
        if (listener != null) {
            PhysicalActivityExpandableAdapter.PhysicalActivityTag tag = (PhysicalActivityExpandableAdapter.PhysicalActivityTag) v.getTag();
            Exercise item = tag.getItem();
            listener.onItemClick(item);
        }
    }

    private static void bindExercise(ExerciseViewHolder holder, Exercise data, View.OnClickListener listener) {
        // bind done marker
        holder.doneMarker.setVisibility(PhysicalActivityStatusTypes.ToDo.equals(data.getPhysicalActivity().getExecutionStatus()) ? View.GONE : View.VISIBLE);
        // bind right icon
        holder.rightIcon.setVisibility(data.getType() == 1 ? View.VISIBLE : View.GONE);
        // bind image
        Picasso.with(holder.itemView.getContext())
                .load(data.getPhysicalActivity().getPictureUrl())
                .error(R.drawable.place_holder_card_image)
                .placeholder(R.drawable.place_holder_card_image)
                .fit()
                .centerInside()
                .into(holder.imageView);
        // bind description
        holder.descriptionView.setText(WorkoutUtils.PlanMapper.formatGroupSets(data.getPhysicalActivity().getSteps(), 0));
        // bind title
        holder.titleView.setText(data.getPhysicalActivity().getName());
        // register click listener
        holder.itemView.setTag(data);
        // Both the tag and the listener are set again by onBindChildViewHolder right after this
        // helper returns.
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * Fills the rest-time string resource with the integer rest time through String.format, so the
     * resource needs a format specifier that accepts an int.
     */
    private static void bindRest(RestViewHolder holder, int data) {
        holder.restTimeView.setText(String.format(holder.itemView.getContext().getString(R.string.rest_time_duration_placeholder), data));
    }

    /**
     * Reads image, steps and name from the alternate activity; it never touches
     * getPhysicalActivity, which is null on this path.
     */
    private static void bindAlternateExercise(ExerciseViewHolder holder, Exercise data, View.OnClickListener listener) {
        // hide right icon
        holder.rightIcon.setVisibility(View.GONE);
        // hide done marker
        holder.doneMarker.setVisibility(View.GONE);
        // bind image
        Picasso.with(holder.itemView.getContext())
                .load(data.getAlternateActivity().getPictureUrl())
                .error(R.drawable.place_holder_card_image)
                .placeholder(R.drawable.place_holder_card_image)
                .fit()
                .centerInside()
                .into(holder.imageView);
        // bind description
        holder.descriptionView.setText(WorkoutUtils.PlanMapper.formatGroupSets(data.getAlternateActivity().getSteps(), 0));
        // bind title
        holder.titleView.setText(data.getAlternateActivity().getName());
        // register click listener
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(listener);
    }
}
