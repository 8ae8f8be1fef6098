/*
 * Fetches a segment form as HTML through PopinfoUtilsAsync.getSegmentForm when the activity is
 * created, then shows it in a JavaScript-enabled WebView once the callback delivers it. A null
 * response shows an error dialog instead, and no page is loaded. The WebView client intercepts
 * every navigation, so links never load inside the view, and a URL ending in "end.html" closes the
 * activity. The loading indicator stays visible until a page finishes, and only then is the
 * WebView shown.
 */
package jp.quavalor.popinfo.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseSegment;
import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;

public final class PopinfoSegment extends PopinfoBaseSegment {

    /**
     * Runs only after the HTML has arrived, so the layout set in onCreate must already hold the
     * webview_segment and loading views.
     */
    private void setupSegmentFormView(String load) {
        WebView webView = (WebView) findViewById(R.id.webview_segment);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch fresh content instead of reusing a cached response.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setScrollBarStyle(WebView.SCROLL_AXIS_NONE);

        webView.setWebViewClient(new WebViewClient() {
            private void handleOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.endsWith("end.html")) {
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Swapping the loading view for the WebView here keeps the form hidden until it
                // has rendered.
                findViewById(R.id.loading).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleOverrideUrlLoading(view, url);
                // Returning true cancels the navigation inside the WebView, so the end.html check
                // is the only effect a link has.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload carries the URL as a Uri, so it is turned into a
                // string and handled the same way as the older overload.
                String url = request.getUrl().toString();
                handleOverrideUrlLoading(view, url);
                return true;
            }
        });

        super.loadData(this, webView, load);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popinfo_segment);

        PopinfoUtilsAsync.getSegmentForm(this, new PopinfoAsyncCallback<String>() {
            @Override
            public void onResponse(String htmlData) {
                if (htmlData == null) {
                    showSegmentErrorDialog();
                    return;
                }

                setupSegmentFormView(htmlData);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
