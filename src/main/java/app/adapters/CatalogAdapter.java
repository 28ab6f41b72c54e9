/*
 * Shows a list of equipment types in a RecyclerView, each row inflated from a generic layout with
 * a name text and an image loaded by Picasso. Each bound row stores its item in the row view's
 * tag. The adapter is the click listener of every row, reads that tag back, and reports the tapped
 * item to the optional OnItemClickListener. replaceItems swaps the contents of the list the
 * adapter holds and redraws every row.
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
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.CatalogViewHolder> implements View.OnClickListener {

    /**
     * The list given to the constructor is kept as the same object, so replaceItems clears and
     * refills the caller's own list.
     */
    private List<EquipmentTypeInfo> items;
    private CatalogAdapter.OnItemClickListener listener;

    public CatalogAdapter(List<EquipmentTypeInfo> items, CatalogAdapter.OnItemClickListener listener) {
        this.listener = listener;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(EquipmentTypeInfo item);
    }

    protected static class CatalogViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(CatalogAdapter.CatalogViewHolder viewHolder, int position) {
        EquipmentTypeInfo item = items.get(position);
        viewHolder.nameText.setText(item.getEquipmentTypeName());

        Picasso picasso = Picasso.with(viewHolder.itemView.getContext());
        picasso.load(item.getPictureUrl()).fit().centerCrop().into(viewHolder.imageView);

        // The tag is set again on every bind, so a recycled row view always reports the item it
        // currently shows when tapped.
        viewHolder.itemView.setTag(item);
    }

    @Override
    public CatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_generic, parent, false);
        // One adapter instance listens to all rows and tells them apart only by the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);

        return new CatalogViewHolder(v);
    }

    /**
     * Clearing runs before adding, so passing the adapter's own list object here would leave it
     * empty.
     */
    public void replaceItems(ArrayList<EquipmentTypeInfo> model) {
        items.clear();
        items.addAll(model);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        EquipmentTypeInfo item = (EquipmentTypeInfo) v.getTag();
        // With a null listener, taps on rows do nothing.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
