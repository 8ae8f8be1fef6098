package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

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
        super(obj, view, 1);
        this.toolbar = commonToolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(MyStoreSettingsViewModel myStoreSettingsViewModel);
}
