/*
 * Abstract binding base for a layout holding an image view and a web view. It also holds the home
 * view model, which subclasses receive through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel;

public abstract class HomeWebViewBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final WebView webView;
    public HomeViewModel viewModel;

    public HomeWebViewBinding(Object bindingComponent, View root,
                              AppCompatImageView imageView, WebView webView) {
        // Reserves 1 observable local field slot for the concrete binding.
        super(bindingComponent, root, 1);
        this.imageView = imageView;
        this.webView = webView;
    }

    public abstract void setViewModel(HomeViewModel viewModel);
}
