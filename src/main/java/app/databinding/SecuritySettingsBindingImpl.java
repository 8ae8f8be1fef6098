/*
 * Binds the security settings screen's switches and rows to three LiveData<Boolean> values of a
 * SecuritySettingsViewModel. The constructor captures views from mapBindings, clears their binding
 * tags and schedules a full rebind. setViewModel and the LiveData observers only set bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads and re-registers each LiveData whose own bit, the view-model bit or the
 * full-rebind bit is set, and writes only the views that depend on those bits. The state these
 * paths share is dirtyFlags and the viewModel field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public final class SecuritySettingsBindingImpl extends SecuritySettingsBinding {

    /**
     * Maps the layout ids of views that have no binding expression to slots 6 to 12 of the array
     * mapBindings returns; slots 0 to 5 hold the root and the views bound below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    // Bits 0-2: lockEnabled, passcodeEnabled, hideContent; bit 3: view model; bit 4: full rebind
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.title_maker, 6);
        viewIds.put(R.id.toolbar, 7);
        viewIds.put(jp.co.dradano.app.brarilix.android.R.id.title, 8);
        viewIds.put(R.id.passcode_change_text, 9);
        viewIds.put(R.id.ic_labelchevron, 10);
        viewIds.put(R.id.enable_biometrics_text, 11);
        viewIds.put(R.id.biometrics_hint, 12);
    }

    public SecuritySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 13 slots because the highest index used is 12; the array goes to the private
        // constructor so each view is cast once.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds));
    }

    private SecuritySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SwitchMaterial) bindings[5],
                (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[3],
                (SwitchMaterial) bindings[2], (LinearLayoutCompat) bindings[1],
                (CommonToolbar) bindings[7]);
        // Views that only carry an id in the layout
        TextView biometricsHint = (TextView) bindings[12];
        TextView enableBiometricsText = (TextView) bindings[11];
        AppCompatImageView chevronIcon = (AppCompatImageView) bindings[10];
        TextView passcodeChangeText = (TextView) bindings[9];
        TextView titleText = (TextView) bindings[8];
        View titleMaker = (View) bindings[6];

        // The binding tags exist only so mapBindings can find these views; once the views are
        // captured, the tags are cleared.
        pinSwitch.setTag(null);

        pinLayout.setTag(null);

        ConstraintLayout cl = (ConstraintLayout) bindings[0];
        cl.setTag(null);

        fingerprintLayout.setTag(null);

        fingerprintSwitch.setTag(null);

        securityContainer.setTag(null);

        // Storing this binding under R.id.dataBinding lets DataBindingUtil.getBinding on the root
        // find it later.
        root.setTag(R.id.dataBinding, this);
        // Runs after every view field is set, so the scheduled first pass sees complete state.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags outright, including the all-ones start value, with the
            // full-rebind bit 0x10; every mask in executeBindings contains it, so the next pass
            // rewrites every bound view.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until the first pass clears the flags, and again whenever an
        // observer or setViewModel marks a bit.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // lockEnabled, 1 passcodeEnabled, 2 hideContent. Returning true tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLockEnabled((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPasscodeEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHideContent((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLockEnabled(final LiveData<Boolean> viewModelLockEnabled, final int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id leaves the flags untouched and
        // returns false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPasscodeEnabled(final LiveData<Boolean> viewModelPasscodeEnabled, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHideContent(final LiveData<Boolean> viewModelHideContent, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(final SecuritySettingsViewModel viewModel) {
        // The field is written before the bit is set, so a pass triggered by this bit reads the
        // new model.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 3 is in all three per-value masks, so a new model makes the next pass re-read,
            // re-register and rebind all three LiveData values.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the same lock the setters use means a bit set while the
            // views are being written survives for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SecuritySettingsViewModel viewModel = this.viewModel;
        boolean viewModelLockEnabledBoolean;
        int viewModelPasscodeEnabledVisibility;
        boolean viewModelHideContentBoolean;
        boolean viewModelPasscodeEnabledBoolean;

        // 0x1f is any of the five bits; if none is set, every value keeps its default and no view
        // is written below.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is lockEnabled (0x1) plus view model (0x8) plus full rebind (0x10). Example:
            // flags 0x1 after a lockEnabled change enter only this branch; the other two values
            // stay at their defaults, and their view writes are skipped because 0x1 fails both
            // 0x1a and 0x1c.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData<Boolean> viewModelLockEnabled;
                if (viewModel != null) {
                    viewModelLockEnabled = viewModel.getLockEnabled();
                } else {
                    viewModelLockEnabled = null;
                }
                // Re-registering on each read moves the observer to the current model's LiveData;
                // passing null when there is no model drops the earlier observation.
                updateLiveDataRegistration(0, viewModelLockEnabled);
                // safeUnbox turns a null LiveData or a null value into false, so with no model
                // fingerprintSwitch ends up disabled.
                viewModelLockEnabledBoolean = ViewDataBinding.safeUnbox(
                        viewModelLockEnabled != null ? (Boolean) viewModelLockEnabled.getValue() : null);
            } else {
                viewModelLockEnabledBoolean = false;
            }
            long passcodeFlags = dirtyFlags & 0x1aL;
            if (passcodeFlags != 0L) {
                LiveData<Boolean> viewModelPasscodeEnabled;
                if (viewModel != null) {
                    viewModelPasscodeEnabled = viewModel.getPasscodeEnabled();
                } else {
                    viewModelPasscodeEnabled = null;
                }
                updateLiveDataRegistration(1, viewModelPasscodeEnabled);
                viewModelPasscodeEnabledBoolean = ViewDataBinding.safeUnbox(
                        viewModelPasscodeEnabled != null ? (Boolean) viewModelPasscodeEnabled.getValue() : null);
                if (passcodeFlags != 0L) {
                    dirtyFlags |= viewModelPasscodeEnabledBoolean ? 0x40L : 0x20L;
                }
                if (viewModelPasscodeEnabledBoolean) {
                    // Example: passcodeEnabled true gives VISIBLE rows and a checked pinSwitch;
                    // false or null gives GONE rows and an unchecked pinSwitch.
                    viewModelPasscodeEnabledVisibility = View.VISIBLE;
                } else {
                    viewModelPasscodeEnabledVisibility = View.GONE;
                }
            } else {
                viewModelPasscodeEnabledVisibility = 0;
                viewModelPasscodeEnabledBoolean = false;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<Boolean> viewModelHideContent;
                if (viewModel != null) {
                    viewModelHideContent = viewModel.getHideContent();
                } else {
                    viewModelHideContent = null;
                }
                updateLiveDataRegistration(2, viewModelHideContent);
                viewModelHideContentBoolean = ViewDataBinding.safeUnbox(
                        viewModelHideContent != null ? (Boolean) viewModelHideContent.getValue() : null);
            } else {
                viewModelHideContentBoolean = false;
            }
        } else {
            viewModelLockEnabledBoolean = false;
            viewModelPasscodeEnabledVisibility = 0;
            viewModelPasscodeEnabledBoolean = false;
            viewModelHideContentBoolean = false;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            // The checked state of fingerprintSwitch follows hideContent, while its enabled state
            // below follows lockEnabled; each is written only when its own mask matches.
            CompoundButtonBindingAdapter.setChecked(this.fingerprintSwitch, viewModelHideContentBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.fingerprintSwitch.setEnabled(viewModelLockEnabledBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // One passcodeEnabled value drives three views: the visibility of pinLayout and
            // fingerprintLayout, and the checked state of pinSwitch.
            this.pinLayout.setVisibility(viewModelPasscodeEnabledVisibility);
            this.fingerprintLayout.setVisibility(viewModelPasscodeEnabledVisibility);
            CompoundButtonBindingAdapter.setChecked(this.pinSwitch, viewModelPasscodeEnabledBoolean);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
