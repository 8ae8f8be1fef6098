/*
 * Abstract binding for the license layout that exposes a WebView and a CommonToolbar, with a
 * BaseViewModel slot that a subclass fills through setViewModel. The inflate helpers call
 * DataBindingUtil with R.layout.activity_license. LicenseFragmentBinding extends this class and
 * also drives a loading view from the view model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel;

public abstract class WebViewToolbarBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    public BaseViewModel viewModel;
    public final WebView webView;
    public final CommonToolbar toolbar;

    public WebViewToolbarBinding(Object _bindingComponent, View root, WebView webView, CommonToolbar toolbar) {
        // One observable slot is reserved; LicenseFragmentBinding registers the loading LiveData
        // in slot 0.
        super(_bindingComponent, root, 1);
        this.webView = webView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(BaseViewModel model);

    public static WebViewToolbarBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_license, null, false);
    }

    public static WebViewToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_license, root, attachToRoot);
    }
}
