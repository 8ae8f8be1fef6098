/*
 * Declares the agreement screen binding's public views and its view-model field, plus inflate
 * helpers that build the concrete binding from the agreement fragment layout through
 * DataBindingUtil. The subclass passes the four id-mapped views in through the constructor and
 * implements setAgreementViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class AgreementBindingBase extends ViewDataBinding {

    public static final int NO_INCLUDES = 0;
    public final CommonButtonView nextButton;
    public final ConstraintLayout nextButtonLayout;
    public final CommonToolbar toolbar;
    public final WebView webView;
    public AgreementViewModel agreementViewModel;

    public AgreementBindingBase(Object component, View root, CommonButtonView nextButton, ConstraintLayout nextButtonLayout, CommonToolbar toolbar, WebView webView) {

        // 2 reserves the two observer slots the subclass fills with its LiveData registrations.
        super(component, root, 2);
        this.nextButton = nextButton;
        this.nextButtonLayout = nextButtonLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setAgreementViewModel(AgreementViewModel agreementViewModel);

    public static AgreementBindingBase inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not resolved, and the caller must
        // add the returned root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_agreement, null, false);
    }

    public static AgreementBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root at once, while false only uses root to
        // resolve layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_agreement, root, attachToRoot);
    }
}
