/*
 * Binds a password reset request screen to its view model. Three LiveData values drive it: loading
 * sets the loading view, wafError swaps between the scrolling form and a frame layout, and
 * mailAddressEntered is passed to setButtonEnabled for the submit button. A value change or a new
 * view model sets a bit in dirtyFlags and requests a rebind. executeBindings then re-reads and
 * re-applies only the values whose mask overlaps the pending bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public final class PasswordResetRequestBindingImpl extends PasswordResetRequestBinding {
    /**
     * Five views with layout ids go in slots 6 to 10 of the 11-slot array. Slots 0 to 5 hold the
     * root and the other bound views, and slot 5 may be null.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Bits: 1 loading, 2 wafError, 4 mailAddressEntered, 8 view model, 16 full refresh. Bits 32 to
     * 256 appear only in the local copy inside executeBindings. The initial -1 is replaced by 16
     * when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout frameLayout;
    public final CommonLoadingView loadingView;
    public final NestedScrollView scrollView;

    static {
        VIEW_IDS.put(R.id.toolbar, 6);
        VIEW_IDS.put(R.id.description1, 7);
        VIEW_IDS.put(R.id.description2, 8);
        VIEW_IDS.put(R.id.mail_address_title, 9);
        VIEW_IDS.put(R.id.input_mail_address, 10);
    }

    public PasswordResetRequestBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, VIEW_IDS));
    }

    private PasswordResetRequestBindingImpl(DataBindingComponent component, View view, Object[] views) {
        super(component, view, (CommonInputText) views[10], (CommonButtonView) views[2], (ModalToolbar) views[6]);
        TextView description1 = (TextView) views[7];
        TextView description2 = (TextView) views[8];
        TextView mailAddressTitle = (TextView) views[9];
        ((ConstraintLayout) views[0]).setTag(null);
        this.scrollView = (NestedScrollView) views[1];
        this.scrollView.setTag(null);
        this.frameLayout = (FrameLayout) views[3];
        this.frameLayout.setTag(null);
        // Slot 5 can be null, so the included layout is bound only when that view is present.
        if (views[5] != null) {
            RootBinding.bind((View) views[5]);
        }
        this.loadingView = (CommonLoadingView) views[4];
        this.loadingView.setTag(null);
        this.submitButton.setTag(null);
        // Storing the binding under R.id.dataBinding lets it be found again from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // app.databinding.PasswordResetRequestBinding
    public final void setViewModel(BrireVikPasswordResetRequestViewModel brireVikPasswordResetRequestViewModel) {
        this.viewModel = brireVikPasswordResetRequestViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment: bit 16 alone makes every mask in executeBindings (25, 26, 28 and
            // 31) match, so all views are rebound.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is loading (bit 1), slot 1 is wafError (bit 2) and slot 2 is mailAddressEntered
        // (bit 4), matching the updateLiveDataRegistration calls in executeBindings. Only field id
        // 0, a value change, marks a bit and returns true.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                LiveData liveData = (LiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            LiveData liveData2 = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        LiveData liveData3 = (LiveData) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        int i;
        int i2;
        long j;
        boolean z;
        boolean z2;
        // Flags are copied and cleared in one locked step, so changes that arrive during this pass
        // are kept for the next one.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BrireVikPasswordResetRequestViewModel brireVikPasswordResetRequestViewModel = this.viewModel;
        // 31 covers all five change bits. Each mask below is one source bit plus 8 and 16: 25 =
        // 1|8|16, 26 = 2|8|16, 28 = 4|8|16. Example: a loading change alone gives j = 1, so only
        // mask 25 matches and only the loading view is touched.
        if ((31 & j) != 0) {
            if ((j & 25) != 0) {
                LiveData liveData = brireVikPasswordResetRequestViewModel != null ? brireVikPasswordResetRequestViewModel.getLoading() : null;
                // Registering slot 0 on every matching pass follows a replaced view model. A null
                // view model registers null, and the value unboxes to false.
                updateLiveDataRegistration(0, liveData);
                z = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                z = false;
            }
            long j2 = j & 26;
            if (j2 != 0) {
                LiveData liveData2 = brireVikPasswordResetRequestViewModel != null ? brireVikPasswordResetRequestViewModel.getWafError() : null;
                updateLiveDataRegistration(1, liveData2);
                boolean p = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if (j2 != 0) {
                    // Records the branch taken in bits 64 and 256, or in 32 and 128. These bits
                    // stay in the local copy.
                    j = p ? j | 64 | 256 : j | 32 | 128;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. A WAF error hides the scroll view and
                // shows the frame layout; false or null does the reverse.
                i = p ? 8 : 0;
                i2 = p ? 0 : 8;
            } else {
                i = 0;
                i2 = 0;
            }
            if ((j & 28) != 0) {
                LiveData liveData3 = brireVikPasswordResetRequestViewModel != null ? brireVikPasswordResetRequestViewModel.getMailAddressEntered() : null;
                updateLiveDataRegistration(2, liveData3);
                z2 = ViewDataBinding.safeUnbox(liveData3 != null ? (Boolean) liveData3.getValue() : null);
            } else {
                z2 = false;
            }
        } else {
            z = false;
            z2 = false;
            i = 0;
            i2 = 0;
        }
        // Each view is written only when its mask matches, so default values left in skipped
        // blocks are never applied.
        if ((j & 26) != 0) {
            this.scrollView.setVisibility(i);
            this.frameLayout.setVisibility(i2);
        }
        if ((25 & j) != 0) {
            BindingAdapters.setLoading(this.loadingView, z);
        }
        if ((j & 28) != 0) {
            BindingAdapters.setButtonEnabled(this.submitButton, z2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the view model variable; other ids return false.
        if (1 == variableId) { setViewModel((BrireVikPasswordResetRequestViewModel) variable); return true; }
        return false;
    }
}
