/*
 * Exposes the toolbar and web view of the shop layout with a ShopViewModel slot, and inflates that
 * layout through DataBindingUtil. Subclasses fill the fields in their constructor and implement
 * setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.main.shop.ShopViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class ShopBaseBinding extends ViewDataBinding {
    public static final int CLASS_INIT;
    public final CommonToolbar toolbar;
    public ShopViewModel viewModel;

    public final WebView webView;

    static {
        CLASS_INIT = 0;
    }

    public ShopBaseBinding(Object obj, View view, CommonToolbar commonToolbar, WebView webView) {
        // Reserves one local observer slot for subclasses.
        super(obj, view, 1);
        this.toolbar = commonToolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(ShopViewModel shopViewModel);

    public static ShopBaseBinding inflate(LayoutInflater inflater) {
        // Builds the binding with no parent, leaving the root view unattached.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_shop, null, false);
    }

    public static ShopBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies layout params, and attachToRoot decides whether the view
        // is added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_shop, root, attachToRoot);
    }
}
