/*
 * Base binding for an app authentication screen. It exposes a loading view, a close button and a
 * passcode view, and keeps the view model for a subclass to bind through setViewModel. Its inflate
 * methods return the layout's binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.appauth.AppAuthViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView;
import jp.co.dradano.app.brarilix.android.ui.view.PasscodeView;

public abstract class PasscodeBindingBase extends ViewDataBinding {

    public final CommonLoadingView loadingView;
    public final AppCompatImageButton closeButton;
    public final PasscodeView passcodeView;
    public AppAuthViewModel viewModel;

    public PasscodeBindingBase(Object _bindingComponent, View _root,
                            CommonLoadingView loadingView, AppCompatImageButton closeButton, PasscodeView passcodeView) {
        // Reserves one observable slot for the concrete binding's change tracking.
        super(_bindingComponent, _root, 1);
        this.loadingView = loadingView;
        this.closeButton = closeButton;
        this.passcodeView = passcodeView;
    }

    public abstract void setViewModel(AppAuthViewModel viewModel);

    public static final int DEFAULT_FLAG = 0;

    /**
     * Inflates without a parent and detached, so the caller attaches the root view.
     */
    public static PasscodeBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_auth, null, false);
    }

    public static PasscodeBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_auth, root, attachToRoot);
    }
}
