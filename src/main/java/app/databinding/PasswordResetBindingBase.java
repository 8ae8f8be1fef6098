/*
 * Declares the two text inputs, the submit button and the toolbar of a password-reset layout,
 * along with its view model, and leaves setViewModel to the concrete binding. Inflation goes
 * through DataBindingUtil, which builds the concrete binding registered for that activity layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetViewModel;

public abstract class PasswordResetBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final jp.co.dradano.app.brarilix.android.ui.view.CommonInputText firstInput;

  @NonNull
  public final jp.co.dradano.app.brarilix.android.ui.view.CommonInputText secondInput;

  @NonNull
  public final jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView submitButton;

  @NonNull
  public final jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar toolbar;

  public BrireVikPasswordResetViewModel viewModel;

  public PasswordResetBindingBase(Object _bindingComponent, View _root,
      jp.co.dradano.app.brarilix.android.ui.view.CommonInputText firstInput,
      jp.co.dradano.app.brarilix.android.ui.view.CommonInputText secondInput,
      jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView submitButton,
      jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar toolbar) {
    // Reserves three observable local field ids, 0 to 2, under which the concrete binding can
    // register the values it watches.
    super(_bindingComponent, _root, 3);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  /**
   * A null view model is allowed here, so the concrete binding has to cope with having none.
   */
  public abstract void setViewModel(@Nullable BrireVikPasswordResetViewModel viewModel);

    /**
     * Inflates with no parent and leaves the root unattached for the caller to add.
     */
    public static PasswordResetBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_password_reset, null, false);
    }

    /**
     * Uses the parent for layout parameters, and attaches the root to it only when attachToRoot is
     * true.
     */
    public static PasswordResetBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_password_reset, root, attachToRoot);
    }
}
