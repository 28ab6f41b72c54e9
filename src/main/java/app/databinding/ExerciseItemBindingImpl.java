package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Binds the exercise row and routes a click on its RelativeLayout root to the view model's
 * onAddExerciseClick. The constructor maps five views and creates one ClickDispatcher with id 1
 * that calls back into onClick. invalidateAll sets flag 0x2, so the first executeBindings attaches
 * that listener to the root. Setting the view model sets only flag 0x1, which does not reattach
 * the listener. Instead, onClick reads mViewModel at click time, so a later model change still
 * takes effect.
 */
public class ExerciseItemBindingImpl extends ExerciseItemBinding implements callback.ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        includedLayouts = null;
        // Slot 0 is the root, so the four ids take slots 1 to 4.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.imageViewTickDoneContainer, 1);
        viewIdsMap.put(R.id.imageViewTickDone, 2);
        viewIdsMap.put(R.id.txtViewExTitle, 3);
        viewIdsMap.put(R.id.right_icon, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener tickClickListener;

    public ExerciseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsMap));
    }
    private ExerciseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        tickClickListener = new callback.ClickDispatcher(this, 1);
        // The listener is created first so that it already exists when the pass requested here
        // attaches it.
        invalidateAll();
    }
    @Override
    public void setViewModel(@Nullable workout.ui.ExerciseActionListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model. executeBindings tests only 0x2, so this bit by itself
            // changes no view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setter that runs after the copy sets its
        // bit again, and that bit is handled by the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bit 0x2 is set only by invalidateAll and by the initial all-ones value. The listener is
        // therefore attached on the first pass and after each full invalidation, not on view model
        // changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(tickClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        workout.ui.ExerciseActionListener viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // When no view model has been set, a click does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.onAddExerciseClick();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
