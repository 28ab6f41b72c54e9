/*
 * Turns AppBarLayout offset callbacks into expand and collapse events plus a per-scroll progress
 * hook for subclasses. The scroll range is cached on the first callback. Changed offsets are
 * forwarded with a 0-to-1 progress. onExpanded or onCollapsed fires once per transition, tracked
 * in currentState.
 */
package com.solnotor.lorlalia.support;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarLayoutListener implements AppBarLayout.OnOffsetChangedListener {
    private int totalScrollRange = -1;
    private int lastAbsOffset;

    protected State currentState = null;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absOffset = Math.abs(verticalOffset);
        // -1 marks the range as not yet read; it is captured on the first callback and kept
        // afterwards.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
            lastAbsOffset = absOffset;
        }

        if (absOffset != lastAbsOffset) {
            // Example: with range 200 and offset -50, scrollY is 150 and progress is 0.25.
            onOffsetChanged(totalScrollRange + verticalOffset, totalScrollRange, verticalOffset, (float) absOffset / totalScrollRange);
            lastAbsOffset = absOffset;
        }

        // Offsets strictly between 0 and the range leave currentState unchanged, so no event fires
        // mid-scroll.
        if (absOffset == 0) {
            if (currentState != State.EXPANDED) {
                onExpanded();
            }
            currentState = State.EXPANDED;
        } else if (absOffset >= totalScrollRange) {
            if (currentState != State.COLLAPSED) {
                onCollapsed();
            }
            currentState = State.COLLAPSED;
        }
    }

    protected void onExpanded() {
    }

    protected void onCollapsed() {
    }

    protected void onOffsetChanged(int scrollY, int totalScrollRange, int verticalOffset, float progress) {

    }

    public enum State {
        COLLAPSED,
        EXPANDED
    }
}
