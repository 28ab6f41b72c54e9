/*
 * Abstract data-binding base for a header layout that exposes an avatar image, an actions row,
 * title and subtitle texts and a toolbar as public final fields. A concrete subclass looks up the
 * views and passes them to the constructor, after which callers reach the views directly through
 * these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ExerciseHeaderBinding extends ViewDataBinding {
    public final PorterShapeImageView avatarImage;

    public final LinearLayout actionsLayout;

    public final LorlaLiaTextView titleText;

    public final Toolbar toolbar;

    public final LorlaLiaTextView subtitleText;

    /**
     * Runs once per binding. The base constructor receives the component, the root view and the
     * local field count, and the listed views are then copied into the public fields, so any
     * subclass must pass them in this parameter order.
     */
    protected ExerciseHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            LorlaLiaButton btnFavorite, ImageView infoIcon, ImageView buttonDelete,
            PorterShapeImageView avatarImage, RelativeLayout contianerView,
            LorlaLiaTextView titleText, LinearLayout actionsLayout, Toolbar toolbar,
            LorlaLiaTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }
}
