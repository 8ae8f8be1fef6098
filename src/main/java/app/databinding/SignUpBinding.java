/*
 * Declares the sign-up screen binding. It holds references to the title text, mail address input,
 * sign-up button, button bar and toolbar, plus a BrireVikSignUpViewModel slot that subclasses fill
 * through setViewModel. The inflate helpers resolve the layout through DataBindingUtil, which
 * returns the concrete binding. SignUpFormBinding is that concrete form here, and its three
 * observed LiveData fields match the three slots reserved in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class SignUpBinding extends ViewDataBinding {

    public static final int ZERO;
    public BrireVikSignUpViewModel mViewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CommonInputText mailAddressInput;
    @NonNull
    public final CommonButtonView signUpButton;
    @NonNull
    public final LinearLayoutCompat buttonBar;
    @NonNull
    public final CommonToolbar toolbar;

    static {
        ZERO = 0;
    }

    public SignUpBinding(Object _bindingComponent, View _root,
            TextView titleText,
                CommonInputText mailAddressInput, CommonButtonView signUpButton, LinearLayoutCompat buttonBar,
                CommonToolbar toolbar) {
        // Three observed-field slots; the subclass registers signUpEnabled, loading and wafError
        // at 0, 1 and 2.
        super(_bindingComponent, _root, 3);
        this.titleText = titleText;
        this.mailAddressInput = mailAddressInput;
        this.signUpButton = signUpButton;
        this.buttonBar = buttonBar;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable BrireVikSignUpViewModel viewModel);

    public static SignUpBinding inflate(LayoutInflater inflater) {
        // Detached inflation: the returned root has no parent.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_sign_up, null, false);
    }

    public static SignUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_sign_up, root, attachToRoot);
    }
}
