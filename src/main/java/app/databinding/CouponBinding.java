/*
 * Binds a coupon screen's loading state to its views. While the view model's loading LiveData
 * holds true, the web view is GONE and the loading view is told it is loading; when the value is
 * false or unavailable, the web view is VISIBLE. setViewModel, invalidateAll and LiveData
 * callbacks through onFieldChange set dirty bits and request a rebind, and executeBindings takes
 * those bits and updates both views together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class CouponBinding extends CouponBindingBase  {

    /**
     * The toolbar is found by id and placed in slot 3; the root (slot 0), the web view (slot 1)
     * and the loading view (slot 2) come from their binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    public final jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView loadingView;

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x4.
     */
    public long mDirtyFlags = -1L;
    public CouponBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }
    private CouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.webkit.WebView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The loading view is resolved here rather than in the base class, and its tag is cleared
        // along with the others once every slot has been read.
        this.loadingView = (jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView) bindings[2];
        this.loadingView.setTag(null);
        this.webView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass, so the web view visibility and the loading view are set before
        // any view model arrives.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Reading and zeroing inside one lock means a LiveData change during the view updates sets
        // new bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every read below uses the same instance
        // even if setViewModel runs meanwhile.
        jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelLoadingValue = null;
        boolean viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        int viewModelLoadingViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.loading
                    viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                // Moves the local field 0 observation to the current view model's loading
                // LiveData; a null view model leaves nothing observed.
                updateLiveDataRegistration(0, viewModelLoading);


                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading != null ? viewModelLoading.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse = ViewDataBinding.safeUnbox(viewModelLoadingValue);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // The visibility is the inverse of the loading flag: true gives GONE, while false,
                // including a null value that safeUnbox turns into false, gives VISIBLE.
                if(viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse) {
                    viewModelLoadingViewGONEViewVISIBLE = android.view.View.GONE;
                }
                else {
                    viewModelLoadingViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both updates run whenever any bit in 0x7 is set, so the loading view and the web
            // view always switch together.
            BindingAdapters.setLoading(this.loadingView, viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse);
            this.webView.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough, because every update in executeBindings is guarded by the 0x7
            // mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading LiveData, is ever registered, so any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return setViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean setViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // A LiveData change is reported with field id 0; setting 0x1 and returning true is what
        // makes the library schedule executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces variable id 1, the id setVariable matches, to any property-change listeners on
        // this binding.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loading.getValue() is false
        flag 4 (0x10L): viewModel.loading.getValue() is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for unknown ids, so a caller setting several variables can tell which ones
        // this layout uses. A value of the wrong type fails with ClassCastException.
        if (1 == variableId) { setViewModel((jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel) variable); return true; }
        return false;
    }
}
