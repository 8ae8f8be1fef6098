/*
 * Base screen for a segment form shown as HTML in a WebView, with one helper that loads the form
 * and one that shows the segment error dialog.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.net.UrlHelper;

public class PopinfoBaseSegment extends PopinfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * UrlHelper resolves the base URL template, then its %s is filled with the stored popinfo id,
	 * so id abc ends the path in .../android/abc/. Relative links in html resolve against that
	 * URL.
	 */
	public final void loadData(Context context, WebView webView, String html) {
		String baseUrl = UrlHelper.resolveDomain(context,
				"https://users.sdk-host.example/api/3.0/users/segment_form/android/%s/");

		String popinfoId = PopinfoPrefs.getPopinfoId(context);
		baseUrl = String.format(baseUrl, popinfoId);

		webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
	}

	public final void showSegmentErrorDialog() {
		PopinfoDialogs.showDialog(this, 13);
	}

}
