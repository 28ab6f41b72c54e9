package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms

import com.google.android.material.appbar.AppBarLayout

// Keeps the collapsed app bar from being dragged open
class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
    /**
     * Always false, so touches on the app bar itself never expand or collapse it.
     */
    public override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
