// Stand-in for androidx.databinding (data-binding runtime): maps a layout id (or a root view's
// "layout/<name>_0" tag) to the generated binding class that binds it.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** Builds the binding for a layout whose root is one view; null when the layout is not known here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Builds the binding for a merge layout whose roots are several views; null when not known here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Turns a "layout/<name>_0" tag back into its layout id; 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** Names a BR property id; mappers without a BR table know none. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** Other mappers (library modules) this one relies on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
