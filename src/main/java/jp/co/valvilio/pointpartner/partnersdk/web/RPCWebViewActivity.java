/*
 * Hosts a web page in a WebView with a toolbar, a sliding progress bar, and an error view with a
 * refresh button; it is the base for the terms activities. Subclasses override getStartUrl to
 * choose the first page and handleUrl to intercept navigation. shouldOverrideUrlLoading returns
 * handleUrl's value, so a true result stops the WebView from loading the link. By default the
 * start page is the intent's data URI, and handleUrl finishes with RESULT_OK when a link contains
 * the REDIRECT_URL extra. Back steps through the WebView history before finishing with
 * RESULT_CANCELED.
 */
package jp.co.valvilio.pointpartner.partnersdk.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.co.valvilio.pointpartner.partnersdk.R;

/**
 * An activity presenting a RPCWebView.
 */
public class RPCWebViewActivity extends AppCompatActivity {
    public WebView webView;
    public View progressView;
    public View errorView;
    public String redirectUrl;

    @SuppressLint("setJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpcsdk_webview);
        webView = findViewById(R.id.rpcsdk_webview);
        progressView = findViewById(R.id.rpcsdk_webview_progress);
        errorView = findViewById(R.id.rpcsdk_webview_error);
        findViewById(R.id.rpcsdk_btn_webview_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the swap made in onReceivedError and reloads the current page.
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.clearView();
                webView.reload();
            }
        });

        Toolbar toolbar = findViewById(R.id.rpcsdk_webview_toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar;

        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The title is set only when the TITLE extra is present; otherwise the toolbar keeps
            // its default title.
            if (getIntent().hasExtra("rpcsdk.intent.extra.TITLE")) {
                getSupportActionBar()
                        .setTitle(getIntent().getStringExtra("rpcsdk.intent.extra.TITLE"));
            }
        }

        redirectUrl = getIntent().getStringExtra("rpcsdk.intent.extra.REDIRECT_URL");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        CookieManager.getInstance().setAcceptCookie(true);

        WebViewClient webViewClient = new WebViewClient() {
            // Any load error replaces the page with the error view until refresh is tapped.
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient behavior cancels the load on a certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        };
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar slides up by its own height after 200 ms and is hidden when the
                // slide ends.
                if (newProgress == 100) {
                    progressView.animate()
                            .translationY((float) (progressView.getHeight() * -1))
                            .setStartDelay(200L)
                            .setListener(new AnimatorListenerAdapter() {
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    progressView.setVisibility(View.GONE);
                                }
                            });
                } else if (progressView.getVisibility() == View.GONE) {
                    // The bar is shown again only if it was hidden. The listener is cleared so
                    // that the earlier hide listener does not run at the end of this slide-in.
                    progressView.setVisibility(View.VISIBLE);
                    progressView.animate()
                            .translationY(0.0F)
                            .setStartDelay(500L)
                            .setListener((Animator.AnimatorListener) null);
                }
            }
        });

        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Loaded last, after the clients are attached, so the first page's progress and link
        // handling go through them; a subclass's getStartUrl runs here, during super.onCreate.
        webView.loadUrl(this.getStartUrl());
    }

    /**
     * Specific direction to pick correct url.
     *
     * @return string start url.
     */
    public String getStartUrl() {
        return getIntent().getDataString();
    }

    /**
     * handle url method.
     *
     * @param url url String
     * @return boolean handled.
     */
    public boolean handleUrl(String url) {
        // Returns false even after finishing, so the WebView still loads the matching URL; with no
        // REDIRECT_URL extra, nothing is intercepted.
        if (redirectUrl != null && url.contains(redirectUrl)) {
            setResult(RESULT_OK);
            finish();
        }

        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes without setting a result, unlike back, which sets RESULT_CANCELED.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
