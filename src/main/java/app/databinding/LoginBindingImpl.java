/*
 * Binds the login screen to three LiveData values of BrireVikLoginViewModel: whether login is
 * enabled, a loading flag and a wafError flag. A new view model or any value change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock and
 * re-reads only the affected values. It then updates the scroll and content visibilities, the
 * loading view and the login button's enabled state. Registration slots 0, 1 and 2 must keep
 * matching the cases in onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public final class LoginBindingImpl extends LoginBinding {
    /**
     * Puts the toolbar, the two inputs and the other id-bearing views in slots 6 to 14 of the
     * mapBindings array; slots 6, 9 and 11 give the toolbar and the mail and password inputs to
     * the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bits 0-2: observed LiveData fields, bit 3: view model, bit 4: full rebind.
    public long mDirtyFlags;
    public final FrameLayout contentContainer;
    public final CommonLoadingView loadingView;
    public final NestedScrollView scrollView;

    public LoginBindingImpl(final DataBindingComponent component, final View root) {
        // Fifteen slots, indexes 0 to 14, which the private constructor reads by position.
        this((Object)component, root, mapBindings(component, root, 15, null, LoginBindingImpl.sViewsWithIds));
    }

    private LoginBindingImpl(final Object component, final View root, final Object[] array) {
        super((Object)component, root, (android.widget.TextView)array[14], (android.widget.TextView)array[13], (CommonInputText)array[9], (CommonInputText)array[11], (CommonButtonView)array[2], (ModalToolbar)array[6]);
        // invalidateAll at the end overwrites this all-ones start value with the full-rebind bit
        // alone.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)array[0]).setTag((Object)null);
        (this.scrollView = (NestedScrollView)array[1]).setTag((Object)null);
        (this.contentContainer = (FrameLayout)array[3]).setTag((Object)null);
        // Slot 5 may be empty, and the check keeps RootBinding.bind, which throws on null, from
        // running without a view.
        if (array[5] != null) {
            RootBinding.bind((View)array[5]);
        }
        (this.loadingView = (CommonLoadingView)array[4]).setTag((Object)null);
        this.loginButton.setTag((Object)null);
        ((View)root).setTag(R.id.dataBinding, (Object)this);
        // In the first pass with no view model, all values read false: the button is disabled,
        // loading is off, scrollView is shown and contentContainer is GONE.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen together under the lock, so a change arriving during a pass
        // sets new bits and is handled in the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BrireVikLoginViewModel viewModel = this.viewModel;
        boolean loginEnabled;
        boolean loading;
        int contentContainerVisibility;
        int scrollViewVisibility;
        if ((dirtyFlags & 0x1FL) != 0L) {
            // 0x19 is the isLoginEnabled bit plus the view-model and full-rebind bits; 0x1A and
            // 0x1C do the same for loading and wafError.
            if ((dirtyFlags & 0x19L) != 0x0L) {
                LiveData isLoginEnabledLiveData;
                if (viewModel != null) {
                    isLoginEnabledLiveData = viewModel.isLoginEnabled();
                }
                else {
                    isLoginEnabledLiveData = null;
                }
                this.updateLiveDataRegistration(0, isLoginEnabledLiveData);
                // A missing LiveData or an unset value unboxes to false, which leaves the button
                // disabled.
                loginEnabled = safeUnbox((isLoginEnabledLiveData == null) ? null : (Boolean)isLoginEnabledLiveData.getValue());
            }
            else {
                loginEnabled = false;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                LiveData loadingLiveData;
                if (viewModel != null) {
                    loadingLiveData = viewModel.getLoading();
                }
                else {
                    loadingLiveData = null;
                }
                this.updateLiveDataRegistration(1, loadingLiveData);
                loading = safeUnbox((loadingLiveData == null) ? null : (Boolean)loadingLiveData.getValue());
            }
            else {
                loading = false;
            }
            final long wafErrorDirty = dirtyFlags & 0x1CL;
            if (wafErrorDirty != 0L) {
                LiveData wafErrorLiveData;
                if (viewModel != null) {
                    wafErrorLiveData = viewModel.getWafError();
                }
                else {
                    wafErrorLiveData = null;
                }
                this.updateLiveDataRegistration(2, wafErrorLiveData);
                final boolean wafError = safeUnbox((wafErrorLiveData == null) ? null : (Boolean)wafErrorLiveData.getValue());
                if (wafErrorDirty != 0L) {
                    if (wafError) {
                        dirtyFlags = dirtyFlags | 0x40L | 256L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x20L | 128L;
                    }
                }
                // wafError true shows contentContainer (0) and removes scrollView (8); false or
                // null does the opposite.
                contentContainerVisibility = wafError ? 0 : 8;
                scrollViewVisibility = wafError ? 8 : 0;
            }
            else {
                // These zeros are never written to views, because the setters below use the same
                // 0x1C mask.
                contentContainerVisibility = 0;
                scrollViewVisibility = 0;
            }
        }
        else {
            contentContainerVisibility = 0;
            loginEnabled = false;
            loading = false;
            scrollViewVisibility = 0;
        }
        // Example: a loading change alone leaves dirty as 0x2, which passes only the 0x1A check,
        // so only the loading view is touched.
        if ((dirtyFlags & 0x1CL) != 0L) {
            this.scrollView.setVisibility(scrollViewVisibility);
            this.contentContainer.setVisibility(contentContainerVisibility);
        }
        if ((dirtyFlags & 0x1AL) != 0L) {
            BindingAdapters.setLoading(this.loadingView, loading);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            BindingAdapters.setButtonEnabled(this.loginButton, loginEnabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns the full-rebind bit, which every mask in executeBindings includes, so all
            // three values are re-read.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only fieldId 0 records a change; the return value says whether a rebind is needed.
        boolean mDirtyFlags = false;
        switch (localFieldId) {
            default: {
                return false;
            }
            // Cases match the registration slots: 2 is wafError, 1 is loading and 0 is
            // isLoginEnabled.
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                        mDirtyFlags = true;
                    }
                }
                return mDirtyFlags;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                        mDirtyFlags = true;
                    }
                }
                return mDirtyFlags;
            }
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        mDirtyFlags = true;
                    }
                }
                return mDirtyFlags;
            }
        }
    }

    @Override
    public final void setViewModel(final BrireVikLoginViewModel viewModel) {
        // The model is stored before the bit is set, so the requested pass reads this model and
        // re-registers its three LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        LoginBindingImpl.sViewsWithIds.put(R.id.toolbar, 6);
        LoginBindingImpl.sViewsWithIds.put(R.id.description, 7);
        LoginBindingImpl.sViewsWithIds.put(R.id.mail_address_title, 8);
        LoginBindingImpl.sViewsWithIds.put(R.id.input_mail_address, 9);
        LoginBindingImpl.sViewsWithIds.put(R.id.password_title, 10);
        LoginBindingImpl.sViewsWithIds.put(R.id.input_password, 11);
        LoginBindingImpl.sViewsWithIds.put(R.id.sms_description, 12);
        LoginBindingImpl.sViewsWithIds.put(R.id.forgot_password, 13);
        LoginBindingImpl.sViewsWithIds.put(R.id.faq, 14);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the model must be set through setViewModel.
        return false;
    }
}
