/*
 * Declares the abstract binding for a layout with three CommonInputText fields, a submit button
 * and a toolbar, plus a BrireVikPasswordUpdateViewModel variable. The inflate methods let
 * DataBindingUtil build the concrete subclass for that layout, which implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class PasswordUpdateBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final CommonInputText confirmPasswordInput;
    public final CommonInputText currentPasswordInput;
    public final CommonInputText newPasswordInput;
    public final CommonButtonView submitButton;

    public final CommonToolbar toolbar;
    public BrireVikPasswordUpdateViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public PasswordUpdateBinding(Object obj, View view, CommonInputText commonInputText, CommonInputText commonInputText2, CommonInputText commonInputText3, CommonButtonView commonButtonView, CommonToolbar commonToolbar) {
        // The 3 is the count of local observable fields the concrete binding may register.
        super(obj, view, 3);
        // Inputs are stored in argument order: current, new, confirm. A subclass must pass them in
        // exactly that order or the fields will point at the wrong views.
        this.currentPasswordInput = commonInputText;
        this.newPasswordInput = commonInputText2;
        this.confirmPasswordInput = commonInputText3;
        this.submitButton = commonButtonView;
        this.toolbar = commonToolbar;
    }

    public abstract void setViewModel(BrireVikPasswordUpdateViewModel brireVikPasswordUpdateViewModel);

    public static PasswordUpdateBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_password_update, null, false);
    }

    public static PasswordUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_password_update, root, attachToRoot);
    }
}
