/*
 * Binds a screen made of a toolbar, a web view and a loading overlay, so that the overlay follows
 * the view model's loading LiveData. The constructor locates the views with mapBindings, registers
 * this binding on its root view and calls invalidateAll. After that, setViewModel or a LiveData
 * change sets a bit in mDirtyFlags and requests a rebind. executeBindings reads and clears those
 * bits, moves the observer to the current LiveData and passes its Boolean to the overlay. Bit 1
 * marks a loading change, bit 2 a new view model and bit 4 a full refresh.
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
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class AlnovanUserSegmentsBinding extends AlnovanSegmentsBinding {

    /**
     * Maps the toolbar and web view ids to slots 2 and 3 of the bindings array. Slots 0 and 1, the
     * root and the overlay, are not listed, so they are found through their layout tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public final CommonLoadingView mboundView2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.web_view, 3);
    }

    public AlnovanUserSegmentsBinding(DataBindingComponent bindingComponent, View view) {
        // The count 4 sizes the bindings array to hold slots 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private AlnovanUserSegmentsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (WebView) bindings[3]);
        // The toolbar view is only type-checked here.
        CommonToolbar toolbar = (CommonToolbar) bindings[2];
        // This all-ones value does not last: invalidateAll at the end of the constructor replaces
        // it with only the full-refresh bit.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        CommonLoadingView commonLoadingView = (CommonLoadingView) bindings[1];
        this.mboundView2 = commonLoadingView;
        commonLoadingView.setTag(null);
        // Lets the binding be looked up later from its root view, as DataBindingUtil.getBinding
        // does.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange when the LiveData observed under local id 0 changes. Only
     * field id 0 sets bit 1; any other id is reported as unhandled.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        boolean loading;
        // Snapshots and clears the flags in one locked step, so a bit set while the views are
        // being updated is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BaseViewModel baseViewModel = this.mViewModel;
        // Mask 7 covers all three bits. For example, setViewModel leaves 2, and 2 & 7 is nonzero,
        // so the observer moves to the new model's LiveData.
        if ((dirtyFlags & 7) != 0) {
            LiveData liveData;
            Boolean loadingValue;
            if (baseViewModel != null) {
                liveData = baseViewModel.getLoading();
            } else {
                liveData = null;
            }
            // Moves the local id 0 observer onto this LiveData, or drops it when the view model is
            // null; later changes then arrive through onFieldChange.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                loadingValue = (Boolean) liveData.getValue();
            } else {
                loadingValue = null;
            }
            // A null view model or an unset LiveData value unboxes to false, so setLoading
            // receives false instead of the unboxing failing.
            loading = ViewDataBinding.safeUnbox(loadingValue);
        } else {
            loading = false;
        }
        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.setLoading(this.mboundView2, loading);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so the queued pass re-reads everything.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local id 0 is ever registered, and it is used for the loading LiveData.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelLoading((LiveData) obj, fieldId);
    }

    @Override // app.databinding.AlnovanSegmentsBinding
    public final void setViewModel(AlnovanUserSegmentsViewModel alnovanUserSegmentsViewModel) {
        // The model is stored before the bit is set, so the pass queued below reads the new model.
        this.mViewModel = alnovanUserSegmentsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Id 1 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((AlnovanUserSegmentsViewModel) variable); return true; }
        return false;
    }
}
