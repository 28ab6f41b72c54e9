/*
 * Base holder for a challenge list row: it keeps the four row views passed in by a subclass as
 * public final fields. It also declares two bindable variables, a RecordEntry and a Boolean named
 * clickHandler, and a plain click listener field. It holds no binding logic itself, so subclasses
 * look up the views, call this constructor with them and do all the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ChallengeItemBindingBase extends ViewDataBinding {

    // View fields
    public final ImageView icon;
    public final LorlaLiaTextView title;
    public final ImageView secondIcon;
    public final LorlaLiaTextView subtitle;
    // variables
    @Bindable
    protected RecordEntry challengeItem;
    @Bindable
    protected Boolean clickHandler;
    protected View.OnClickListener clickListener;

    protected ChallengeItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
          , ImageView icon
          , LorlaLiaTextView title
          , ImageView secondIcon
          , LorlaLiaTextView subtitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.secondIcon = secondIcon;
        this.subtitle = subtitle;
    }
}
