/*
 * Binds a password update screen's three password inputs, submit button, toolbar, scroll view,
 * frame layout and loading view to its view model. The view model's loading, wafError and
 * submitEnabled LiveData are registered in slots 0 to 2. A value change in one of them, a new view
 * model or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings takes
 * and clears the bits under the object lock and re-reads only the values whose masks overlap them.
 * It then applies those values through View.setVisibility and the BindingAdapters helpers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class PasswordUpdateBindingImpl extends PasswordUpdateBinding {

    /**
     * Nine layout ids map to slots 6 to 14 of the 15-slot array passed to mapBindings. These
     * include the three password inputs in slots 8, 12 and 14 that are handed to the base class.
     */
    public static final SparseIntArray viewIds;

    @NonNull
    public final FrameLayout mboundView3;
    @NonNull
    public final NestedScrollView mboundView1;
    @NonNull
    public final CommonLoadingView mboundView4;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x10.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 6);
        viewIds.put(R.id.current_password_title, 7);
        viewIds.put(R.id.input_current_password, 8);
        viewIds.put(R.id.current_password_validate, 9);
        viewIds.put(R.id.divider, 10);
        viewIds.put(R.id.new_password_title, 11);
        viewIds.put(R.id.input_new_password, 12);
        viewIds.put(R.id.new_password_confirm_title, 13);
        viewIds.put(R.id.input_new_password_confirm, 14);
    }

    public PasswordUpdateBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIds));
    }

    private PasswordUpdateBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slot order fixes which view each base field gets: current password 8, new password 12,
        // confirmation 14, submit button 2, toolbar 6.
        super(bindingComponent, root
            , (CommonInputText) bindings[8]
            , (CommonInputText) bindings[12]
            , (CommonInputText) bindings[14]
            , (CommonButtonView) bindings[2]
            , (CommonToolbar) bindings[6]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView1 = (NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 5 may be null, so the included root layout is bound only when that view exists.
        if (bindings[5] != null) {
            RootBinding.bind((View) bindings[5]);
        }
        this.mboundView4 = (CommonLoadingView) bindings[4];
        this.mboundView4.setTag(null);
        this.submitButton.setTag(null);
        // Lets the binding be retrieved from the root view through the R.id.dataBinding tag.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR'd: 0x10 alone satisfies every mask in executeBindings,
                // so the next pass rebinds all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. An unknown
        // slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelWafError((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSubmitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Field id 0 signals a new LiveData value; returning true tells the framework a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWafError(LiveData<Boolean> ViewModelWafError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEnabled(androidx.lifecycle.MutableLiveData ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable BrireVikPasswordUpdateViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of every mask in executeBindings, so a new view model causes all three
            // LiveData to be re-fetched and re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Announces that variable 1 changed, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps any change that lands during this pass
            // for a later pass instead of dropping it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.Boolean viewModelWafErrorGetValue1 = null;
        java.lang.Boolean viewModelSubmitEnabledGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValueViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWafError = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue = false;
        int viewModelWafErrorGetValueViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
        BrireVikPasswordUpdateViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;

        // Each mask below is one LiveData bit plus 0x8 and 0x10; for example, 0x19 = 0x1 | 0x8 |
        // 0x10. Example: a submitEnabled change alone gives 0x4, which matches only 0x1c here, so
        // only the submit button is updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering on every matching pass moves the slot-0 observer to the current
                    // view model's LiveData. A null view model registers null, and safeUnbox then
                    // yields false.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.wafError
                        viewModelWafError = viewModel.getWafError();
                    }
                    updateLiveDataRegistration(1, viewModelWafError);


                    if (viewModelWafError != null) {
                        // read viewModel.wafError.getValue()
                        viewModelWafErrorGetValue1 = viewModelWafError.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.wafError.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWafErrorGetValue1);
                // The branch bits are set in the local dirtyFlags only and never reach
                // mDirtyFlags.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.wafError.getValue() ? View.GONE : View.VISIBLE
                    viewModelWafErrorGetValueViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read viewModel.wafError.getValue() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValueViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.getValue()
                        viewModelSubmitEnabledGetValue = viewModelSubmitEnabled.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.submitEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledGetValue);
            }
        }

        // Each apply block uses the same mask as its read block, so defaults left in the locals
        // when a read was skipped are never pushed to a view.
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setLoading(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A WAF error hides the scroll view and shows the frame layout. False or a null value
            // shows the scroll view and hides the frame.
            this.mboundView1.setVisibility(viewModelWafErrorGetValueViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null submitEnabled value unboxes to false, so setButtonEnabled receives false
            // until the view model holds true.
            BindingAdapters.setButtonEnabled(this.submitButton, androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.wafError
        flag 2 (0x4L): viewModel.submitEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flags 5-8 (0x20L-0x100L): branches of viewModel.wafError.getValue()
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1, the view model, is accepted; other ids return false.
        if (1 == variableId) { setViewModel((BrireVikPasswordUpdateViewModel) variable); return true; }
        return false;
    }
}
