/*
 * Abstract data-binding base that exposes nine views of a video screen as public final fields: app
 * bar, collapsing toolbar, coordinator, three RecyclerViews, a video player, a subtitle text and a
 * toolbar. A subclass maps the layout and hands the views to the constructor, which stores each
 * one in its field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class VideoRoutinesBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinator;

    public final RecyclerView exercisesList;

    public final RecyclerView routinesList;

    public final PlayerView videoPlayer;

    public final RecyclerView guideList;

    public final LorlaLiaTextView subtitleText;

    public final Toolbar toolbar;

    /**
     * Three parameters share the RecyclerView type, so the compiler cannot catch a swapped list;
     * the subclass must pass them in exactly this order.
     */
    protected VideoRoutinesBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator, RecyclerView exercisesList, RecyclerView routinesList,
            PlayerView videoPlayer, RecyclerView guideList, LorlaLiaTextView subtitleText,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.exercisesList = exercisesList;
        this.routinesList = routinesList;
        this.videoPlayer = videoPlayer;
        this.guideList = guideList;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
}
