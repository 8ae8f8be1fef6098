/*
 * Binds a loading indicator view to the loading LiveData of a BaseViewModel, in a layout that also
 * holds a toolbar and a WebView. setViewModel and the LiveData observer set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock, re-reads and
 * re-registers viewModel.loading, and passes the resulting Boolean to BindingAdapters.setLoading.
 * Every bit leads to the same single write, so the three bits only decide whether a pass does
 * anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class ToolbarWebBaseBindingImpl extends ToolbarWebBaseBinding {

    /**
     * toolbar and web_view land in slots 2 and 3; slot 1 is the tagged loading view and slot 0 is
     * the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.toolbar, 2);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.web_view, 3);
    }
    @androidx.annotation.NonNull
    public final CommonLoadingView mboundView1;

    public ToolbarWebBaseBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ToolbarWebBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CommonToolbar) bindings[2], (WebView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Kept as a field because executeBindings writes to it; like the root's, its binding tag
        // is cleared after capture.
        this.mboundView1 = (CommonLoadingView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(jp.co.dradano.app.brarilix.android.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2, the full rebind, replacing the all-ones initial value; mask 0x7
                // still matches, so the next pass re-reads loading.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(@androidx.annotation.Nullable BaseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks a new model so the next pass moves the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // LiveData changes arrive with fieldId 0; slot 0 is the registration made in
            // executeBindings.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelLoading = null;
        boolean viewModelLoadingBoolean = false;
        BaseViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any change re-reads loading. Example: with a null model,
        // viewModelLoading stays null, the earlier registration is dropped and setLoading receives
        // false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);


                // A null LiveData value also unboxes to false.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setLoading(this.mboundView1, viewModelLoadingBoolean);
        }
    }
    // bit 0: viewModel.loading, bit 1: viewModel, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
