/*
 * Shows logbook cards from a loader result supplied through setData and reports taps to an
 * ItemActionListener. Each row is inflated from the LogbookItemBinding layout; onBindViewHolder
 * stores the row position as the view tag and makes the adapter its click listener, so onClick can
 * look the card up and pass its entry on. bindItem maps card text, image and icons onto the row
 * views, hiding views whose value is missing, and picks a second icon from the adapter's viewMode.
 */
package app.logbook.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItemType;

import app.databinding.LogbookItemBinding;
import app.loader2.ActivitiesByDateLoader;
import logbook.LogbookEntry;

public class LogbookAdapter extends RecyclerView.Adapter<LogbookAdapter.LogbookViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private MeasurementSystemTypes measurementSystem;
    /**
     * Null until setData is called; getItemCount then reports zero, so no row is bound before data
     * arrives.
     */
    private ActivitiesByDateLoader.LoaderResult data;
    private ItemActionListener listener;
    /**
     * setViewMode does not notify the adapter, so rows show a new mode only when they are next
     * rebound.
     */
    private int viewMode = 0;


    @Override
    public LogbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types from getItemViewType get this same layout.
        return new LogbookViewHolder(
                LogbookItemBinding
                        .inflate(inflater, parent, false)
                        .getRoot(),
                this
        );
    }

    private void bindItem(LogbookViewHolder viewHolder, LogbookCard item, MeasurementSystemTypes measurementSystem, int viewMode) {

        // Card title fills unitText and subtitle fills valueText; the binding names do not follow
        // the card fields.
        viewHolder.binding.unitText.setText(item.title);
        viewHolder.binding.valueText.setText(item.subtitle);

        // A null or empty imageUrl loads the local workout placeholder instead of a remote image.
        if (TextUtils.isEmpty(item.imageUrl))
            Picasso.with(viewHolder.itemView.getContext()).load(R.drawable.place_holder_workout).centerCrop().fit().into(viewHolder.binding.thirdIcon);
        else
            Picasso.with(viewHolder.itemView.getContext()).load(item.imageUrl).centerCrop().fit().into(viewHolder.binding.thirdIcon);

        // An empty or null value text hides the view; a non-empty one sets the text and shows it.
        if (TextUtils.isEmpty(item.valueText))
            viewHolder.binding.titleText.setVisibility(View.GONE);
        else {
            viewHolder.binding.titleText.setText(item.valueText);
            viewHolder.binding.titleText.setVisibility(View.VISIBLE);
        }

        // extraText fills dateText under the same empty-hides rule.
        if (TextUtils.isEmpty(item.extraText))
            viewHolder.binding.dateText.setVisibility(View.GONE);
        else {
            viewHolder.binding.dateText.setText(item.extraText);
            viewHolder.binding.dateText.setVisibility(View.VISIBLE);
        }

        // fourthIcon uses INVISIBLE rather than GONE, so the row keeps its space when a card has
        // no icon.
        if (item.iconRes != null) {
            viewHolder.binding.fourthIcon.setImageResource(item.iconRes);
            viewHolder.binding.fourthIcon.setVisibility(View.VISIBLE);
        } else
            viewHolder.binding.fourthIcon.setVisibility(View.INVISIBLE);

        int drawable = 0;
        switch (viewMode) {
            case 0:
                drawable = R.drawable.ic_icon_moves_results;
                break;
            case 1:
                drawable = R.drawable.icon_calories_results;
                break;
            case 2:
                drawable = R.drawable.icon_running_distance_results;
                break;
            case 3:
                drawable = R.drawable.ic_cycling_distance;
                break;
        }
        // drawable stays 0 for any viewMode outside 0 to 3, which hides secondIcon while keeping
        // its space.
        if (drawable == 0) {
            viewHolder.binding.secondIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.binding.secondIcon.setImageResource(drawable);
            viewHolder.binding.secondIcon.setVisibility(View.VISIBLE);
        }

        // Compares the string forms of the types; a null entry or type hides firstIcon instead of
        // throwing.
        boolean isHR = item.entry!=null && item.entry.getType()!=null && LogbookItemType.TordaNex.toString().equals(item.entry.getType().toString());
        viewHolder.binding.firstIcon.setVisibility(isHR ? View.VISIBLE : View.GONE);
    }

    public LogbookAdapter(Context context, MeasurementSystemTypes measurementSystem, ItemActionListener listener, int viewMode) {
        this.inflater = LayoutInflater.from(context);
        this.measurementSystem = measurementSystem;
        this.listener = listener;
        this.viewMode = viewMode;
    }

    @Override
    public void onBindViewHolder(final LogbookViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(this);
        // The tag holds the bind-time position that onClick uses as the list index; it is
        // rewritten on every bind.
        holder.itemView.setTag(position);
        bindItem(holder, data.items.get(position), measurementSystem, viewMode);
    }

    public void setData(ActivitiesByDateLoader.LoaderResult data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        return data != null && data.items != null ? data.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Lifestyle entries get type 2, all others 1.
        return LogbookItemType.Lifestyle.equals(data.items.get(position).entry.getType()) ? 2 : 1;
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder is an Integer, so the cast unboxes it to the list index.
        LogbookCard card = data.items.get((int)v.getTag());
        listener.onItemClicked(card.entry);
    }

    static class LogbookViewHolder extends RecyclerView.ViewHolder {

        LogbookItemBinding binding;

        public LogbookViewHolder(View itemView, LogbookAdapter adapter) {
            super(itemView);
            this.binding = (LogbookItemBinding) DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Row model built through chained with-setters that each return the same card; entry has no
     * setter and is assigned directly. iconRes stays null unless withIconRes is called, which
     * bindItem treats as no icon.
     */
    public static class LogbookCard {
        public String title;
        public String subtitle;
        public String imageUrl;
        public String valueText;
        public String extraText;
        public Integer iconRes;
        public LogbookEntry entry;

        public LogbookCard withTitle(String title) {
            this.title = title;
            return this;
        }

        public LogbookCard withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public LogbookCard withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public LogbookCard withValueText(String valueText) {
            this.valueText = valueText;
            return this;
        }

        public LogbookCard withExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public LogbookCard withIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }
    }

    public interface ItemActionListener {
        void onItemClicked(LogbookEntry item);

        void onDateRangeSelected(int viewMode, int page, long dateFrom, long dateTo);
    }
}
