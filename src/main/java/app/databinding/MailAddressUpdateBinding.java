/*
 * Binds the four LiveData of a BrireVikMailAddressUpdateViewModel to the update screen. A String
 * becomes the current address text, two Booleans drive the submit button and the loading view, and
 * a fourth Boolean switches between the scroll view and the completed layout. The view model
 * setter and LiveData callbacks only raise bits in mDirtyFlags. executeBindings takes and clears
 * those bits under the lock, re-reads and re-registers the flagged LiveData, then writes only the
 * views those bits guard. The constructor finds the views with mapBindings and ends with
 * invalidateAll so the first pass writes everything.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class MailAddressUpdateBinding extends MailAddressUpdateBaseBinding {

    /**
     * Gives slots 7 to 18 to views found by id; slots 7, 11 and 18 from this range are handed to
     * the base class.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Pending-change bits; bit 5 (0x20) is the full refresh that invalidateAll sets, and the
     * constructor's call to it overwrites the starting value of -1.
     */
    public long mDirtyFlags = -1L;
    public final NestedScrollView scrollView;
    public final FrameLayout completedLayout;
    public final CommonLoadingView loadingView;

    static {
        sViewIds.put(R.id.toolbar, 7);
        sViewIds.put(R.id.description, 8);
        sViewIds.put(R.id.current_mail_address_title, 9);
        sViewIds.put(R.id.new_mail_address_title, 10);
        sViewIds.put(R.id.input_new_mail_address, 11);
        sViewIds.put(R.id.divider, 12);
        sViewIds.put(R.id.permission_caution_register_mail_address, 13);
        sViewIds.put(R.id.domain_area, 14);
        sViewIds.put(R.id.domain, 15);
        sViewIds.put(R.id.domain_value, 16);
        sViewIds.put(R.id.domain_divider, 17);
        sViewIds.put(R.id.domain_copy, 18);
    }

    public MailAddressUpdateBinding(DataBindingComponent dataBindingComponent, View rootView) {
        // 19 slots, one past the highest mapped index, 18.
        this(dataBindingComponent, rootView, ViewDataBinding.mapBindings(dataBindingComponent, rootView, 19, null, sViewIds));
    }

    private MailAddressUpdateBinding(DataBindingComponent dataBindingComponent, View rootView, Object[] bindings) {
        super(dataBindingComponent, rootView, (TextView) bindings[2], (TextView) bindings[18],
                (CommonInputText) bindings[11], (CommonButtonView) bindings[3], (CommonToolbar) bindings[7]);
        TextView currentMailAddressTitle = (TextView) bindings[9];
        TextView description = (TextView) bindings[8];
        View divider = (View) bindings[12];
        TextView domain = (TextView) bindings[15];
        ConstraintLayout domainArea = (ConstraintLayout) bindings[14];
        View domainDivider = (View) bindings[17];
        TextView domainValue = (TextView) bindings[16];
        TextView newMailAddressTitle = (TextView) bindings[10];
        TextView permissionCaution = (TextView) bindings[13];
        // Clears the tags mapBindings matched on for the views this binding writes to.
        currentMailAddress.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        scrollView = (NestedScrollView) bindings[1];
        scrollView.setTag(null);
        completedLayout = (FrameLayout) bindings[4];
        completedLayout.setTag(null);
        // The view at index 6 is an included layout without data binding.
        if (bindings[6] != null) {
            RootBinding.bind((View) bindings[6]);
        }
        loadingView = (CommonLoadingView) bindings[5];
        loadingView.setTag(null);
        submitButton.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        rootView.setTag(R.id.dataBinding, this);
        // Sets the full-refresh bit so the first pass reads every LiveData and writes every view.
        invalidateAll();
    }

    /**
     * Example: after setViewModel only 0x10 is set, and every mask (0x31, 0x32, 0x34, 0x38)
     * contains it, so all four getters run again and each slot's observer moves to the new
     * LiveData. After a change on slot 2 only 0x4 is set, so only getLoading is read and only the
     * loading view is written.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change during this pass sets bits for the
        // next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BrireVikMailAddressUpdateViewModel brireVikMailAddressUpdateViewModel = viewModel;
        String mailAddress;
        int completedVisibility;
        boolean submitEnabled;
        boolean loading;
        int scrollVisibility;
        // Bits 0-3 mark the view model's LiveData fields, bit 4 the view model itself.
        if ((0x3fL & dirtyFlags) != 0L) {
            // 0x31 is slot 0 plus the view model and full-refresh bits; the same mask guards the
            // button write, so the false placeholder below is never applied.
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData liveData;
                if (brireVikMailAddressUpdateViewModel != null) {
                    liveData = brireVikMailAddressUpdateViewModel.getMailAddressUpdateAvailable();
                } else {
                    liveData = null;
                }
                // Re-points slot 0's observer; with no view model the LiveData is null and the
                // slot is left unobserved.
                updateLiveDataRegistration(0, liveData);
                // A null value or a missing LiveData unboxes to false.
                submitEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData liveData;
                if (brireVikMailAddressUpdateViewModel != null) {
                    liveData = brireVikMailAddressUpdateViewModel.getMailAddress();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                // mailAddress stays null without a LiveData or a value, and null is passed on to
                // the text setter.
                if (liveData != null) {
                    mailAddress = (String) liveData.getValue();
                } else {
                    mailAddress = null;
                }
            } else {
                mailAddress = null;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData liveData;
                if (brireVikMailAddressUpdateViewModel != null) {
                    liveData = brireVikMailAddressUpdateViewModel.getLoading();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                loading = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                loading = false;
            }
            long completedDirty = dirtyFlags & 0x38L;
            if (completedDirty != 0L) {
                LiveData liveData;
                if (brireVikMailAddressUpdateViewModel != null) {
                    liveData = brireVikMailAddressUpdateViewModel.getWafError();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                boolean completed = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (completedDirty != 0L) {
                    if (completed) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }
                // The Boolean from getWafError, held in completed, picks the visible view: true
                // gives completedLayout 0 (VISIBLE) and scrollView 8 (GONE); false, null or no
                // view model gives the reverse.
                completedVisibility = completed ? 0 : 8;
                scrollVisibility = completed ? 8 : 0;
            } else {
                completedVisibility = 0;
                scrollVisibility = 0;
            }
        } else {
            completedVisibility = 0;
            loading = false;
            submitEnabled = false;
            scrollVisibility = 0;
            mailAddress = null;
        }
        // Each write uses the mask of the block that computed its value, so views whose inputs
        // were not flagged keep their current state.
        if ((dirtyFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(currentMailAddress, mailAddress);
        }
        if ((0x38L & dirtyFlags) != 0L) {
            scrollView.setVisibility(scrollVisibility);
            completedLayout.setVisibility(completedVisibility);
        }
        // Both flags go through BindingAdapters helpers rather than being set on the views
        // directly.
        if ((0x34L & dirtyFlags) != 0L) {
            BindingAdapters.setLoading(loadingView, loading);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdapters.setButtonEnabled(submitButton, submitEnabled);
        }
    }

    /**
     * Returns true while any bit remains, including the full-refresh bit before the first pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 5 alone, which every mask contains, then schedules a pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Slot i sets bit 1 << i, and only for fieldId 0, the change a LiveData observer reports;
     * returning true makes the binding schedule a rebind. Slot 1's object is cast to
     * MutableLiveData, so the LiveData that getMailAddress returns must be one or this throws
     * ClassCastException.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 2: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 3: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    /**
     * Stores the model and sets bit 4 (0x10) so the next pass re-reads every LiveData;
     * notifyPropertyChanged(1) alerts listeners on this binding that variable 1 changed.
     */
    @Override
    public final void setViewModel(BrireVikMailAddressUpdateViewModel brireVikMailAddressUpdateViewModel) {
        this.viewModel = brireVikMailAddressUpdateViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Id 1 goes to setViewModel and returns true; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) { setViewModel((BrireVikMailAddressUpdateViewModel) variable); return true; }
        return false;
    }
}
