/*
 * Abstract data-binding base for the common dialog layout. It exposes the container, two buttons,
 * the icon and two texts as public fields, and holds a Params object and a click listener that
 * subclasses receive through the abstract setters. Callers get an instance through inflate, which
 * inflates R.layout.fragment_dialog_common and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.fragment.CommonDialogFragment;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class BaseDialogBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final LorlaLiaButton positiveButton;

    public final LorlaLiaButton negativeButton;

    public final ImageView icon;

    public final LorlaLiaTextView titleText;

    public final LorlaLiaTextView messageText;

    /**
     * Holds what setParams receives; it is protected so subclasses can read it when binding.
     */
    protected CommonDialogFragment.Params params;

    protected View.OnClickListener clickListener;

    /**
     * Arguments are positional: positiveBtnParam comes before negativeBtnParam, and both share a
     * type, so swapping them still compiles and binds the wrong buttons.
     */
    protected BaseDialogBinding(final Object bindingComponent, final View root, final int mLocalFieldId, final FrameLayout containerParam, final LorlaLiaButton positiveBtnParam, final LorlaLiaButton negativeBtnParam, final ImageView iconImgParam, final LorlaLiaTextView titleParam, final LorlaLiaTextView messageParam) {
        super(bindingComponent, root, mLocalFieldId);

        container = containerParam;
        positiveButton = positiveBtnParam;
        negativeButton = negativeBtnParam;
        icon = iconImgParam;
        titleText = titleParam;
        messageText = messageParam;
    }

    @Deprecated
    public static BaseDialogBinding inflate(final LayoutInflater inflater, 
                                            final ViewGroup root, 
                                            final boolean attachToRoot, 
                                            final Object bindingComponent) {
        // The given component is handed to the inflation so the layout is bound through it.
        return (BaseDialogBinding) inflateInternal(inflater, R.layout.fragment_dialog_common, root, attachToRoot, bindingComponent);
    }

    public static BaseDialogBinding inflate(final LayoutInflater inflater, 
                                            final ViewGroup root, 
                                            final boolean attachToRoot) {
        // Delegates with the default component, as the other inflate overloads in this package do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setParams(final CommonDialogFragment.Params params);

    public abstract void setClickListener(final View.OnClickListener clickListener);
}
