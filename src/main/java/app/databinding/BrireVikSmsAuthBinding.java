/*
 * Drives an auth code screen from three Boolean LiveData on its view model. One enables the
 * validate button, one shows the loading overlay, and one switches between the scrolling form and
 * a separate frame. Each source has its own local observer id (0, 1, 2) and dirty bit (1, 2, 4);
 * setViewModel adds bit 8 and invalidateAll sets bit 16. executeBindings snapshots and clears the
 * bits, re-reads and re-registers only the LiveData whose mask is hit, and writes only to the
 * views that depend on them. The constructor locates every view before invalidateAll queues the
 * first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class BrireVikSmsAuthBinding extends BrireVikSmsAuthBaseBinding {

    /**
     * Maps id-only views to slots of the 29-entry bindings array. Slots that are not listed, such
     * as 0 to 5 and 7, are found through layout tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Visible (0) while the wafError value is true, and GONE (8) otherwise.
     */
    public final FrameLayout mboundView4;

    /**
     * The reverse of mboundView4: visible while wafError is false or null, and GONE when it is
     * true.
     */
    public final NestedScrollView mboundView9;

    /**
     * Overlay set through BindingAdapters.setLoading from the loading LiveData.
     */
    public final CommonLoadingView mboundView91;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_maker, 6);
        sparseIntArray.put(R.id.toolbar, 8);
        sparseIntArray.put(jp.co.dradano.app.brarilix.android.R.id.title, 9);
        sparseIntArray.put(R.id.auth_code_title, 10);
        sparseIntArray.put(R.id.input_auth_code, 11);
        sparseIntArray.put(R.id.auth_code_validate, 12);
        sparseIntArray.put(R.id.divider1, 13);
        sparseIntArray.put(R.id.description_auth_code, 14);
        sparseIntArray.put(R.id.auth_code_retransmission_area, 15);
        sparseIntArray.put(R.id.phone_number, 16);
        sparseIntArray.put(R.id.phone_number_value, 17);
        sparseIntArray.put(R.id.auth_code_retransmission_divider, 18);
        sparseIntArray.put(R.id.auth_code_retransmission, 19);
        sparseIntArray.put(R.id.divider2, 20);
        sparseIntArray.put(R.id.description_phone_number, 21);
        sparseIntArray.put(R.id.free_dial_area, 22);
        sparseIntArray.put(R.id.blue_ic, 23);
        sparseIntArray.put(R.id.kohnan_pay_service_counter_title, 24);
        sparseIntArray.put(R.id.free_dial, 25);
        sparseIntArray.put(R.id.free_dial_phone_number, 26);
        sparseIntArray.put(R.id.reception_time, 27);
        sparseIntArray.put(R.id.reception_time_value, 28);
    }

    public BrireVikSmsAuthBinding(DataBindingComponent bindingComponent, View view) {
        // The count 29 covers slots 0 to 28, and 28 is the highest slot mapped in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 29, null, sViewsWithIds));
    }

    private BrireVikSmsAuthBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[19], (TextView) bindings[26], (CommonInputText) bindings[11], (TextView) bindings[17], (CommonButtonView) bindings[3], (LinearLayoutCompat) bindings[2], (CommonToolbar) bindings[8]);
        // Remaining views of the layout; only type-checked here.
        ConstraintLayout authCodeRetransmissionArea = (ConstraintLayout) bindings[15];
        View authCodeRetransmissionDivider = (View) bindings[18];
        TextView authCodeTitle = (TextView) bindings[10];
        TextView authCodeValidate = (TextView) bindings[12];
        ImageView blueIc = (ImageView) bindings[23];
        TextView descriptionAuthCode = (TextView) bindings[14];
        TextView descriptionPhoneNumber = (TextView) bindings[21];
        View divider1 = (View) bindings[13];
        View divider2 = (View) bindings[20];
        TextView freeDial = (TextView) bindings[25];
        ConstraintLayout freeDialArea = (ConstraintLayout) bindings[22];
        TextView brireVikServiceCounterTitle = (TextView) bindings[24];
        TextView phoneNumber = (TextView) bindings[16];
        TextView receptionTime = (TextView) bindings[27];
        TextView receptionTimeValue = (TextView) bindings[28];
        TextView title = (TextView) bindings[9];
        View titleMaker = (View) bindings[6];
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[1];
        this.mboundView9 = nestedScrollView;
        nestedScrollView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[4];
        this.mboundView4 = frameLayout;
        frameLayout.setTag(null);
        // Slot 7 can be null. When it is present, its view gets its own binding through
        // RootBinding.bind.
        if (bindings[7] != null) {
            RootBinding.bind((View) bindings[7]);
        }
        CommonLoadingView commonLoadingView = (CommonLoadingView) bindings[5];
        this.mboundView91 = commonLoadingView;
        commonLoadingView.setTag(null);
        // These two views were passed to the superclass, so their tags are cleared through the
        // inherited fields.
        this.validateButton.setTag(null);
        this.retransmissionArea.setTag(null);
        // Lets the binding be looked up later from its root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Local id 0 sets bit 1, which marks only the validate button for update. Field ids other than
     * 0 are ignored.
     */
    private boolean onChangeViewModelAuthCodeValid(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local id 1 sets bit 2, which marks only the loading overlay for update.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Local id 2 sets bit 4, which marks the scroll view and frame visibilities for update.
     */
    private boolean onChangeViewModelWafError(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        boolean authCodeValid;
        boolean loading;
        int frameVisibility;
        long extraFlag;
        // Snapshots and clears the flags under the lock, so a change that arrives during the pass
        // sets bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BrireVikSmsAuthViewModel brireVikSmsAuthViewModel = this.viewModel;
        int scrollVisibility = 0;
        // 31 is the sum of all five bits. When none of them is set, nothing is read and nothing is
        // written.
        if ((31 & dirtyFlags) != 0) {
            // Mask 25 is bits 16, 8 and 1. For example, a change in the auth code validity
            // LiveData gives bit 1, which misses masks 26 and 28, so only the button is rebound.
            if ((dirtyFlags & 25) != 0) {
                LiveData authCodeValidData;
                Boolean authCodeValidValue;
                if (brireVikSmsAuthViewModel != null) {
                    authCodeValidData = brireVikSmsAuthViewModel.getAuthCodeValid();
                } else {
                    authCodeValidData = null;
                }
                // Registers or replaces the observer for local id 0. A null view model drops it
                // and leaves authCodeValid false.
                updateLiveDataRegistration(0, authCodeValidData);
                if (authCodeValidData != null) {
                    authCodeValidValue = (Boolean) authCodeValidData.getValue();
                } else {
                    authCodeValidValue = null;
                }
                authCodeValid = ViewDataBinding.safeUnbox(authCodeValidValue);
            } else {
                authCodeValid = false;
            }
            // Mask 26 is bits 16, 8 and 2. For example, setViewModel gives 8, which hits this mask
            // and the other two, so all three LiveData move to the new model.
            if ((dirtyFlags & 26) != 0) {
                LiveData loadingData;
                Boolean loadingValue;
                if (brireVikSmsAuthViewModel != null) {
                    loadingData = brireVikSmsAuthViewModel.getLoading();
                } else {
                    loadingData = null;
                }
                // Registers or replaces the observer for local id 1, which the loading LiveData
                // uses.
                updateLiveDataRegistration(1, loadingData);
                if (loadingData != null) {
                    loadingValue = (Boolean) loadingData.getValue();
                } else {
                    loadingValue = null;
                }
                loading = ViewDataBinding.safeUnbox(loadingValue);
            } else {
                loading = false;
            }
            // Mask 28 is bits 16, 8 and 4.
            if ((dirtyFlags & 28) != 0) {
                LiveData wafErrorData;
                Boolean wafErrorValue;
                if (brireVikSmsAuthViewModel != null) {
                    wafErrorData = brireVikSmsAuthViewModel.getWafError();
                } else {
                    wafErrorData = null;
                }
                // Registers or replaces the observer for local id 2, which the wafError LiveData
                // uses.
                updateLiveDataRegistration(2, wafErrorData);
                if (wafErrorData != null) {
                    wafErrorValue = (Boolean) wafErrorData.getValue();
                } else {
                    wafErrorValue = null;
                }
                boolean wafError = ViewDataBinding.safeUnbox(wafErrorValue);
                if ((dirtyFlags & 28) != 0) {
                    if (wafError) {
                        dirtyFlags |= 64;
                        extraFlag = 256;
                    } else {
                        dirtyFlags |= 32;
                        extraFlag = 128;
                    }
                    dirtyFlags |= extraFlag;
                }
                // Visibility 0 is VISIBLE and 8 is GONE. With wafError true, the frame shows and
                // the scroll view is removed. With false or null, the form shows and the frame is
                // gone.
                if (wafError) {
                    frameVisibility = 0;
                } else {
                    frameVisibility = 8;
                }
                if (wafError) {
                    scrollVisibility = 8;
                } else {
                    scrollVisibility = 0;
                }
            } else {
                scrollVisibility = 0;
                frameVisibility = 0;
            }
        } else {
            scrollVisibility = 0;
            authCodeValid = false;
            loading = false;
            frameVisibility = 0;
        }
        // Both visibilities are written together. Whenever mask 28 is hit, exactly one of the two
        // views ends up visible.
        if ((dirtyFlags & 28) != 0) {
            this.mboundView9.setVisibility(scrollVisibility);
            this.mboundView4.setVisibility(frameVisibility);
        }
        if ((26 & dirtyFlags) != 0) {
            // Null loading data unboxes to false before reaching setLoading.
            BindingAdapters.setLoading(this.mboundView91, loading);
        }
        if ((dirtyFlags & 25) != 0) {
            // The validate button's enabled state follows authCodeValid, which is false when the
            // view model or its value is null.
            BindingAdapters.setButtonEnabled(this.validateButton, authCodeValid);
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
            // Bit 16 is in masks 25, 26 and 28, so the next pass rebinds every bound view.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Dispatches on the local id given to updateLiveDataRegistration: 0 is auth code validity,
        // 1 is loading and 2 is wafError. Any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeViewModelWafError((LiveData) obj, fieldId);
            }
            return onChangeViewModelLoading((LiveData) obj, fieldId);
        }
        return onChangeViewModelAuthCodeValid((LiveData) obj, fieldId);
    }

    @Override // app.databinding.BrireVikSmsAuthBaseBinding
    public final void setViewModel(BrireVikSmsAuthViewModel brireVikSmsAuthViewModel) {
        // The model is stored before the bit and the rebind request, so the queued pass reads it.
        // Bit 8 hits all three masks.
        this.viewModel = brireVikSmsAuthViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        // Id 1 matches the only id that setVariable accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((BrireVikSmsAuthViewModel) variable); return true; }
        return false;
    }
}
