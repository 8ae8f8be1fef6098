/*
 * Wires the account register screen's view model to its views: four LiveData values drive the
 * visibility of the scroll area and the error frame, the visibility of the plastic card section,
 * the loading overlay, and whether the register button is enabled. Changes are recorded as bits in
 * mDirtyFlags. setViewModel, invalidateAll and the LiveData callbacks that arrive through
 * onFieldChange only set bits and request a rebind. executeBindings later copies and clears those
 * bits, reads only the values whose bits are set, re-registers observation of each LiveData it
 * read, and pushes the results to the views. After the field initializer, every change to
 * mDirtyFlags happens while holding this binding's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

/**
 * アカウント登録画面のデータバインディングクラス
 * Data binding class for the account register screen
 */
public final class BrireVikAccountRegisterBindingImpl extends BrireVikAccountRegisterBinding {

    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills. Slots zero to
     * seven, whose tags the constructor clears, are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.account_register_title_maker, 8);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.use_plastic_card_title_maker, 9);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.toolbar, 11);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.account_register_title, 12);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.mail_address_title, 13);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.input_mail_address, 14);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.password_title, 15);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.input_password, 16);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.password_validate, 17);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.password_confirm_title, 18);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.input_password_confirm, 19);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.divider1, 20);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.use_plastic_card_title, 21);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.switch_use_plastic_card, 22);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.card_number_title, 23);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.input_card_number, 24);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.card_number_validate, 25);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.pin_number_title, 26);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.input_pin_number, 27);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.divider2, 28);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.term_check_view, 29);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.term, 30);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.policy_check_view, 31);
        sViewsWithIds.put(jp.co.dradano.app.brarilix.android.R.id.policy, 32);
    }
    /**
     * Scroll container that is visible when wafError is false and set to GONE when it is true.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView mboundView1;
    /**
     * Frame that always takes the opposite visibility to mboundView1, showing only while wafError
     * is true. Both are set in the same step, so after each rebind that touches them exactly one
     * of the two is shown.
     */
    @androidx.annotation.NonNull
    public final FrameLayout mboundView6;
    /**
     * Loading overlay whose state is pushed through BindingAdapters.setLoading from
     * viewModel.loading.
     */
    @androidx.annotation.NonNull
    public final CommonLoadingView mboundView7;

    /**
     * Allocates a 33-slot array covering indices zero to 32 and fills it from the inflated root
     * using sViewsWithIds. Slots for views that are absent from the layout stay null.
     */
    public BrireVikAccountRegisterBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects. The slot numbers must match the
     * indices in sViewsWithIds and in the layout, or the casts fail with a ClassCastException
     * during inflation.
     */
    private BrireVikAccountRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayoutCompat) bindings[2]
            , (CommonInputText) bindings[14]
            , (CommonInputText) bindings[16]
            , (CommonInputText) bindings[19]
            , (CommonInputText) bindings[24]
            , (CommonInputText) bindings[27]
            , (ConstraintLayout) bindings[4]
            , (CommonCheckButton) bindings[31]
            , (CommonButtonView) bindings[5]
            , (SwitchCompat) bindings[22]
            , (CommonCheckButton) bindings[29]
            , (CommonToolbar) bindings[11]
            , (LinearLayoutCompat) bindings[3]
            );
        // Clears the tag data binding used to locate each of these views, so the view tags are
        // free for other use afterwards.
        this.rootLayout.setTag(null);
        this.usePlasticCardLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Slot 10 may be null, so it is bound only when present. The RootBinding result is not
        // kept.
        if (bindings[10] != null) {
            RootBinding.bind((View) bindings[10]);
        }
        this.mboundView7 = (CommonLoadingView) bindings[7];
        this.mboundView7.setTag(null);
        this.registerButton.setTag(null);
        this.contentLayout.setTag(null);
        // Stores this binding on the root under the dataBinding id, so a later lookup from the
        // root view returns this instance.
        root.setTag(jp.co.dradano.app.brarilix.android.R.id.dataBinding, this);
        // Forces the first rebind. The field initializer's all-ones value is replaced here by the
        // full-rebind bit alone, and every section in executeBindings then reads its value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag. The full-rebind bit 0x20 alone is enough,
                // because every section mask includes it: for example 0x31 for wafError and 0x38
                // for loading.
                mDirtyFlags = 0x20L;
        }
        // Only schedules executeBindings; it does not run it immediately.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is set, including bits set after the last
            // executeBindings cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(@androidx.annotation.Nullable BrireVikAccountRegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets bit 4, which is part of all four section masks (0x31, 0x32, 0x34 and 0x38). A
            // new model therefore causes every value to be read again and every LiveData to be
            // re-registered against that model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // wafError, 1 submitEnabled, 2 usePlasticCardEnabled and 3 loading. Any other slot returns
        // false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWafError((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSubmitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelUsePlasticCardEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWafError(LiveData<Boolean> ViewModelWafError, int fieldId) {
        // fieldId 0 means the observed object itself changed, here a new LiveData value. That case
        // sets bit 0 and returns true so a rebind is requested; any other fieldId is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEnabled(androidx.lifecycle.MutableLiveData ViewModelSubmitEnabled, int fieldId) {
        // Same pattern for submitEnabled, setting bit 1 (0x2), so only the register button section
        // reruns unless other bits are also set.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUsePlasticCardEnabled(androidx.lifecycle.MutableLiveData ViewModelUsePlasticCardEnabled, int fieldId) {
        // Same pattern, setting bit 2 (0x4), so only the plastic card layout visibility is
        // recomputed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Same pattern, setting bit 3 (0x8), so only the loading overlay is updated.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. Changes arriving during this pass then set
        // fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelWafErrorMboundView1GoneMboundView6Visible = 0;
        LiveData<Boolean> viewModelSubmitEnabled = null;
        LiveData<Boolean> viewModelWafError = null;
        BrireVikAccountRegisterViewModel viewModel = this.viewModel;
        boolean viewModelUsePlasticCardEnabledGetValue = false;
        int viewModelUsePlasticCardEnabledViewGONEViewVISIBLE = 0;
        LiveData<Boolean> viewModelUsePlasticCardEnabled = null;
        LiveData<Boolean> viewModelLoading = null;
        int viewModelWafErrorMboundView1GoneMboundView6VisibleOne = 0;
        boolean viewModelSubmitEnabledGetValue = false;
        boolean viewModelLoadingGetValue = false;
        boolean viewModelWafErrorGetValue = false;

        // 0x3f covers the four value bits, the viewModel bit and the full-rebind bit, so any of
        // them leads into the reads below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs when wafError changed (0x1), the model changed (0x10) or a full rebind is
            // pending (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wafError
                        viewModelWafError = viewModel.getWafError();
                    }
                    // Called even when viewModelWafError is null, so clearing the model also drops
                    // the observer on the previous LiveData.
                    updateLiveDataRegistration(0, viewModelWafError);


                    // safeUnbox turns a null value into false, so an unset wafError behaves like
                    // no error.
                    if (viewModelWafError != null) {
                        // read viewModel.wafError.getValue()
                        viewModelWafErrorGetValue = ViewDataBinding.safeUnbox(viewModelWafError.getValue());
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelWafErrorGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // Example: with wafError true, the scroll container gets 8 (View.GONE) and the
                // frame gets 0 (View.VISIBLE); with false, the values are reversed.
                if(viewModelWafErrorGetValue) {
                    viewModelWafErrorMboundView1GoneMboundView6VisibleOne = 8;
                }
                else {
                    viewModelWafErrorMboundView1GoneMboundView6VisibleOne = 0;
                }
                if(viewModelWafErrorGetValue) {
                    viewModelWafErrorMboundView1GoneMboundView6Visible = 0;
                }
                else {
                    viewModelWafErrorMboundView1GoneMboundView6Visible = 8;
                }
            }

            // Section for submitEnabled, chosen by mask 0x32: its own bit, the model bit or the
            // full-rebind bit.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.getValue()
                        viewModelSubmitEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSubmitEnabled.getValue());
                    }
            }

            // Section for usePlasticCardEnabled. A null model or a null value yields false, which
            // makes the plastic card layout GONE.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usePlasticCardEnabled
                        viewModelUsePlasticCardEnabled = viewModel.getUsePlasticCardEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelUsePlasticCardEnabled);


                    if (viewModelUsePlasticCardEnabled != null) {
                        // read viewModel.usePlasticCardEnabled.getValue()
                        viewModelUsePlasticCardEnabledGetValue = ViewDataBinding.safeUnbox(viewModelUsePlasticCardEnabled.getValue());
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelUsePlasticCardEnabledGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if(viewModelUsePlasticCardEnabledGetValue) {
                    viewModelUsePlasticCardEnabledViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
                else {
                    viewModelUsePlasticCardEnabledViewGONEViewVISIBLE = android.view.View.GONE;
                }
            }

            // Loading section, chosen by mask 0x38. The unboxed value stays false when the model
            // or its loading LiveData is null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(3, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                    }
            }
        }
        // The setters run outside the read block but use the same masks, so a view is touched only
        // when its source could have changed.
        if ((dirtyFlags & 0x34L) != 0) {
            this.usePlasticCardLayout.setVisibility(viewModelUsePlasticCardEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView1.setVisibility(viewModelWafErrorMboundView1GoneMboundView6VisibleOne);
            this.mboundView6.setVisibility(viewModelWafErrorMboundView1GoneMboundView6Visible);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Passes the plain boolean to BindingAdapters.setLoading; how the overlay reacts is
            // decided by that adapter.
            BindingAdapters.setLoading(this.mboundView7, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The register button's enabled state follows submitEnabled; with no model, it
            // receives false.
            BindingAdapters.setButtonEnabled(this.registerButton, viewModelSubmitEnabledGetValue);
        }
    }
    // bits 0-3: wafError, submitEnabled, usePlasticCardEnabled, loading; bit 4: viewModel;
    // bit 5: full rebind; bits 6-11: branch results of usePlasticCardEnabled and wafError
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false for every variable id, so the model can be supplied only through setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
