/*
 * Abstract data-binding base that accepts nine metric views but stores none of them; the
 * constructor forwards only the component, root and int argument to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class MetricsBaseBinding extends ViewDataBinding {

    protected MetricsBaseBinding(Object component, View root, int i, LorlaLiaTextView kcalLabel,
            LorlaLiaTextView kcalUom, ImageView borgIcon, LorlaLiaTextView borgLabel,
            LorlaLiaTextView borgUom, ImageView stepsIcon, LorlaLiaTextView stepsLabel,
            LorlaLiaTextView stepsUom, ImageView wattsIcon) {
        super(component, root, i);
    }
}
