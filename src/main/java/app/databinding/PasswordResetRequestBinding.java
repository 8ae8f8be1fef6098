/*
 * Declares the typed binding for the password-reset request layout. It holds the password input,
 * the submit button and the modal toolbar, plus a view-model slot that a subclass fills through
 * setViewModel. Both inflate methods delegate to DataBindingUtil, which returns the concrete
 * subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar;

public abstract class PasswordResetRequestBinding extends ViewDataBinding {

  public static final int NONE;

  /**
   * Null until setViewModel runs in the subclass.
   */
  public BrireVikPasswordResetRequestViewModel viewModel;

  public final CommonInputText passwordInput;

  public final CommonButtonView submitButton;

  public final ModalToolbar toolbar;

  static {
    NONE = 0;
  }

  public PasswordResetRequestBinding(Object _bindingComponent, View _root,
      CommonInputText passwordInput, CommonButtonView submitButton, ModalToolbar toolbar) {
    // 3 reserves listener slots for the observables the subclass can register.
    super(_bindingComponent, _root, 3);
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(BrireVikPasswordResetRequestViewModel viewModel);

    public static PasswordResetRequestBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_password_reset_request, null, false);
    }

    public static PasswordResetRequestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_password_reset_request, root, attachToRoot);
    }
}
