/*
 * Concrete binding for the license screen that maps the view tree into a WebView, a toolbar and a
 * loading view, and keeps the loading view in step with the view model's loading LiveData. Setting
 * the view model or a change in that LiveData sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and passes the current loading
 * value to BindingAdapters.setLoading. Bit 0x1 means the LiveData changed, 0x2 means a new view
 * model, and 0x4 means a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class LicenseFragmentBinding extends WebViewToolbarBinding {
    /**
     * Maps view ids to slot indexes in the array that mapBindings returns; the constructor casts
     * slot 3 to the WebView and slot 2 to the toolbar.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending; invalidateAll in the
     * constructor then replaces this with 0x4.
     */
    public long dirtyFlags = -1L;
    public final CommonLoadingView loadingView;

    static {
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.licenseView, 3);
    }

    public LicenseFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are requested, matching indexes 0 to 3 read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private LicenseFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (WebView) bindings[3], (CommonToolbar) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingView = (CommonLoadingView) bindings[1];
        this.loadingView.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil find it again from the
        // root view; invalidateAll then schedules the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseViewModel viewModel = this.viewModel;
        LiveData<Boolean> loading = null;
        boolean loadingGet = false;

        // Mask 0x7 covers all three bits, so any kind of change re-reads loading; safeUnbox turns
        // a missing view model, LiveData or value into false.
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read viewModel.loading
                loading = viewModel.getLoading();
            }
            // Registering slot 0 on the current LiveData means its later changes reach
            // onFieldChange; registering null clears any earlier observer in that slot.
            updateLiveDataRegistration(0, loading);

            // read ViewDataBinding.safeUnbox(viewModel.loading.getValue())
            loadingGet = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
        }

        if ((dirtyFlags & 0x7L) != 0L) {
            BindingAdapters.setLoading(this.loadingView, loadingGet);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, the loading LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // LiveData changes arrive with field id 0; other ids are ignored, and returning false
        // means no rebind is triggered.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(BaseViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Property id 1 is the viewModel variable, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((BaseViewModel) variable); return true; }
        return false;
    }
}
