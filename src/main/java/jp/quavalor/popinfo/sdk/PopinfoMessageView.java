/*
 * Shows one message in an activity. Once the base class supplies a message, the layout is set and
 * the title, the body, a back button and an open-URL button are wired. Plain text or a missing
 * content type goes to a TextView, and text/html goes to a WebView whose link clicks leave through
 * an ACTION_VIEW intent. Any other type displays no body here.
 */
package jp.quavalor.popinfo.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseMessageView;
import jp.quavalor.popinfo.sdk.data.PopinfoMessage;
import jp.quavalor.popinfo.sdk.exception.InvalidArgumentException;

/**
 * Popinfo Message View
 */
public class PopinfoMessageView extends PopinfoBaseMessageView {
    private void setupDefaultWebView(WebView webView, PopinfoMessage message) {
        // Returning true after starting the intent keeps the WebView from loading the clicked URL
        // itself.
        setPopinfoMessageWebViewSettings(webView, message.content).setWebViewClient(new PopinfoMessageWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link
                }
                return true;
            }
		});
	}
    
    
	private void setupDefaultWidgets(final PopinfoMessage message) {
		//タイトルのセット
		final TextView title = (TextView) findViewById(R.id.popinfo_message_title);
		title.setText(message.title);

		//メッセージ本文のセット
		final TextView messageView = (TextView) findViewById(R.id.popinfo_message);
		// Both body views are hidden first, and the text view is shown again only for plain text
		// or an empty type.
		messageView.setVisibility(View.GONE);
		if (TextUtils.equals(message.contentType, "text/plain")
				|| TextUtils.isEmpty(message.contentType)) {
			messageView.setText(message.content);
			messageView.setVisibility(View.VISIBLE);
		}
		final WebView htmlMessageView = (WebView) findViewById(R.id.popinfo_html_message);
		htmlMessageView.setVisibility(View.GONE);
		if (TextUtils.equals(message.contentType, "text/html")) {
			setupDefaultWebView(htmlMessageView, message);
		}

		// Backボタンのセット
		final ImageButton buttonBack = (ImageButton) findViewById(R.id.popinfo_imgbtn_back);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back opens the message list before this activity finishes.
				PopinfoUiUtils.showPopinfoList(PopinfoMessageView.this);
				finish();
			}
		});

		// URLを開くボタンのセット
		final Button openUrlButton = (Button) findViewById(R.id.popinfo_open_url);
		final long messageId = message.id;
		final String url = message.url;
		// The button is made visible only for a nonnegative id with a URL, but its listener is
		// attached either way.
		if (messageId >= 0 && !TextUtils.isEmpty(url)) {
			openUrlButton.setVisibility(View.VISIBLE);
		}
		openUrlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    // An InvalidArgumentException from openUrl is ignored, so a rejected URL
                    // leaves the screen unchanged.
                    PopinfoUiUtils.openUrl(PopinfoMessageView.this, url, messageId);
                } catch (InvalidArgumentException e) {
                    // ignore.
                }
			}
		});
	}

	@Override
	public void onInitialized(PopinfoMessage message) {
		// For a null message no layout is set at all.
		if (message == null) {
			return;
		}

		// The layout must be set before the widgets are looked up by id, or findViewById finds
		// nothing.
		setupDefautLayout();
		setupDefaultWidgets(message);
	}

	/**
	 * デフォルトのレイアウトを設定
	 */
	private void setupDefautLayout() {
		setContentView(R.layout.popinfo_message_view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
