/*
 * Binds a training goal card: an icon image, a formatted abstract text, a name text, and the goal
 * stored as the root frame's tag. The binding pass reads the goal and its target type from the
 * parent's fields, derives an image URL from the goal's picture and the type, and converts the
 * abstract to styled text. It then writes only the views whose mask matches the pending bits: text
 * and tag use mask 0x6 and the image uses 0x7. invalidateAll sets 0x4, which both masks include.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2;
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.support.ViewBindings;

public class TrainingInfoBinding extends TrainingTargetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 are found by id; slots 0 to 3 (the root frame, the icon and the two texts)
        // come from the layout's binding tags.
        sViewsWithIds.put(R.id.info_header, 4);
        sViewsWithIds.put(R.id.imageRight, 5);
    }

    private final FrameLayout infoFrame;

    private long dirtyFlags = -1L;

    public TrainingInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private TrainingInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: slot 3 becomes primaryText, slot 1
        // iconImage and slot 2 secondaryText, so a change to either order must be mirrored here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[4]
                , (LorlaLiaTextView) bindings[3]
                , (ImageView) bindings[1]
                , (LorlaLiaTextView) bindings[2]
        );
        this.primaryText.setTag(null);
        this.iconImage.setTag(null);
        this.secondaryText.setTag(null);
        this.infoFrame = (FrameLayout) bindings[0];
        this.infoFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserTrainingTargetTypes targetType = this.targetType;
        SpecificGoal2 target = this.target;

        java.lang.String targetAbstract = null;
        java.lang.String targetGetPicture = null;
        Spanned targetAbstractJavaLangObjectNullText = null;
        java.lang.String wellnessImageUrl = null;
        java.lang.String targetName = null;

        // A null target leaves the abstract, picture and name null, and those nulls still flow
        // through the formatter and into the views.
        if ((dirtyFlags & 0x6L) != 0) {

                if (target != null) {
                    // read target.getAbstract()
                    targetAbstract = target.getAbstract();
                }
        }
        // The image uses mask 0x7, one bit wider than the text mask, so bit 0x1 alone refreshes
        // only the image while 0x2 or 0x4 refresh everything.
        if ((dirtyFlags & 0x7L) != 0) {

                if (target != null) {
                    // read target.getPicture()
                    targetGetPicture = target.getPicture();
                }
                // Runs even when target is null, passing a null picture with the current target
                // type to the URL helper.
                wellnessImageUrl = ModelFormatter.ImageUrlHelper.getWellnessImageUrl(targetGetPicture, targetType);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The abstract is turned into Spanned text here, so the text view receives styled
                // content rather than the raw String.
                targetAbstractJavaLangObjectNullText = ModelFormatter.ImageUrlHelper.toSpanned(targetAbstract);
                if (target != null) {
                    // read target.getName()
                    targetName = target.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, targetAbstractJavaLangObjectNullText);
            TextViewBindingAdapter.setText(this.secondaryText, targetName);
            // Storing the goal as the frame's plain tag lets code holding the view read the
            // current model back with getTag(); the tag is set again on every matching pass.
            this.infoFrame.setTag(target);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The placeholder drawable is resolved from the icon's own context on every image pass
            // and handed to the loader together with the URL.
            ViewBindings.loadImageOrPlaceholder(this.iconImage, wellnessImageUrl, AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.place_holder_workout));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
