package app.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for a list whose top visible row is translated at a parallax rate while scrolling; rows
 * are sized from the list height.
 */
public abstract class AnimatedListAdapter<THolder extends AnimatedListAdapter.ViewHolder, TModel> extends BaseAdapter {

    //parallax factor along the Y axis; the scrolled distance is divided by it, so greater factors give smaller translations
    protected float parallaxFactor;

    private int itemLayoutRes;

    private Context context;

    private List<TModel> items;
    private int listHeight;
    protected ViewTranslationAnimator animator;

    protected AnimatedListAdapter(Context context, int itemLayoutRes, List<TModel> items) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.items = items;
    }

    /**
     * Rows take half the list height with two or fewer items, otherwise two thirds; for example, a
     * 900 px list gives 450 or 600 px. Zero until setListHeight is called.
     */
    private int computeItemHeight() {
        if (items.size() <= 2) return listHeight / 2;
        else {
            return listHeight * 2 / 3;
        }
    }

    protected abstract THolder createHolder(View rootView);

    protected abstract void bindItem(THolder viewHolder, TModel item);

    /**
     * Called when the translated view moves on to another item, so that a subclass can update the state of the holders.
     *
     * @param holder             ViewHolder whose state changes
     * @param applyTranslationUI true for the top visible holder, false for the one below it
     */
    protected abstract void setHolderAnimated(THolder holder, boolean applyTranslationUI);

    /**
     * Lets a subclass adapt a holder's UI to the scrolled distance.
     *
     * @param holder   holder for which to change the configuration
     * @param distance current distance in pixel scrolled vertically
     * @param isTop    true for the top visible holder, false for the one below it
     */
    protected abstract void translateHolder(THolder holder, int distance, boolean isTop);

    public static class ViewHolder {
        public int position;
    }


    /**
     * Smoothly scrolls the list so that the selected item is at the top.
     *
     * @param listView      parent view, to perform scrolling
     * @param selectedView  current view that is about to be selected. The first item in the stack.
     * @param selectedIndex is the current selection.
     * @return true if scrolling
     */
    public boolean smoothScrollToItem(AbsListView listView, View selectedView, int selectedIndex) {

        //already at the top, only two items or last item selected; do not scroll here
        if (selectedView.getTop() == 0 || items.size() == 2 || items.size() - 1 == selectedIndex) {

            return false;
        }

        // Always true here, because the early return already excludes the last index, so the else
        // branch is never reached.
        if (items.size() - 1 != selectedIndex) {

            // Puts the selected row flush with the top (offset 0) over 300 ms.
            listView.smoothScrollToPositionFromTop(selectedIndex, 0, 300);

        } else {

            listView.smoothScrollToPosition(items.size() - 1);
        }
        return true;
    }


    /**
     * Translates the first visible item by the scrolled distance divided by 'parallaxFactor'
     * and lets the subclass update the two visible holders.
     *
     * @param lv listview where this adapter sits
     */
    public void updateHeaderAnimation(AbsListView lv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Needs at least two children; with only one, getChildAt(1) is null and nothing is
        // translated.
        if (lv.getChildCount() > 0) {

            View firstVisibleChild = lv.getChildAt(0);
            View secondVisibleChild = lv.getChildAt(1);

            if (firstVisibleChild != null && secondVisibleChild != null) {

                THolder topHolder = (THolder) firstVisibleChild.getTag();
                THolder bottomHolder = (THolder) secondVisibleChild.getTag();

                // The first child's top is zero or negative while it scrolls up, so distance is
                // the number of pixels scrolled past the top.
                int distance = -firstVisibleChild.getTop();

                if (distance >= 0) {

                    // The first call only creates the animator; the reset path below runs only
                    // when the top row changes to another view.
                    if (animator == null) {
                        animator = new ViewTranslationAnimator(firstVisibleChild);
                    } else if (!animator.isViewTarget(firstVisibleChild)) {

                        //reset the translation of the previous target, before changing view focus to current item
                        animator.translateY(0f);
                        // The new top and the row below it are told about their role before the
                        // new target is set, so the subclass can restore their state.
                        setHolderAnimated(topHolder, true);
                        setHolderAnimated(bottomHolder, false);

                        // Flushes pending animations, including the zero translation queued above
                        // on older platforms, onto the previous target.
                        animator.startAnimations();

                        //Update current animation target
                        animator.setView(firstVisibleChild);

                    }

                    //transform top vis item Y
                    animator.translateY(distance / parallaxFactor);

                    //adjust layout components based on distance
                    translateHolder(topHolder, distance, true);
                    // Both holders receive the same distance; isTop tells the subclass which row
                    // it is adjusting.
                    translateHolder(bottomHolder, distance, false);

                    // On platforms with setTranslationY this applies an empty set, replacing any
                    // earlier animation on the view.
                    animator.startAnimations();


                }
            }
        }
    }

    /**
     * When scrolling stops, scrolls to whichever edge of the first row is closer: back up to its
     * top or forward to its bottom. getChildAt(0) is assumed non-null here.
     */
    public void snapToNearestItem(AbsListView listView, int scrollState) {

        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {

            View firstVisible = listView.getChildAt(0);
            int firstVisibleTop = Math.abs(firstVisible.getTop());
            int firstVisibleBottom = Math.abs(firstVisible.getBottom());

            int toScroll;
            // For example, top -100 and bottom 500 scroll by -100; top -400 and bottom 200 scroll
            // by 200.
            if (firstVisibleTop < firstVisibleBottom) {
                toScroll = -firstVisibleTop;
            } else {
                toScroll = firstVisibleBottom;
            }
            try {
                if (toScroll != 0) listView.smoothScrollBy(toScroll, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView;
        THolder holder;


        if (convertView == null) {
            myView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);

            holder = createHolder(myView);
            myView.setTag(holder);
        } else {
            myView = convertView;
            holder = (THolder) myView.getTag();
        }

        // A recycled holder is given the new position before binding so the subclass sees the
        // current index.
        holder.position = position;

        //re-apply the item height based on the current list height
        ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                computeItemHeight());

        myView.setLayoutParams(layoutParams);
        bindItem(holder, getItem(position));

        return myView;
    }


    public void setListHeight(int height) {
        this.listHeight = height;
        // Rebinds all rows so they pick up the new height.
        notifyDataSetChanged();
    }
}
