/*
 * Shows an in-app message whose HTML comes from the launching intent's "inapp_html" extra, and
 * turns taps in that page into tracking events and actions. onCreate sends the launching intent
 * through onNewIntent. A subclass then passes its WebView to setInappMessageWebViewSettings, which
 * loads the HTML and installs a client that closes the activity after any link. For each link,
 * PopinfoInappMessageWebViewClient calls dispatchInappUri to record the button and named events
 * with the intent's condition, message and delivery ids. The link's host then chooses between
 * doing nothing, opening settings, or passing the link's url parameter to onInappMessageTapAction.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;

import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.manager.NavigationManager;

/**
 * In-App メッセージを表示するベースActivity
 */
public class PopinfoBaseInappMessageView extends PopinfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent goes through the same path as an intent delivered later.
		onNewIntent(getIntent());
	}

	/**
	 * アクションがタップされた時に遷移先のURLを受け取る
	 * @param url 遷移先のURL
	 */
	public void onInappMessageTapAction(String url) {

	}

	/**
	 * WebViewの基本設定を行う
	 * @param webView 設定を行うWebViewを指定する
	 * @return 設定済みの対象WebViewを返す
	 */
	public WebView setInappMessageWebViewSettings(WebView webView) {
		webView.setVisibility(View.VISIBLE);
		// The transparent background lets what lies behind the activity show around the message
		// HTML.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// In-App メッセージをロード
		webView.loadDataWithBaseURL(
				null,
				getIntent().getStringExtra("inapp_html"),
				"text/html",
				"UTF-8",
				null);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// The page may ask for location, and such requests go to the OK/Cancel dialog shared with
		// the detail screen, where the answer is not remembered.
		webSettings.setGeolocationEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(
					String origin,
					GeolocationPermissions.Callback callback)
			{
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				PopinfoBaseMessageView.askGeolocation(PopinfoBaseInappMessageView.this, origin, callback);
			}
		});

		// Each link first runs the dispatching client below, then closes the activity and returns
		// true so the WebView never navigates itself. A "setting" or "action" link therefore opens
		// settings or calls onInappMessageTapAction just before finish.
		webView.setWebViewClient(new PopinfoInappMessageWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				super.shouldOverrideUrlLoading(view, url);
				finish();
				return true;
			}
		});
		return webView;
	}

	/**
	 * Hosts are checked whatever the scheme, but tracking happens only for inappmsg links.
	 * originalUrl is null for any other scheme, so an "action" link with another scheme reaches
	 * onInappMessageTapAction with null.
	 */
	public class PopinfoInappMessageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			super.shouldOverrideUrlLoading(webView, url);

			Uri uri = Uri.parse(url);
			String originalUrl = dispatchInappUri(uri);
			if("close".equals(uri.getHost())) {
				// close は追加の処理なし
			}
			else if("setting".equals(uri.getHost())) {
				NavigationManager.openSettings(PopinfoBaseInappMessageView.this);
			}
			else if("action".equals(uri.getHost())) {
				onInappMessageTapAction(originalUrl);
			}

			return super.shouldOverrideUrlLoading(webView, url);
		}
	}

	private String dispatchInappUri(Uri uri) {
		if(!"inappmsg".equals(uri.getScheme())) {
			return null;
		}
		String url = "";
		String buttonName = "";
		ArrayList<String> events = new ArrayList<>();
		ArrayList<PopinfoEventItem> contents = new ArrayList<>();
		for(String key : uri.getQueryParameterNames()) {
			String value = uri.getQueryParameter(key);
			if("event_name".equals(key)) {
				if(value != null) {
					// split with limit 0 drops trailing empty pieces, so "a,b," yields only a and
					// b.
					Collections.addAll(events, value.split(",", 0));
				}
			}
			else if("url".equals(key)) {
				url = value;
			}
			else if("button_id".equals(key)) {
				buttonName = value;
			}
			else {
				// Every parameter other than the three reserved ones becomes an event value, in
				// the order the URI lists the names.
				contents.add(new PopinfoEventItem(key, value));
			}
		}

		String conditionId = getIntent().getStringExtra("condition_id");
		String messageId = getIntent().getStringExtra("message_id");
		String deliveryId = getIntent().getStringExtra("delivery_id");
		contents.add(new PopinfoEventItem("condition_id", conditionId));
		contents.add(new PopinfoEventItem("message_id", messageId));
		contents.add(new PopinfoEventItem("delivery_id", deliveryId));
		String inappEventValues = EventTracking.buildEventValues(contents);

		// button_xxx のイベントをトラッキングする
		String buttonEventName = String.format("_inapp.button_%s.click", buttonName);
		EventTracking.addEventTracking2(this.getApplicationContext(), buttonEventName, inappEventValues);

		// event_nameパラメータに指定されたイベントをトラッキングする
		for(String name : events) {
			EventTracking.addEventTracking2(this.getApplicationContext(), name, inappEventValues);
		}
		return url;
	}
}
