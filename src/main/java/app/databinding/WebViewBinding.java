/*
 * Declares the typed binding for the common web-view screen. It holds the toolbar, the WebView and
 * a view-model slot filled by a subclass's setViewModel. The static inflate methods let
 * DataBindingUtil build that subclass for its layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.dradano.app.brarilix.android.R;
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewViewModel;
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar;

public abstract class WebViewBinding extends ViewDataBinding {

  public static final int NONE;

  public CommonWebViewViewModel viewModel;

  public final CommonToolbar toolbar;

  public final WebView webView;

  static {
    NONE = 0;
  }

  public WebViewBinding(Object _bindingComponent, View _root, CommonToolbar toolbar,
      WebView webView) {
    // 3 reserves listener slots for the observables a subclass can register.
    super(_bindingComponent, _root, 3);
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(CommonWebViewViewModel viewModel);

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_common_web_view, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree joins root; otherwise root only supplies layout params.
        return DataBindingUtil.inflate(inflater, R.layout.activity_common_web_view, root, attachToRoot);
    }
}
