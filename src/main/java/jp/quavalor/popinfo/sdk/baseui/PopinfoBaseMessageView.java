/*
 * Base detail screen for one stored information message, chosen by the "id" intent extra.
 * initialize clears that message's notification and tries the local store. On a hit it copies the
 * message into intent extras, marks it read and calls onInitialized. On a miss it either shows an
 * error dialog or, if messages were never received, fetches the list in the background behind a
 * dialog and retries once. The class also tracks appear, disappear and URL-open events with the
 * message id, and its askGeolocation dialog is shared with the in-app message view.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.PopinfoMessageProvider;
import jp.quavalor.popinfo.sdk.PopinfoUiUtils;
import jp.quavalor.popinfo.sdk.PopinfoUtils;
import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.data.PopinfoMessage;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.manager.MessageManager;

/**
 * インフォメーション詳細を表示する場合はこのクラスを継承してください。
 */
public class PopinfoBaseMessageView extends PopinfoActivity {
	/**
	 * Static and shared across instances. onPause sets it to the pending configuration changes so
	 * that the next onResume skips the appear event after a rotation.
	 */
	private static int changingConfigs;

	/**
	 * Stays -1 until initialize parses the intent's id.
	 */
	private long messageId = -1;

	/**
	 * True while the background fetch runs, so onResume leaves its dialog open.
	 */
	private boolean fetching;

	public static void trackEventDetailAppear(Context context, String messageId) {
		EventTracking.addEventTracking2(context, "_S.detail.appear",
										EventTracking.encodeEventEntry("id", messageId));
	}

	public static void trackEventDetailDisappear(Context context, String messageId) {
		EventTracking.addEventTracking2(context, "_S.detail.disappear",
										EventTracking.encodeEventEntry("id", messageId));
	}

	/**
	 * Sends the same event as the link client, but with src "button"; messageId is recorded as
	 * given.
	 */
	public static void trackEventOpenUrl(Context context, String messageId, String url) {
		ArrayList<PopinfoEventItem> items = new ArrayList<>();
		items.add(new PopinfoEventItem("id", String.valueOf(messageId)));
		items.add(new PopinfoEventItem("src", "button"));
		items.add(new PopinfoEventItem("url", url));

		EventTracking.addEventTracking2(context, "_S.detail.openUrl", EventTracking.buildEventValues(items));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialize();
	}

	public void initialize() {
		final Intent intent = getIntent();
		// The "id" extra must be a decimal number string, or parsing throws before anything is
		// shown.
		messageId = Long.parseLong(intent.getStringExtra("id"));

		// Notificationを消す
		PopinfoUiUtils.clearNotification(this, messageId);

		// ローカルに保存されているインフォメーションをロード
		if (loadMessage()) {
			return;
		}

		// 手動再取得
		if (!PopinfoPrefs.isMessagesReceived(this)) {
			setDialog(PopinfoDialogs.showDialog(this, 4));
			fetching = true;
			(new AsyncTask<Void, Void, Boolean>() {
				@Override
				public Boolean doInBackground(Void... params) {
					// Success means the fetch returned a non-null result, even if that result
					// lacks this message.
					return MessageManager.fetchInfoList(PopinfoBaseMessageView.this, "detailBaseUi") != null;
				}

				@Override
				public void onPostExecute(Boolean result) {
					fetching = false;
					// The activity may have closed during the fetch; in that case the result is
					// dropped and no dialog is touched.
					if (isDestroyed()) {
						return;
					}
					dismissDialog();
					if (result) {
						// A successful fetch that still lacks the message falls through to dialog
						// 8, while a failed fetch shows dialog 7.
						if (loadMessage()) {
							return;
						}
						// 取得後もインフォメーションが見つからない場合
						PopinfoDialogs.showDialog(PopinfoBaseMessageView.this, 8);
					}
					else {
						PopinfoDialogs.showDialog(PopinfoBaseMessageView.this, 7);
					}
				}
			}).execute((Void) null);
		}
		else
		{
			// インフォメーション受信済みだが見つからない場合
			PopinfoDialogs.showDialog(this, 8);
		}
	}

	private boolean loadMessage() {
		// ローカルに保存されているインフォメーションをロード
		final PopinfoMessage message = PopinfoUtils.getPopinfoMessage(this, messageId);
		if (message != null) {
			// Intentにインフォメーションの内容を格納する
			putMessageExtras(message);

			// Opening the detail marks the message read (flag 1) before the subclass receives it.
			PopinfoMessageProvider.updateReadFlag(this, String.valueOf(message.id), 1);

			// 受信したインフォメーションで初期化させる
			onInitialized(message);
			return true;
		}
		return false;
	}

	public void onInitialized(PopinfoMessage message) {

	}

	/**
	 * Values are written into the activity's own intent so a subclass can read them later through
	 * getIntent. The content type is under "content-type" and the sent time under "time".
	 */
	private void putMessageExtras(PopinfoMessage message) {
		final Intent intent = getIntent();
		intent.putExtra("icon", message.icon);
		intent.putExtra("shop", message.shop);
		intent.putExtra("title", message.title);
		intent.putExtra("content-type", message.contentType);
		intent.putExtra("content", message.content);
		intent.putExtra("url", message.url);
		intent.putExtra("time", message.sentTime);
	}

	@Override
	public void onPause() {
		super.onPause();
		changingConfigs = getChangingConfigurations();
		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_S.detail.disappear",
											EventTracking.encodeEventEntry("id", String.valueOf(messageId)));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any leftover dialog is dismissed on return, except the one shown for a fetch still in
		// progress.
		if (!fetching) {
			dismissDialog();
		}

		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_S.detail.appear",
											EventTracking.encodeEventEntry("id", String.valueOf(messageId)));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Configures the WebView and loads htmlContent with no base URL. No WebViewClient is set here,
	 * so link tracking needs PopinfoMessageWebViewClient to be attached separately.
	 */
	public WebView setPopinfoMessageWebViewSettings(WebView webView, String htmlContent) {

		webView.setVisibility(View.VISIBLE);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// Content をロード
		webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setGeolocationEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(
					String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				askGeolocation(PopinfoBaseMessageView.this, origin, callback);
			}
		});

		return webView;
	}

	/** Asks the user before a page shown in a message gets the device location. */
	public static void askGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
		// The answer is passed with retain false, so it applies only to the current request.
		final boolean retain = false;
		new AlertDialog.Builder(context)
				.setMessage(origin)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, retain);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, retain);
					}
				})
				.show();
	}

	/**
	 * Records each link the page opens as "_S.detail.openUrl" with src "link", then returns the
	 * default result so the WebView handles the link as usual. Because the class is static, it
	 * reads the message id through the activity passed in.
	 */
	public static class PopinfoMessageWebViewClient extends WebViewClient {

		private final PopinfoBaseMessageView view;

		private int lastIndex = -1;

		public PopinfoMessageWebViewClient(PopinfoBaseMessageView view) {
			this.view = view;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			ArrayList<PopinfoEventItem> items = new ArrayList<>();
			items.add(new PopinfoEventItem("id", String.valueOf(view.messageId)));
			items.add(new PopinfoEventItem("src", "link"));
			items.add(new PopinfoEventItem("url", url));

			EventTracking.addEventTracking2(view, "_S.detail.openUrl", EventTracking.buildEventValues(items));
			return super.shouldOverrideUrlLoading(webView, url);
		}
	}
}
