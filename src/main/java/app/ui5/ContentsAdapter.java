/*
 * Shows a list of ContentItem rows in a RecyclerView. Each row is inflated from
 * SkillmillContentBinding, and on bind it receives the click listener as its handler and the item
 * as its skill. The items are copied when the adapter is built, so later changes to the caller's
 * list do not appear. No method here changes the copy.
 */
package app.ui5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SkillmillContentBinding;

import com.solnotor.lorlalia.sdk.android.core.model.ContentItem;

import java.util.ArrayList;

public class ContentsAdapter extends RecyclerView.Adapter<ContentsAdapter.SessionViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<ContentItem> items;
    private ContentClickListener listener;
    public ContentsAdapter(Context context, ArrayList<ContentItem> items, ContentClickListener listener) {
        this.listener = listener;
        // Copying keeps the adapter's list separate from the caller's ArrayList.
        this.items = new ArrayList<>(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, final int position) {
        // Handler and skill are set on every bind, because holders are reused for different
        // positions.
        SessionViewHolder.getBinding(holder).setHandler(listener);
        SessionViewHolder.getBinding(holder).setSkill(items.get(position));
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The holder then gets
        // the binding from the root view with DataBindingUtil.bind.
        return new SessionViewHolder(SkillmillContentBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected static class SessionViewHolder extends RecyclerView.ViewHolder {
        private SkillmillContentBinding binding;

        public SessionViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        static SkillmillContentBinding getBinding(SessionViewHolder holder)     {
            return holder.binding;
        }
    }

    /**
     * Called with a row's ContentItem; the adapter only passes the listener to each row's binding.
     */
    public interface ContentClickListener{
        void onItemClick(ContentItem item);
    }

}
