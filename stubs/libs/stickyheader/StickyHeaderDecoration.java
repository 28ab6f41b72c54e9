// Stand-in for a sticky-header decoration library (the package and names the app imports): draws
// each group's header above the group's first item (leaving room for it) and keeps the header of
// the top group pinned to the top of the list until the next header pushes it away. Header views
// are made once per header id and kept until refresh().
package stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderAdapter<RecyclerView.ViewHolder> adapter;
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public StickyHeaderDecoration(HeaderAdapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (HeaderAdapter<RecyclerView.ViewHolder>) adapter;
    }

    /** Drops the header views made so far, so they are made and bound again from the data. */
    public void refresh() {
        headerCache.clear();
    }

    /** A header is drawn above the first item and above every item whose header id differs from the previous one. */
    private boolean hasHeader(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private View headerView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.createHeaderViewHolder(parent);
            adapter.bindHeader(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            outRect.set(0, headerView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long previousId = RecyclerView.NO_ID;
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            if (id == previousId) {
                continue;
            }
            previousId = id;
            if (layoutPos != 0 && !hasHeader(position)) {
                continue;
            }
            View header = headerView(parent, position);
            int top = (int) child.getY() - header.getHeight();
            if (layoutPos == 0) {
                // the top group's header sticks to the top, pushed up by the next group's header
                top = Math.max(0, top);
                int next = nextHeaderTop(parent, layoutPos, id);
                if (next != Integer.MAX_VALUE) {
                    top = Math.min(top, next - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** The top of the next group's header below the child at layoutPos, or MAX_VALUE if none is laid out. */
    private int nextHeaderTop(RecyclerView parent, int layoutPos, long id) {
        for (int i = layoutPos + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != id) {
                return (int) child.getY() - headerView(parent, position).getHeight();
            }
        }
        return Integer.MAX_VALUE;
    }
}
