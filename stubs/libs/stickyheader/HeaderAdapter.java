// Stand-in for a sticky-header decoration library (the package and names the app imports): an
// adapter whose items are grouped under headers; items with the same header id share one header.
package stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T createHeaderViewHolder(ViewGroup group);

    void bindHeader(T holder, int position);
}
