/*
 * Runs a sign-in page inside a WebView and hands an authorization code back to the caller.
 * onCreate wires the views and reads the auth alias from the launching Intent. It then looks up
 * that alias's AuthServiceConfig in the shared LoginSession service and loads an authorize URL
 * built from it. The WebViewClient checks every navigation: a URL starting with the config's
 * redirect URI ends the activity with the code or a cancel, login-domain pages stay in the view,
 * and anything else opens outside. A flag set in onPageStarted travels into the result as
 * "register".
 */
package jp.co.valvilio.sdtd.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import config.AuthServiceConfig;
import jp.co.valvilio.pointpartner.partnersdk.R;

import app.login.AuthSession;
import app.login.LoginServiceImpl;
import app.login.LoginSession;

/**
 * Activity showing the login page in an embedded WebView and passing the result via setResult(int, Intent).
 */
public class LoginWebViewActivity extends AppCompatActivity {
    public WebView webView;
    public View progressView;
    public View errorView;
    /**
     * Key into the session's authConfigs map; read once here and reused by both the URL check and
     * the authorize URL, so both resolve the same config.
     */
    public String authAlias;

    @SuppressLint("setJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_login_webview_activity);
        webView = findViewById(R.id.user__webview);
        progressView = findViewById(R.id.user__webview_progress);
        errorView = findViewById(R.id.user__webview_error);
        // Retry after a load error: swaps the error panel back for the WebView and reloads the
        // current page.
        findViewById(R.id.user__btn_webview_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.clearView();
                webView.reload();
            }
        });
        // The config lookup further down must find an entry for this value, or onCreate throws at
        // requireNonNull before anything is loaded.
        authAlias = getIntent().getStringExtra("rakuten.intent.extra.AUTH_ALIAS");
        Toolbar toolbar = findViewById(R.id.user__webview_toolbar);
        setSupportActionBar(toolbar);
        ActionBar abar = getSupportActionBar();
        if (abar != null) {
            abar.setDisplayHomeAsUpEnabled(true);
            // The title is overridden only when the extra is present; otherwise the toolbar keeps
            // its default.
            if (getIntent().hasExtra("rpcsdk.intent.extra.TITLE")) {
                abar.setTitle(getIntent().getStringExtra("rpcsdk.intent.extra.TITLE"));
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every page come from the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Lets the login pages set cookies, which later requests in this WebView then send back.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            // Starts false and is never reset, so once the location-forward page has started it
            // stays true for the rest of this activity.
            public boolean locationForwardReached = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                AuthSession session = LoginSession.instance.getService();
                String authAlias = LoginWebViewActivity.this.authAlias;
                AuthServiceConfig authConfig = (AuthServiceConfig) ((LoginServiceImpl) session).webAuthProviders.get(authAlias);
                if (url.startsWith(authConfig.redirectUri)) {
                    String code = uri.getQueryParameter("code");
                    if (code != null) {
                        Intent resIntent = new Intent();
                        resIntent.putExtra("code", code);
                        resIntent.putExtra("register", locationForwardReached);
                        setResult(RESULT_OK, resIntent);
                    } else {
                        // A redirect without a code reports a cancel with no Intent data.
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                    return true;
                }
                // Stay in the WebView only for the login domain itself or its subdomains
                String authority = uri.getAuthority();
                if (uri.getScheme().equals("https")
                        && (authority.equals("auth-provider.example") || authority.endsWith(".auth-provider.example"))) {
                    // Returning false lets the WebView load the page itself.
                    return false;
                }
                // Any other link, including plain http on the login domain, goes to whatever app
                // handles ACTION_VIEW, and the WebView stays where it is.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles this link; the WebView stays where it is.
                }
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                resend.sendToTarget();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // An exact string match on either of two URLs, so an added query string or
                // trailing slash would not set the flag.
                if (url.equals("https://grp03.id.auth-provider.example/rms/nid/locationfwd")
                        || url.equals("https://stg.grp03.id.auth-provider.example/rms/nid/locationfwd")) {
                    locationForwardReached = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error replaces the WebView with the retry panel.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the bar slides up by its own height after 200 ms and is hidden when the
                // slide ends.
                if (newProgress == 100) {
                    progressView.animate()
                            .translationY(progressView.getHeight() * -1)
                            .setStartDelay(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    progressView.setVisibility(View.GONE);
                                }
                            });
                } else if (progressView.getVisibility() == View.GONE) {
                    // A new load while the bar is hidden shows it and slides it back to 0 after
                    // 500 ms. The null listener drops the hide-on-end listener, which the animator
                    // would otherwise keep and run again at the end of this slide.
                    progressView.setVisibility(View.VISIBLE);
                    progressView.animate()
                            .translationY(0)
                            .setStartDelay(500)
                            .setListener(null);
                }
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back walks the WebView history first, and only on the first page does it finish
                // with RESULT_CANCELED.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });

        AuthSession session = LoginSession.instance.getService();
        String authAlias = LoginWebViewActivity.this.authAlias;
        // Same lookup as in the URL check. The cast assumes the session service is a
        // LoginServiceImpl.
        AuthServiceConfig authConfig = (AuthServiceConfig) ((LoginServiceImpl) session).webAuthProviders.get(authAlias);
        Objects.requireNonNull(authConfig);
        // Builds an authorization-code request. appendQueryParameter percent-encodes values, so
        // scopes ["a","b"] are sent as scope=a%2Cb.
        String authUrl = new Uri.Builder().scheme("https").authority(authConfig.host).path("engine/authorize")
                .appendQueryParameter("client_id", authConfig.clientId)
                .appendQueryParameter("scope", TextUtils.join(",", authConfig.scopes))
                .appendQueryParameter("redirect_uri", authConfig.redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("service_id", authConfig.serviceId)
                .appendQueryParameter("mobile", "true")
                .appendQueryParameter("contact_info_required", "false")
                .build().toString();
        webView.loadUrl(authUrl);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up finishes without setResult, so the caller receives the default
                // RESULT_CANCELED with no data.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
