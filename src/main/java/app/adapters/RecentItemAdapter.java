/*
 * Shows physical activity items in a RecyclerView with a name and a thumbnail loaded by Picasso,
 * using the context given at construction. This adapter creates its own list, which starts empty.
 * addItems and replaceItems fill it; both treat a null argument as no new items and redraw the
 * whole list. Each row's tag holds its item, so the adapter, as every row's click listener, can
 * report the tapped item to the optional listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;

import java.util.ArrayList;
import java.util.List;

public class RecentItemAdapter extends RecyclerView.Adapter<RecentItemAdapter.RecentViewHolder> implements View.OnClickListener {

    private List<PhysicalActivityItem> items;
    private OnItemClickListener listener;
    private Context context;

    public RecentItemAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Created here and never taken from a caller; addAll copies the element references from
        // the given lists into it.
        items = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(PhysicalActivityItem item);
    }

    protected static class RecentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public RecentViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(RecentViewHolder viewHolder, int position) {
        PhysicalActivityItem item = items.get(position);
        viewHolder.nameText.setText(item.getName());

        Picasso picasso = Picasso.with(context);
        // Loads the thumbnail URL rather than the full picture.
        picasso.load(item.getPictureThumbUrl()).fit().centerCrop().into(viewHolder.imageView);

        viewHolder.itemView.setTag(item);
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_generic, parent, false);
        v.setOnClickListener(this);

        return new RecentViewHolder(v);
    }

    /**
     * A null model leaves items unchanged but still causes a full redraw.
     */
    public void addItems(List<PhysicalActivityItem> model) {
        if (model != null) {
            items.addAll(model);
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing comes first, so a null model leaves the list empty.
     */
    public void replaceItems(List<PhysicalActivityItem> model) {
        items.clear();
        if (model != null) {
            items.addAll(model);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        PhysicalActivityItem item = (PhysicalActivityItem) v.getTag();
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
