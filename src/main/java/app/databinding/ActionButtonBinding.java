/*
 * Abstract data-binding base for an action button layout. It exposes the button, an image view and
 * a geometric progress view. It also holds two bound variables, an active flag and a click
 * listener, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.widget.GeometricProgressView;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final LorlaLiaButton actionButton;
    public final ImageView imageView;
    protected Boolean mActive;
    protected View.OnClickListener mClickListener;
    public final GeometricProgressView progressView;

    public abstract void setActive(Boolean bool);

    public abstract void setClickListener(View.OnClickListener onClickListener);

    /**
     * Assigns the three view fields after the base class receives the binding component, root view
     * and local field count.
     */
    protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, LorlaLiaButton actionButton, ImageView imageView, GeometricProgressView progressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.progressView = progressView;
    }
}
