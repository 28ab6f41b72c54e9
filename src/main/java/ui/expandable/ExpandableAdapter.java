/*
 * Contract for an adapter that shows groups, each with its own children, using one view holder
 * type for group rows and another for child rows. Groups are expanded or collapsed by position,
 * and rebindGroup receives the old payload and previous expanded state so a group row can be
 * refreshed.
 */
package ui.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ExpandableAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> {
    int getGroupCount();
    GVH createGroupViewHolder(ViewGroup parent, int viewType);
    void bindGroupViewHolder(GVH groupViewHolder, int groupPosition, int viewType);
    int getGroupViewType(int position);
    long getGroupId(int position);
    boolean expandGroup(int groupPosition, boolean animate);
    boolean collapseGroup(int groupPosition, boolean animate);
    boolean rebindGroup(GVH groupViewHolder, int groupPosition, int viewType, int oldPayLoad, boolean wasExpanded);
    int getChildCount(int groupPosition, int groupViewType);
    int getChildViewType(int childPosition);
    long getChildId(int groupPosition, int childPosition);
    CVH createChildViewHolder(ViewGroup parent, int viewType);
    void bindChildViewHolder(CVH childViewHolder, int groupPosition, int childPosition, int groupViewType);
}
