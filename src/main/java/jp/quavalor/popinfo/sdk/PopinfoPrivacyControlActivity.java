/*
 * Shows bundled privacy terms in a WebView with accept and deny buttons, and records the choice
 * through Popinfo.setPrivacyControlStatus. The caller receives RESULT_OK when the status was saved
 * and RESULT_CANCELED when it was not. Either button finishes the activity only after the
 * asynchronous callback answers.
 */
package jp.quavalor.popinfo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;

public class PopinfoPrivacyControlActivity extends Activity {
    private void setupDefaultLayout() {
        final WebView webView = (WebView) findViewById(R.id.popinfo_privacy_control_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        final WebSettings settings = webView.getSettings();
        // JavaScript, a wide viewport and overview mode let the local terms page run its scripts
        // and fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // The terms page is read from the app's assets folder.
        webView.loadUrl("file:///android_asset/privacy_terms_sample.html");

        final Button acceptButton = (Button) findViewById(R.id.popinfo_privacy_control_accept_button);
        final Button denyButton = (Button) findViewById(R.id.popinfo_privacy_control_deny_button);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popinfo.setPrivacyControlStatus(PopinfoPrivacyControlActivity.this, PopinfoPrivacyControlStatus.Accepted, new PopinfoAsyncCallback<Boolean>() {
                    @Override
                    public void onResponse(Boolean isSuccess) {
                        // The result reflects whether saving succeeded, not which button was
                        // pressed.
                        if (isSuccess) {
                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        });
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popinfo.setPrivacyControlStatus(PopinfoPrivacyControlActivity.this, PopinfoPrivacyControlStatus.Denied, new PopinfoAsyncCallback<Boolean>() {
                    @Override
                    public void onResponse(Boolean isSuccess) {
                        if (isSuccess) {
                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setupDefaultLayout looks up the WebView and buttons.
        setContentView(R.layout.popinfo_privacy_control);
        setupDefaultLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
