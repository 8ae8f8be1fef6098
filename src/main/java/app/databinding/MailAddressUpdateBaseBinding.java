/*
 * Abstract binding for the mail address update screen: it keeps the screen's views and view model,
 * and offers two inflate helpers that build the binding from one fixed layout through
 * DataBindingUtil. Binding of the view model is left to the subclass that implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class MailAddressUpdateBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public BrireVikMailAddressUpdateViewModel viewModel;
    public final TextView currentMailAddress;
    public final TextView newMailAddress;
    public final CommonInputText newMailInput;
    public final CommonButtonView submitButton;
    public final CommonToolbar toolbar;

    public MailAddressUpdateBaseBinding(Object obj, View view, TextView currentMailAddress, 
            TextView newMailAddress, CommonInputText newMailInput, CommonButtonView submitButton, 
            CommonToolbar toolbar) {
        // Four observable slots, matching the LiveData indices 0 to 3 that
        // MailAddressUpdateBinding registers.
        super(obj, view, 4);
        this.currentMailAddress = currentMailAddress;
        this.newMailAddress = newMailAddress;
        this.newMailInput = newMailInput;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(BrireVikMailAddressUpdateViewModel brireVikMailAddressUpdateViewModel);

    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params; the
     * result is typed as this class.
     */
    public static MailAddressUpdateBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_mail_address_update, null, false);
    }

    /**
     * Uses the same layout; attachToRoot decides whether the new root is added to root right away.
     */
    public static MailAddressUpdateBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_mail_address_update, root, attachToRoot);
    }
}
