/*
 * Exposes a toolbar and a web view with a view model slot typed as BaseViewModel, so any model of
 * that type can be set. The inflate helpers build the binding from its layout through
 * DataBindingUtil, and subclasses fill the fields and implement setViewModel.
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

public abstract class ToolbarWebBaseBinding extends ViewDataBinding {
    public static final int CLASS_INIT;
    public final CommonToolbar toolbar;
    /**
     * Accepts any BaseViewModel; the subclass's setViewModel decides what of it is bound.
     */
    public BaseViewModel viewModel;

    public final WebView webView;

    static {
        CLASS_INIT = 0;
    }

    public ToolbarWebBaseBinding(Object obj, View view, CommonToolbar commonToolbar, WebView webView) {
        // Reserves one local observer slot for subclasses.
        super(obj, view, 1);
        this.toolbar = commonToolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(BaseViewModel movieViewModel);

    public static ToolbarWebBaseBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_movie, null, false);
    }

    public static ToolbarWebBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies layout params, and attachToRoot decides whether the view
        // is added to it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_kohnan_movie, root, attachToRoot);
    }
}
