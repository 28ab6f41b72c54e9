/*
 * Abstract data-binding base for a class list item; the constructor hands the component, root view
 * and local field count to ViewDataBinding, and its view parameters fix the positional order
 * subclasses must pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class BaseClassItemBinding extends ViewDataBinding {

    protected BaseClassItemBinding(final Object bindingComponent, final View root, final int mLocalFieldId, final LorlaLiaTextView classNameParam, final LorlaLiaTextView classTimeParam, final ImageView ivMainParam, final CardView rootCardParam, final LorlaLiaTextView tvDayParam, final LorlaLiaTextView tvSectionParam) {
        super(bindingComponent, root, mLocalFieldId);

    }
}
