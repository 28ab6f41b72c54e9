/*
 * Abstract base holding a training goal, its target type and three views: a primary text, an icon
 * image and a secondary text. Subclasses assign target and targetType and read both when applying
 * bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2;
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes;

public abstract class TrainingTargetBinding extends ViewDataBinding {
    public final LorlaLiaTextView primaryText;

    public final ImageView iconImage;

    protected UserTrainingTargetTypes targetType;

    protected SpecificGoal2 target;

    public final LorlaLiaTextView secondaryText;

    /**
     * The view stored as iconImage is the fourth view parameter, iconImage1, so callers must place
     * the icon in that position.
     */
    protected TrainingTargetBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconImage, LinearLayout infoView, LorlaLiaTextView primaryText,
            ImageView iconImage1, LorlaLiaTextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.iconImage = iconImage1;
        this.secondaryText = secondaryText;
    }
}
