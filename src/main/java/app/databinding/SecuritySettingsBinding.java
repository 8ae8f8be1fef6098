/*
 * Abstract binding for the security settings screen. It holds two switches with their layouts, a
 * container, a toolbar and a SecuritySettingsViewModel, and builds itself from one fixed layout
 * through DataBindingUtil. Binding the view model to those views is left to the subclass that
 * implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.SecuritySettingsViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class SecuritySettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public SecuritySettingsViewModel viewModel;
    public final SwitchMaterial fingerprintSwitch;
    public final ConstraintLayout fingerprintLayout;
    public final ConstraintLayout pinLayout;
    public final SwitchMaterial pinSwitch;
    public final LinearLayoutCompat securityContainer;
    public final CommonToolbar toolbar;

    public SecuritySettingsBinding(Object obj, View view, SwitchMaterial fingerprintSwitch, 
            ConstraintLayout fingerprintLayout, ConstraintLayout pinLayout, SwitchMaterial pinSwitch, 
            LinearLayoutCompat securityContainer, CommonToolbar toolbar) {
        // Reserves three observable slots, indices 0 to 2, in which the subclass can register
        // LiveData or observables.
        super(obj, view, 3);
        this.fingerprintSwitch = fingerprintSwitch;
        this.fingerprintLayout = fingerprintLayout;
        this.pinLayout = pinLayout;
        this.pinSwitch = pinSwitch;
        this.securityContainer = securityContainer;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(SecuritySettingsViewModel securitySettingsViewModel);

    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params.
     */
    public static SecuritySettingsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_security_settings, null, false);
    }

    /**
     * attachToRoot decides whether the new root is added to root at once; a non-null root also
     * lets its layout params apply to the new view.
     */
    public static SecuritySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_security_settings, root, attachToRoot);
    }
}
