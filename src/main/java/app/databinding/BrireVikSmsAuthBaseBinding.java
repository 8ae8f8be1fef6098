/*
 * Declares the typed view fields of an auth code screen (code input, validate button, resend area,
 * phone number and text views) along with its view model slot. It also provides two inflate
 * helpers that build the concrete binding from its layout through DataBindingUtil. The subclass
 * fills these fields in its constructor and implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class BrireVikSmsAuthBaseBinding extends ViewDataBinding {
    public static final int CLASS_INIT;

    public final CommonInputText authCodeInput;

    public final CommonButtonView validateButton;

    public final LinearLayoutCompat retransmissionArea;

    public final TextView phoneNumberView;

    public final TextView descriptionView;

    public final TextView titleView;

    public final CommonToolbar toolbar;
    /**
     * Assigned by the subclass's setViewModel. When it is null, every Boolean the subclass binds
     * resolves to false.
     */
    public BrireVikSmsAuthViewModel viewModel;

    static {
        CLASS_INIT = 0;
    }

    public BrireVikSmsAuthBaseBinding(Object obj, View view, TextView textView, TextView textView2, CommonInputText commonInputText, TextView textView3, CommonButtonView commonButtonView, LinearLayoutCompat linearLayoutCompat, CommonToolbar commonToolbar) {
        // The 3 is the number of local observer slots. It matches the three LiveData ids, 0, 1 and
        // 2, that the subclass registers.
        super(obj, view, 3);
        this.titleView = textView;
        this.descriptionView = textView2;
        this.authCodeInput = commonInputText;
        this.phoneNumberView = textView3;
        this.validateButton = commonButtonView;
        this.retransmissionArea = linearLayoutCompat;
        this.toolbar = commonToolbar;
    }

    public abstract void setViewModel(BrireVikSmsAuthViewModel brireVikSmsAuthViewModel);

    public static BrireVikSmsAuthBaseBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller has to place the root view
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_sms_auth, null, false);
    }

    public static BrireVikSmsAuthBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies layout params, and attachToRoot decides whether the view
        // is added to it right away.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_pay_sms_auth, root, attachToRoot);
    }
}
