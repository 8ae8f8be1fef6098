/*
 * Shows an in-app message in a full-screen WebView on top of the base in-app message screen. The
 * layout is built in code, not inflated, and only when a new Intent arrives. Setting up the
 * WebView is left to the base class's setInappMessageWebViewSettings, and taps get no extra
 * handling here.
 */
package jp.quavalor.popinfo.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseInappMessageView;

public class PopinfoInappMessageView extends PopinfoBaseInappMessageView {

    @Override
    public void onInappMessageTapAction(String message) {
    }

    /**
     * インアプメッセージのLayoutを設定します。
     */
    private void setupInappLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        setContentView(layout);

        WebView inappMessageWebView = new WebView(this);
        layout.addView(inappMessageWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setInappMessageWebViewSettings(inappMessageWebView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The layout is rebuilt on every new Intent, replacing any earlier WebView with a fresh
        // one.
        setupInappLayout();
    }
}
