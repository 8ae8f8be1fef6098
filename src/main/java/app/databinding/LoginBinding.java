/*
 * Declares the login screen's data-bound views and a BrireVikLoginViewModel variable for an
 * implementing subclass, plus inflate helpers for the login layout resource. The super call passes
 * 3 as the number of observable fields a subclass may register.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public abstract class LoginBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final TextView descriptionText;
    public final CommonButtonView loginButton;
    public final CommonInputText mailAddressInput;
    public final CommonInputText passwordInput;
    public final TextView titleText;
    public final ModalToolbar toolbar;
    public BrireVikLoginViewModel viewModel;

    public LoginBinding(final Object bindingComponent, final View view, final TextView titleText, final TextView descriptionText, final CommonInputText mailAddressInput, final CommonInputText passwordInput, final CommonButtonView loginButton, final ModalToolbar toolbar) {
        super(bindingComponent, view, 3);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.mailAddressInput = mailAddressInput;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.toolbar = toolbar;
    }

    static {
        DEFAULT_FLAGS = 0;
    }

    public abstract void setViewModel(final BrireVikLoginViewModel viewModel);

    public static LoginBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil.inflate picks the binding class registered for this layout and returns
        // it as the type inferred here; with no parent, the root is not attached and gets no
        // parent layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_login, null, false);
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies its layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_login, root, attachToRoot);
    }
}
