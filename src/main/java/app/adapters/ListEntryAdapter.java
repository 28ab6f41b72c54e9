/*
 * Shows a list of entries built from app resources: a string resource for each title and a
 * drawable resource for each image, in the generic row layout. Nothing is fetched over the
 * network; text and image are set directly from resource ids. The adapter listens for clicks on
 * every row and reports the entry kept in the row view's tag to the optional OnEntryClickListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.List;

public class ListEntryAdapter extends RecyclerView.Adapter<ListEntryAdapter.EntryViewHolder> implements View.OnClickListener {

    private List<ListEntry> entries;
    private OnEntryClickListener listener;

    public ListEntryAdapter(List<ListEntry> entries, OnEntryClickListener listener) {
        this.listener = listener;
        this.entries = entries;
    }

    public interface OnEntryClickListener {
        void onEntryClick(ListEntry entry);
    }

    protected static class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public EntryViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(EntryViewHolder viewHolder, int position) {
        ListEntry entry = entries.get(position);
        // setText with an int treats the value as a string resource id, so titleResId must name an
        // existing string resource or Resources.NotFoundException is thrown.
        viewHolder.nameText.setText(entry.getTitleResId());
        // The image is set from a drawable resource id on the calling thread, with no image loader
        // involved.
        viewHolder.imageView.setImageResource(entry.getImageResId());

        // The tag is set again on every bind so a recycled row reports the entry it now shows.
        viewHolder.itemView.setTag(entry);
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_generic, parent, false);
        v.setOnClickListener(this);

        return new EntryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onClick(View v) {
        ListEntry entry = (ListEntry) v.getTag();
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onEntryClick(entry);
        }
    }

    /**
     * A plain holder of two resource ids and a label; its fields are public and are also exposed
     * through getters.
     */
    public static class ListEntry {
        public int imageResId;
        public int titleResId;
        public String label;

        public ListEntry(int imageResId, int titleResId, String label) {
            this.imageResId = imageResId;
            this.titleResId = titleResId;
            this.label = label;
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public String getLabel() {
            return label;
        }
    }
}
