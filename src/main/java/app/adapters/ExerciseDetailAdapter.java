/*
 * Lays out one exercise as a short RecyclerView list. Row 0 is a header with a picture, an
 * optional video button, the equipment title and the short name. Row 1 holds a property table for
 * the extra, machine and set properties. Row 2 is an add-property row, present only while the
 * exercise is to do and has prescribed steps. setData stores the exercise and the three lists and
 * redraws; until it is called getItemCount is zero. Each view holder keeps a reference back to the
 * adapter and sends clicks to the single ExerciseDetailListener, with the payload read from the
 * view's tag or from the adapter's lists.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.core.widget.TablePropertyExercise;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.training.model.UserPhysicalActivity;

import java.util.List;

public class ExerciseDetailAdapter extends RecyclerView.Adapter<ExerciseDetailAdapter.ExerciseViewHolder> {
    /**
     * Null until setData runs; getItemCount returns zero while it is null, so no row is bound
     * without an exercise.
     */
    private UserPhysicalActivity exercise;
    private List<PhysicalPropertyConstraint> extraProperties;
    private List<PhysicalPropertyBuilder> machineProperties;
    private List<PropertySet> setProperties;

    private Context context;
    private ExerciseDetailListener listener;

    public ExerciseDetailAdapter(Context context, ExerciseDetailListener listener, int index) {
        this.context = context;
        this.listener = listener;
        // Ids are the positions themselves (see getItemId), so each of the at most three rows
        // keeps the same id across notifyDataSetChanged.
        setHasStableIds(true);
    }

    private boolean hasPendingSets(UserPhysicalActivity userPhysicalActivity) {
        return userPhysicalActivity.getDisplayPrescibedPhysicalActivity().getSteps() != null && userPhysicalActivity.getDisplayPrescibedPhysicalActivity().getSteps().size() > 0 && PhysicalActivityStatusTypes.ToDo.equals(userPhysicalActivity.getStatus());
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder viewHolder, int i) {

        // The type comes from getItemViewType, so it matches the layout chosen in
        // onCreateViewHolder and the views this holder looked up.
        int viewType = getItemViewType(i);

        // view types: 0 header, 1 property table, 2 add-property box
        if (viewType == 0) {
            // The done-round box is hidden on every bind of the header.
            viewHolder.getDoneRoundBox(viewHolder).setVisibility(View.GONE);
            // The placeholder drawable shows while the picture loads and also replaces it when
            // loading fails.
            Picasso.with(context).load(exercise.getPictureUrl()).placeholder(R.drawable.place_holder_card_image)
                    .error(R.drawable.place_holder_card_image).into(viewHolder.getExerciseImage(viewHolder));

            // The URL is stored in the button's tag so that ExerciseViewHolder.onClick can pass it
            // to onVideoClick.
            if (exercise.getVideoUrl() != null && (!exercise.getVideoUrl().isEmpty()) && PhysicalActivityStatusTypes.ToDo.equals(exercise.getStatus())) {
                viewHolder.getVideoButton(viewHolder).setVisibility(View.VISIBLE);
                viewHolder.getVideoButton(viewHolder).setTag(exercise.getVideoUrl());
            } else {
                viewHolder.getVideoButton(viewHolder).setVisibility(View.GONE);
            }

            if (!PhysicalActivityStatusTypes.ToDo.equals(exercise.getStatus()))
                viewHolder.getVideoButton(viewHolder).setVisibility(View.GONE);
            else {
                if (exercise.getVideoUrl() != null && !exercise.getVideoUrl().isEmpty())
                    viewHolder.getVideoButton(viewHolder).setVisibility(View.VISIBLE);
            }

            // Visibility is set in both branches because holders are recycled. A null name hides
            // the title instead of leaving the earlier text in view.
            if (exercise.getEquipmentName() == null)
                viewHolder.getTitleText(viewHolder).setVisibility(View.GONE);
            else {
                viewHolder.getTitleText(viewHolder).setVisibility(View.VISIBLE);
                viewHolder.getTitleText(viewHolder).setText(exercise.getEquipmentName());
            }

            if (exercise.getPhysicalActivityShortName() == null)
                viewHolder.getExerciseNameText(viewHolder).setVisibility(View.GONE);
            else {
                viewHolder.getExerciseNameText(viewHolder).setVisibility(View.VISIBLE);
                viewHolder.getExerciseNameText(viewHolder).setText(exercise.getPhysicalActivityShortName());
            }
        } else if (viewType == 1) {
            // Each bind passes the lists last given to setData; the table itself does the
            // rendering.
            viewHolder.getPropertyTable(viewHolder).setData(context, extraProperties, machineProperties, setProperties);
        } else if (viewType == 2) {
            // A null list counts as having no sets.
            int lastSetPosition = setProperties != null ? setProperties.size() : 0;

            // The tag holds the last set, so onAddProperty receives it. For example, with three
            // sets the tag is setProperties.get(2). With no sets the tag is not touched, so on a
            // new box it stays null and onAddProperty then gets null.
            if (setProperties != null && lastSetPosition > 0) {
                PropertySet set = setProperties.get(lastSetPosition - 1);
                viewHolder.getAddPropertyBox(viewHolder).setTag(set);
            }
        }
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Any view type other than 0 or 1 gets the add-property layout.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_exercise_image_header, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_exercise_property, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_exercise_property_add, parent, false);
        }

        // The holder receives the view type so it looks up only the views that exist in that
        // layout.
        return new ExerciseViewHolder(view, viewType, this, context);
    }

    /**
     * The references are stored as given and every row is redrawn. The row count can change
     * between 2 and 3 because hasPendingSets is evaluated again.
     */
    public void setData(UserPhysicalActivity exercise, List<PhysicalPropertyConstraint> extraProperties, List<PhysicalPropertyBuilder> machineProperties, List<PropertySet> setProperties) {
        this.exercise = exercise;
        this.extraProperties = extraProperties;
        this.machineProperties = machineProperties;
        this.setProperties = setProperties;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (exercise != null) {
            count = 2;
            if (hasPendingSets(exercise)) {
                count = 3;
            }
        }
        return count;
    }

    /**
     * Position 2 is the add row only when hasPendingSets holds, which is also the only case where
     * getItemCount allows it. Position 0 and any other position fall to the header type. This is
     * called only for positions below getItemCount, so exercise is non-null here.
     */
    @Override
    public int getItemViewType(int i) {
        if (hasPendingSets(exercise) && i == 2) {
            return 2;
        } else if (i == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Each position always holds the same row role (header, table, add box), so the position
     * itself serves as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder class serves all three row types. Only the views of its own type are looked up;
     * the fields for the other types stay null.
     */
    static class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TablePropertyExercise.SingleClickListener {

        private ImageView exerciseImage, videoButton;
        private TextView titleText, exerciseNameText;
        private RelativeLayout doneRoundBox, addPropertyBox;
        private TablePropertyExercise propertyTable;

        /**
         * A back-reference used at click time to reach the adapter's current listener and lists,
         * so clicks see the data from the latest setData.
         */
        ExerciseDetailAdapter adapter;

        public ExerciseViewHolder(View itemView, int viewType, ExerciseDetailAdapter adapter, Context context) {
            super(itemView);
            this.adapter = adapter;

            if (viewType == 0) {
                exerciseImage = itemView.findViewById(R.id.imgExercise);
                doneRoundBox = itemView.findViewById(R.id.boxDoneRound);
                videoButton = itemView.findViewById(R.id.imgVideoTutorial);
                videoButton.setOnClickListener(this);
                titleText = itemView.findViewById(R.id.txtViewTitle);
                exerciseNameText = itemView.findViewById(R.id.txtViewExeName);
            } else if (viewType == 1) {
                propertyTable = itemView.findViewById(R.id.tableProperty);
                propertyTable.setOnSingleClickListener(this);
            } else if (viewType == 2) {
                addPropertyBox = itemView.findViewById(R.id.boxAddProp);
                addPropertyBox.setOnClickListener(this);
            }
        }

        /**
         * eType 0 selects the machine-property list and 1 the set list, and index is looked up in
         * that list. Any other eType is ignored.
         */
        @Override
        public void onSingleClick(int index, int eType) {

            if (0 == eType) {
                // The accessor returns a raw List, so the element has to be cast.
                PhysicalPropertyBuilder property = (PhysicalPropertyBuilder) adapter.getMachineProperties(adapter).get(index);
                if (adapter.getListener(adapter) != null)
                    adapter.getListener(adapter).onMachinePropertyClick(property, index);
            } else if (1 == eType) {
                PropertySet set = (PropertySet) adapter.getSetProperties(adapter).get(index);
                if (adapter.getListener(adapter) != null)
                    adapter.getListener(adapter).onSetPropertyClick(set, index);
            }
        }

        @Override
        public void onClick(View v) {
            // The listener check comes first, so without a listener no tag is read and the tap is
            // dropped.
            if (adapter.getListener(adapter) == null)
                return;

            // Video and add-box taps reach the same handler and are told apart by view id. Each
            // payload was put in the view's tag during binding.
            if (v.getId() == R.id.imgVideoTutorial) {
                String url = (String) v.getTag();
                adapter.getListener(adapter).onVideoClick(url);

            } else if (v.getId() == R.id.boxAddProp) {
                PropertySet set = (PropertySet) v.getTag();
                adapter.getListener(adapter).onAddProperty(set);
            }
        }

        /**
         * These static accessors take the holder explicitly. They return null for views that this
         * holder's view type did not look up.
         */
        static ImageView getExerciseImage(ExerciseViewHolder holder) {
            return holder.exerciseImage;
        }

        static RelativeLayout getDoneRoundBox(ExerciseViewHolder holder) {
            return holder.doneRoundBox;
        }

        static TextView getTitleText(ExerciseViewHolder holder) {
            return holder.titleText;
        }

        static TablePropertyExercise getPropertyTable(ExerciseViewHolder holder) {
            return holder.propertyTable;
        }

        static ImageView getVideoButton(ExerciseViewHolder holder) {
            return holder.videoButton;
        }

        static RelativeLayout getAddPropertyBox(ExerciseViewHolder holder) {
            return holder.addPropertyBox;
        }

        static TextView getExerciseNameText(ExerciseViewHolder holder) {
            return holder.exerciseNameText;
        }
    }

    /**
     * Static accessors through which the nested holder reads the adapter's private state.
     */
    static ExerciseDetailAdapter.ExerciseDetailListener getListener(ExerciseDetailAdapter adapter) {
        return adapter.listener;
    }

    static List getSetProperties(ExerciseDetailAdapter adapter) {
        return adapter.setProperties;
    }

    static List getMachineProperties(ExerciseDetailAdapter adapter) {
        return adapter.machineProperties;
    }

    /**
     * One callback per interaction. The holder skips all of them when the listener is null.
     */
    public interface ExerciseDetailListener {
        void onVideoClick(String url);

        void onAddProperty(PropertySet set);

        void onMachinePropertyClick(PhysicalPropertyBuilder property, int propertyPos);

        void onSetPropertyClick(PropertySet set, int setPos);
    }
}
