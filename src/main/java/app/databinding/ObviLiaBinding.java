/*
 * Drives a form with card number, PIN and phone fields from its view model through three Boolean
 * LiveData: loading feeds the loading view, wafError swaps the scroll view for the content frame,
 * and canMerge enables the merge button. Each LiveData has its own dirty bit and local field id
 * (loading 0x1/0, wafError 0x2/1, canMerge 0x4/2), while a new view model (0x8) or invalidateAll
 * (0x10) dirties all three. executeBindings takes the bits under the lock and re-reads and updates
 * only the groups whose mask they hit, so one LiveData firing leaves the other views untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;

public final class ObviLiaBinding extends ObviLiaBindingBase  {

    /**
     * Six views are found by id and placed in slots 7 to 12; slots 0 to 6 are filled from the
     * views' binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.toolbar, 7);
        sViewIdMap.put(R.id.card_number, 8);
        sViewIdMap.put(R.id.pin_number, 9);
        sViewIdMap.put(R.id.phone_number_text, 10);
        sViewIdMap.put(R.id.term_check_view, 11);
        sViewIdMap.put(R.id.term_of_use_text, 12);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView loadingView;

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x10.
     */
    public long mDirtyFlags = -1L;
    public ObviLiaBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, one for each view the layout exposes by tag or by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewIdMap));
    }
    private ObviLiaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (jp.co.dradano.app.brarilix.android.ui.view.CommonInputText) bindings[8]
            , (jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (jp.co.dradano.app.brarilix.android.ui.view.CommonInputText) bindings[9]
            , (jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton) bindings[11]
            , (jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar) bindings[7]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[2]).setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[4];
        this.contentFrame.setTag(null);
        // Slot 6 may be empty, so RootBinding.bind runs only when mapBindings actually found that
        // view.
        if (bindings[6] != null) {
            RootBinding.bind((View) bindings[6]);
        }
        this.mergeButton.setTag(null);
        this.loadingView = (jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView) bindings[5];
        this.loadingView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first pass runs with only 0x10 set, which every group mask contains, so all three
        // view groups get their initial state.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Snapshot and clear under the lock; bits set by a LiveData callback after this point
        // survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingValue = null;
        boolean viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse = false;
        java.lang.Boolean viewModelWafErrorValue = null;
        boolean viewModelWafErrorAndroidXLifecycleLiveDataBooleanTrue = false;
        int viewModelIsWafErrorViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanMerge = null;
        java.lang.Boolean viewModelCanMergeValue = null;
        boolean canMerge = false;
        int viewModelIsWafErrorViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWafError = null;
        jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;

        // 0x1f is the union of the five source bits; when none of them is set, nothing is read or
        // updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is loading (0x1), view model (0x8) and invalidateAll (0x10), so a wafError or
            // canMerge change alone skips this read. For example, flags 0x4 give 0x4 & 0x19 = 0,
            // and the loading view keeps its state.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.loading
                    viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                // Keeps local field 0 observing the current view model's loading LiveData,
                // replacing any earlier one.
                updateLiveDataRegistration(0, viewModelLoading);


                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading != null ? viewModelLoading.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse = ViewDataBinding.safeUnbox(viewModelLoadingValue);
            }
            // 0x1a is wafError (0x2), view model (0x8) and invalidateAll (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.wafError
                    viewModelWafError = viewModel != null ? viewModel.getWafError() : null;
                updateLiveDataRegistration(1, viewModelWafError);


                    // read viewModel.wafError.getValue()
                    viewModelWafErrorValue = viewModelWafError != null ? viewModelWafError.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.wafError.getValue())
                    viewModelWafErrorAndroidXLifecycleLiveDataBooleanTrue = ViewDataBinding.safeUnbox(viewModelWafErrorValue);
                // These branch bits, 0x20 to 0x100, all lie above 0x1f, so they never change which
                // of the masks below match.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelWafErrorAndroidXLifecycleLiveDataBooleanTrue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // The two visibilities are always opposite. A true wafError shows the content
                // frame and hides the scroll view; false, null or a missing view model does the
                // reverse.
                if(viewModelWafErrorAndroidXLifecycleLiveDataBooleanTrue) {
                        viewModelIsWafErrorViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    viewModelIsWafErrorViewGONEViewVISIBLE = android.view.View.GONE;
                }
                else {
                        viewModelIsWafErrorViewVISIBLEViewGONE = android.view.View.GONE;
                    viewModelIsWafErrorViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
            }
            // 0x1c is canMerge (0x4), view model (0x8) and invalidateAll (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.canMerge
                    viewModelCanMerge = viewModel != null ? viewModel.getCanMerge() : null;
                // Local field 2 follows canMerge, and safeUnbox below turns a null value into
                // false.
                updateLiveDataRegistration(2, viewModelCanMerge);


                    // read viewModel.canMerge.getValue()
                    viewModelCanMergeValue = viewModelCanMerge != null ? viewModelCanMerge.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canMerge.getValue())
                    canMerge = ViewDataBinding.safeUnbox(viewModelCanMergeValue);
            }
        }
        // For example, when wafError becomes true, onFieldChange sets 0x2. Here 0x2 & 0x1a is
        // nonzero while 0x2 & 0x19 and 0x2 & 0x1c are zero, so only the scroll view and the
        // content frame change.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.scrollView.setVisibility(viewModelIsWafErrorViewGONEViewVISIBLE);
            this.contentFrame.setVisibility(viewModelIsWafErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The unboxed loading value goes straight to the adapter, so a null view model counts
            // as not loading.
            BindingAdapters.setLoading(this.loadingView, viewModelLoadingAndroidXLifecycleLiveDataBooleanFalse);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The button receives false whenever the LiveData or its value is null, just as it
            // does for an explicit false.
            BindingAdapters.setButtonEnabled(this.mergeButton, canMerge);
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
            // 0x10 alone selects every group, because it is part of all three masks.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the ids passed to updateLiveDataRegistration: 0 is loading, 1 is
        // wafError, 2 is canMerge.
        switch (localFieldId) {
            case 0 :
                return setViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return setViewModelWafError((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return setViewModelCanMerge((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean setViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Field id 0 marks a whole-value change of the LiveData; returning true lets the library
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean setViewModelWafError(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelWafError, int fieldId) {
        // Sets only the wafError bit, so the next pass re-reads just that group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean setViewModelCanMerge(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanMerge, int fieldId) {
        // Sets only the canMerge bit, so the resulting pass does not touch the loading or wafError
        // views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in every group mask, so a new view model refreshes all three groups and moves
            // all three LiveData registrations.
            mDirtyFlags |= 0x8L;
        }
        // Variable id 16 is the one setVariable matches for this layout.
        notifyPropertyChanged(16);
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.wafError
        flag 2 (0x4L): viewModel.canMerge
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.wafError.getValue() is false
        flag 6 (0x40L): viewModel.wafError.getValue() is true
        flag 7 (0x80L): viewModel.wafError.getValue() is false
        flag 8 (0x100L): viewModel.wafError.getValue() is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 16 is accepted; other ids return false, and a value of another type throws
        // ClassCastException.
        if (16 == variableId) { setViewModel((jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaViewModel) variable); return true; }
        return false;
    }
}
