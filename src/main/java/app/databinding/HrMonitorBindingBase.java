/*
 * Holds the heart-rate monitor screen's list, empty-state container and toolbar as public final
 * fields, plus a bindable Boolean for the expanded state whose setter subclasses must provide. The
 * app bar and coordinator layout passed to the constructor are accepted but not kept, so only the
 * three stored views are reachable through this class.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class HrMonitorBindingBase extends ViewDataBinding {

    // View fields
    public final RecyclerView recyclerView;
    public final RelativeLayout emptyContainer;
    public final Toolbar toolbar;
    // variables
    @Bindable
    protected Boolean expanded;

    protected HrMonitorBindingBase(Object _bindingComponent, View _root, int _localFieldCount
          , AppBarLayout appBar
        , CoordinatorLayout coordinator
          , RecyclerView recyclerView
          , RelativeLayout emptyContainer
          , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.toolbar = toolbar;
    }

    public abstract void setExpanded(Boolean expanded);
}
