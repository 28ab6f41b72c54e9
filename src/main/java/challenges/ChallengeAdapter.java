/*
 * Adapts a list of RecordEntry objects for a RecyclerView, with one header row first and then one
 * row per entry. Position 0 always uses view type 0 and a PersonalRecordHeaderBinding labelled
 * with the first entry's name. Every later position uses a PersonalRecordBinding bound to the
 * entry one index earlier. setItems replaces the whole list and redraws everything, and an empty
 * list produces no rows at all, not even the header.
 */
package challenges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PersonalRecordBinding;
import app.databinding.PersonalRecordHeaderBinding;

import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;

import java.util.ArrayList;
import java.util.List;

public class ChallengeAdapter
        extends RecyclerView.Adapter<ChallengeAdapter.BaseViewHolder> {

    private LayoutInflater inflater;
    /**
     * The adapter owns this list. setItems copies the caller's entries into it rather than keeping
     * the caller's list.
     */
    private List<RecordEntry> items = new ArrayList<>();

    public ChallengeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // getItemCount returns zero for an empty list, so position 0 is only bound when at
            // least one entry exists.
            headerViewHolder.binding.setLabel(items.get(0).getName());
        } else {
            ItemViewHolder itemsHolder = (ItemViewHolder) holder;
            // The header takes position 0, so rows are shifted by one. For example, position 3
            // shows items.get(2).
            itemsHolder.binding.setRecord(items.get(position - 1));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the value getItemViewType returns for position 0, so this branch always builds
        // the header holder.
        if (viewType == 0) {
            PersonalRecordHeaderBinding binding = PersonalRecordHeaderBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(binding.getRoot());
        }
        PersonalRecordBinding binding = PersonalRecordBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding.getRoot());
    }

    public void setItems(List<RecordEntry> items) {
        this.items.clear();
        this.items.addAll(items);
        // The whole list is replaced, so every row is refreshed instead of signalling ranges.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 4 entries give 5 rows and 0 entries give 0 rows.
        return items.size() > 0 ? items.size() + 1 : 0; //+1 for item header
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }


    protected static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected static class ItemViewHolder extends BaseViewHolder {
        PersonalRecordBinding binding;

        public ItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

    protected static class HeaderViewHolder extends BaseViewHolder {
        PersonalRecordHeaderBinding binding;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
