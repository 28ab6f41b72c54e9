/*
 * Abstract binding for the personal record header list item, holding a single label variable that
 * subclasses push to the view through setLabel. The inflate methods create the binding from layout
 * listitem_personal_record_by_kind_header, using the default component unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public abstract class PersonalRecordHeaderBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter and read during the subclass's binding pass.
     */
    protected String label;

    protected PersonalRecordHeaderBinding(Object component, View root, int i) {
        super(component, root, i);
    }

    public abstract void setLabel(String label);

    public static PersonalRecordHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalRecordHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_personal_record_by_kind_header, root, attachToRoot, component);
    }
}
