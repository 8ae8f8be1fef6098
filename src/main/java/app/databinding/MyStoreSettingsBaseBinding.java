/*
 * Exposes the toolbar and web view of this layout together with a view model slot, and inflates
 * the layout through DataBindingUtil. The subclass fills the fields in its constructor and
 * implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class MyStoreSettingsBaseBinding extends ViewDataBinding {
    public static final int CLASS_INIT;
    public final CommonToolbar toolbar;
    public MyStoreSettingsViewModel viewModel;
    public final WebView webView;

    static {
        CLASS_INIT = 0;
    }

    public MyStoreSettingsBaseBinding(Object obj, View view, CommonToolbar commonToolbar, WebView webView) {
        // One observer slot, which the subclass uses for the loading LiveData.
        super(obj, view, 1);
        this.toolbar = commonToolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(MyStoreSettingsViewModel myStoreSettingsViewModel);

    public static MyStoreSettingsBaseBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root view.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mystore_settings, null, false);
    }

    public static MyStoreSettingsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies layout params, and attachToRoot decides whether the view
        // is added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mystore_settings, root, attachToRoot);
    }
}
