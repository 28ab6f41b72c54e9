/*
 * Shows equipment usages in a RecyclerView, each with a name and a Picasso-loaded image in a
 * generic row layout. The bound item is kept in each row view's tag. The adapter is registered as
 * every row's click listener, reads that tag back, and notifies the optional OnItemClickListener.
 * appendItems grows the list at its end and tells RecyclerView only about the inserted range.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> implements View.OnClickListener {

    /**
     * The list is kept as the same object the caller passed, so appendItems also adds to the
     * caller's list.
     */
    private List<EquipmentUsage> items;
    private OnItemClickListener listener;

    public ItemAdapter(List<EquipmentUsage> items, OnItemClickListener listener) {
        this.listener = listener;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(EquipmentUsage item);
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        EquipmentUsage item = items.get(position);
        viewHolder.nameText.setText(item.getName());
        Picasso picasso = Picasso.with(viewHolder.itemView.getContext());
        // fit() sizes the image to the ImageView's measured bounds, and centerCrop fills those
        // bounds by cropping what overflows.
        picasso.load(item.getPictureUrl()).fit().centerCrop().into(viewHolder.imageView);

        // The tag is set again on each bind, so a recycled row reports the item it now shows.
        viewHolder.itemView.setTag(item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_generic, parent, false);
        v.setOnClickListener(this);

        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        EquipmentUsage item = (EquipmentUsage) v.getTag();
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    /**
     * Example: 10 items plus 5 new ones gives 15, so the range starts at 15 − 5 = 10 with a count
     * of 5. Only those rows are bound, not the whole list.
     */
    public void appendItems(ArrayList<EquipmentUsage> model) {
        items.addAll(model);
        notifyItemRangeInserted(items.size() - model.size(), model.size());
    }
}
