/*
 * Binds the sign-up layout to its view model. signUpEnabled drives the sign-up button, loading
 * drives the loading overlay, and wafError switches between the scroll content and the frame shown
 * in its place. Each source owns one bit in mDirtyFlags (0x1, 0x2, 0x4); replacing the view model
 * sets 0x8, and invalidateAll sets 0x10. LiveData callbacks arrive through onFieldChange by
 * observer slot. executeBindings takes the bits, recomputes only the groups whose mask overlaps
 * them, re-registers those observers, and then applies the matching view updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class SignUpFormBinding extends SignUpBinding {

    /**
     * Ids for views reached only by id, in slots 6 and 8 to 20; slot 7 is absent here and is
     * checked for null before use.
     */
    public static final SparseIntArray viewIds;

    /**
     * -1 until the constructor's invalidateAll replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView4;
    @NonNull
    public final NestedScrollView mboundView1;
    @NonNull
    public final CommonLoadingView mboundView5;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title_maker, 6);
        viewIds.put(R.id.toolbar, 8);
        viewIds.put(jp.co.dradano.app.brarilix.android.R.id.title, 9);
        viewIds.put(R.id.description_register_mail_address, 10);
        viewIds.put(R.id.message_signup_suspension, 11);
        viewIds.put(R.id.mail_address_title, 12);
        viewIds.put(R.id.input_mail_address, 13);
        viewIds.put(R.id.divider, 14);
        viewIds.put(R.id.permission_caution_register_mail_address, 15);
        viewIds.put(R.id.domain_area, 16);
        viewIds.put(R.id.domain, 17);
        viewIds.put(R.id.domain_value, 18);
        viewIds.put(R.id.domain_divider, 19);
        viewIds.put(R.id.domain_copy, 20);
    }

    public SignUpFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 21 slots: tagged views in 0 to 5 and 7, id-only views from viewIds in the rest.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIds));
    }

    private SignUpFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Slot 20 becomes titleText, 13 the mail input, 3 the button, 2 the button bar and 8 the
        // toolbar, in the parent's parameter order.
        super(bindingComponent, root
            , (TextView) bindings[20]
            , (CommonInputText) bindings[13]
            , (CommonButtonView) bindings[3]
            , (LinearLayoutCompat) bindings[2]
            , (CommonToolbar) bindings[8]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView1 = (NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        // Binds the view in slot 7 only when one was found, so bind never receives null.
        if (bindings[7] != null) {
            RootBinding.bind((View) bindings[7]);
        }
        this.mboundView5 = (CommonLoadingView) bindings[5];
        this.mboundView5.setTag(null);
        this.signUpButton.setTag(null);
        this.buttonBar.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // The first pass, driven by 0x10, applies all three groups.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes every mask in executeBindings (0x1f, 0x19, 0x1a, 0x1c), so one
                // pass refreshes all three groups.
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
        // Slots follow the updateLiveDataRegistration calls: 0 is signUpEnabled, 1 is loading and
        // 2 is wafError.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSignUpEnabled((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelWafError((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSignUpEnabled(LiveData<Boolean> ViewModelSignUpEnabled, int fieldId) {
        // A value change with fieldId 0 marks only the signUpEnabled group with bit 0x1; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Same rule for loading, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWafError(LiveData<Boolean> ViewModelWafError, int fieldId) {
        // Same rule for wafError, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable BrireVikSignUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three group masks, so a new view model re-reads every LiveData and
            // moves each observer onto it.
            mDirtyFlags |= 0x8L;
        }
        // Variable id 1, the same id that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change that arrives mid-pass set
            // new bits and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSignUpEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSignUpEnabled = null;
        int viewModelWafErrorGetValueViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        java.lang.Boolean viewModelWafErrorGetValue1 = null;
        int viewModelWafErrorGetValueViewGONEViewVISIBLE1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWafError = null;
        BrireVikSignUpViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue = false;

        // 0x1f is the union of the five input bits; with none of them set, nothing is recomputed
        // or applied.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is signUpEnabled 0x1 plus view model 0x8 plus invalidate-all 0x10; for example,
            // a loading-only change (0x2) skips this group.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.signUpEnabled
                        viewModelSignUpEnabled = viewModel.getSignUpEnabled();
                    }
                    // Registers slot 0 on the current LiveData, or on null when there is no view
                    // model.
                    updateLiveDataRegistration(0, viewModelSignUpEnabled);


                    if (viewModelSignUpEnabled != null) {
                        // read viewModel.signUpEnabled.getValue()
                        viewModelSignUpEnabledGetValue = viewModelSignUpEnabled.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.signUpEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSignUpEnabledGetValue);
            }
            // 0x1a is loading 0x2 plus 0x8 plus 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registers slot 1 on the loading LiveData, or on null.
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            // 0x1c is wafError 0x4 plus 0x8 plus 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.wafError
                        viewModelWafError = viewModel.getWafError();
                    }
                    // Registers slot 2 on the wafError LiveData, or on null.
                    updateLiveDataRegistration(2, viewModelWafError);


                    if (viewModelWafError != null) {
                        // read viewModel.wafError.getValue()
                        viewModelWafErrorGetValue1 = viewModelWafError.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.wafError.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWafErrorGetValue1);
                if((dirtyFlags & 0x1cL) != 0) {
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
                    viewModelWafErrorGetValueViewGONEViewVISIBLE1 = androidxDatabindingViewDataBindingSafeUnboxViewModelWafErrorGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // Views are touched only for groups recomputed above, so the values used here are fresh;
        // with flags 0x2 alone, the button keeps its current state.
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setButtonEnabled(this.signUpButton, androidxDatabindingViewDataBindingSafeUnboxViewModelSignUpEnabledGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null loading value reaches the adapter as false.
            BindingAdapters.setLoading(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // For example, wafError true leaves the scroll content GONE and the frame VISIBLE.
            this.mboundView1.setVisibility(viewModelWafErrorGetValueViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelWafErrorGetValueViewGONEViewVISIBLE1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.signUpEnabled
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.wafError
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flags 5-8 (0x20L-0x100L): branches of viewModel.wafError.getValue()
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is known; any other id returns false.
        if (1 == variableId) { setViewModel((BrireVikSignUpViewModel) variable); return true; }
        return false;
    }
}
