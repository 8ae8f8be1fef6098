/*
 * Plain holder that pairs a constraint-layout root with its web view; it takes no part in data
 * binding.
 */
package app.databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutWebViewBinding {

    public final ConstraintLayout root;

    public final WebView webView;

    public LayoutWebViewBinding(
        final ConstraintLayout root, final WebView webView) {
        this.root = root;
        this.webView = webView;
    }
}
