/*
 * Draws a row of TabTrapezeView segments, one per ViewPager page, and keeps the active segment in
 * step with the pager. The constructor reads sizes and colors from XML and adds an empty
 * container; setupWithViewPager or setTabCount then fills both the tabs list and that container,
 * and setupWithViewPager also registers this view as the pager's page listener. Swipes arrive in
 * onPageSelected, which notifies the optional listener and activates the matching segment, while
 * setCurrentTab moves the pager from code. Activation and fill color (highlightTab, resetTabColor)
 * are handled separately.
 */
package com.solnotor.lorlalia.workout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.TabTrapezeView;

import java.util.ArrayList;


public class SolnotorTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener
{
   private int inactiveColor;
   private int activeColor;
   private float tabHeight;
   /**
    * Matches tabContainer's children by position: entry i is the segment for page i, and every
    * index-based method reads this list.
    */
   private ArrayList<TabTrapezeView> tabs = new ArrayList<>();
   private LinearLayout tabContainer;
   private TabTrapezeView selectedTab;
   private ViewPager viewPager;
   private OnTabPageChangeListener pageChangeListener;

   public SolnotorTabLayout(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public SolnotorTabLayout(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      readAttributes(context, attrs);
   }


   private void activateTab(TabTrapezeView tab)
   {
      if (tab == null)
         return;
      tab.activate();
   }

   private void deactivateTab(TabTrapezeView tab)
   {
      if (tab == null)
         return;
      tab.deactivate();
   }

   /**
    * Width and height are raw layout values, so -1 and -2 act as MATCH_PARENT and WRAP_CONTENT.
    */
   public static LinearLayout createTabContainer(Context context, int width, int height)
   {
      LinearLayout tabContainer = new LinearLayout(context);
      tabContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
      tabContainer.setGravity(Gravity.TOP);
      tabContainer.setOrientation(LinearLayout.HORIZONTAL);
      return tabContainer;
   }

   private void readAttributes(Context context, AttributeSet attrs)
   {
      int[] attributes =
            new int[]{
                  android.R.attr.id,
                  android.R.attr.background,
                  android.R.attr.layout_width,
                  android.R.attr.layout_height};
      TypedArray array = context.obtainStyledAttributes(attrs, attributes);
      // Index 3 is layout_height in the array above; when unset it falls back to -2, which is
      // WRAP_CONTENT.
      int layoutHeight = array.getDimensionPixelSize(3, -2);
      tabContainer = createTabContainer(context, -1, layoutHeight);

      array = context.obtainStyledAttributes(attrs, R.styleable.TAB_LAYOUT);
      // getDimension yields pixels, so the fallback 5 means 5 px; this becomes each segment's
      // height when tabs are built.
      tabHeight = array.getDimension(1, 5f);
      float textSize = array.getDimension(2, 9f);
      activeColor = array.getColor(5, Color.parseColor("#FFFFB300"));
      inactiveColor = array.getColor(4, Color.parseColor("#FFCCCCCC"));
      float switchWidth = array.getDimension(3, 4f);
      int initialTabState = array.getInt(0, 0);
      addView(tabContainer);
   }

   @Override
   public void onPageScrollStateChanged(int state)
   {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
   }

   @Override
   public void onPageSelected(int position)
   {
      if (pageChangeListener != null)
         pageChangeListener.onTabSelected(position);
      selectTab(position);
   }

   public void populateTabs(Context context)
   {
      // Stops when there is no adapter, no pages, or as many tabs as pages already, so tabs built
      // by setupWithViewPager are kept and selectTab(0) is then not called here. viewPager must be
      // set first, since it is dereferenced without a check.
      if (viewPager.getAdapter() == null
            || viewPager.getAdapter().getCount() <= 0
            || tabs.size() == viewPager.getAdapter().getCount())
         return;

      int count = viewPager.getAdapter().getCount();
      tabs.clear();
      tabContainer.removeAllViews();

      for (int ix = 0; ix < count; ix++)
      {
         LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_routine_tab, this, false);
         TabTrapezeView view = (TabTrapezeView) item.findViewById(R.id.view);
         // Zero width with equal weight 0.1 splits the row evenly: with 3 pages each segment gets
         // a third, and the first two get a 5 px end margin as a gap.
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) tabHeight, 0.1f);
         if (ix != count - 1)
            layoutParams.setMarginEnd(5);

         view.setLayoutParams(layoutParams);
         // The segment was inflated inside item; emptying item detaches it so it can join
         // tabContainer, since a view may have only one parent.
         item.removeAllViews();
         view.setFillColor(inactiveColor);

         tabs.add(view);
         tabContainer.addView(view);
      }

      tabContainer.invalidate();
      selectTab(0);
   }

   public void selectTab(int tabIndex)
   {
      // Out-of-range indexes and reselecting the current segment are ignored, so deactivate and
      // activate run only on a real change.
      if (tabIndex < 0 || tabIndex >= tabs.size())
         return;

      TabTrapezeView tab = tabs.get(tabIndex);
      if (selectedTab != null && selectedTab.equals(tab))
      {
         return;
      }

      deactivateTab(selectedTab);
      selectedTab = tab;
      activateTab(selectedTab);
   }

   public void setTabCount(Context context, int tabCount)
   {
      // Rebuilds unconditionally, unlike populateTabs, and selects nothing; a count of 0 or less
      // leaves the row empty.
      tabs.clear();
      tabContainer.removeAllViews();

      if (tabCount <= 0)
         return;

      for (int ix = 0; ix < tabCount; ix++)
      {
         LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_routine_tab, this, false);
         TabTrapezeView view = (TabTrapezeView) item.findViewById(R.id.view);
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) tabHeight, 0.1f);
         if (ix != tabCount - 1)
            layoutParams.setMarginEnd(5);
         view.setLayoutParams(layoutParams);
         item.removeAllViews();
         view.setFillColor(inactiveColor);

         tabs.add(view);
         tabContainer.addView(view);
      }

      tabContainer.invalidate();
   }

   public int getSelectedIndex()
   {
      if (selectedTab == null)
         return -1;

      return tabs.indexOf(selectedTab);
   }

   public void setCurrentTab(int index, boolean smooth)
   {
      if (viewPager == null || viewPager.getAdapter() == null || index >= viewPager.getAdapter().getCount())
         return;

      if (tabs.get(index).equals(selectedTab))
         return;

      // Selecting first means that when the pager reports this page through onPageSelected,
      // selectTab finds it already active, while the listener is still notified there.
      selectTab(index);
      viewPager.setCurrentItem(index, smooth);
   }

   public void setupWithViewPager(Context context, ViewPager viewPager)
   {
      androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
      this.viewPager = viewPager;
      if (adapter != null)
         setTabCount(context, adapter.getCount());
      // Removing before adding keeps a single registration when this method runs more than once
      // for the same pager.
      this.viewPager.removeOnPageChangeListener(this);
      this.viewPager.addOnPageChangeListener(this);
   }

   public void resetTabColor(int tabIndex)
   {
      if (tabIndex < 0 || tabIndex >= tabs.size())
         return;

      tabs.get(tabIndex).setFillColor(inactiveColor);
   }

   public void highlightTab(int tabIndex)
   {
      if (tabIndex < 0 || tabIndex >= tabs.size())
         return;

      tabs.get(tabIndex).setFillColor(activeColor);
   }

   public void setOnPageChangeListener(OnTabPageChangeListener pageChangeListener){
      this.pageChangeListener = pageChangeListener;
   }

   /**
    * Affects segments built afterwards and later resetTabColor calls; fills already applied to
    * existing segments stay as they are.
    */
   public void setSwitchOffColor(int color)
   {
      this.inactiveColor = color;
   }

   public void setSwitchOnColor(int color)
   {
      this.activeColor = color;
   }

   public interface OnTabPageChangeListener{
      void onTabSelected(int tabPosition);
   }
}
