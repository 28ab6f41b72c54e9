/*
 * Base for a training program summary view: it stores the title, icon, subtitle, detail, value and
 * action button as public final fields. It also declares a bindable UserTrainingProgram and a
 * plain click listener field for subclasses to bind. The header and footer layouts and the three
 * small icons passed to the constructor are accepted but not kept, so they are not reachable
 * through this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgram;

public abstract class ProgramSummaryBindingBase extends ViewDataBinding {

    // View fields
    public final LorlaLiaTextView title;
    public final ImageView icon;
    public final LorlaLiaTextView subtitle;
    public final LorlaLiaTextView detail;
    public final LorlaLiaTextView value;
    public final LorlaLiaButton actionButton;
    // variables
    @Bindable
    protected UserTrainingProgram programSummary;
    protected View.OnClickListener clickListener;

    protected ProgramSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
          , LorlaLiaTextView title
        , LinearLayout headerLayout
        , LinearLayout footerLayout
          , ImageView icon
          , LorlaLiaTextView subtitle
        , ImageView subtitleIcon
          , LorlaLiaTextView detail
        , ImageView detailIcon
          , LorlaLiaTextView value
        , ImageView valueIcon
          , LorlaLiaButton actionButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.detail = detail;
        this.value = value;
        this.actionButton = actionButton;
    }
}
