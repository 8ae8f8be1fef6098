/*
 * Popup activity announcing a message. It picks a lock-screen or normal layout, then fills in the
 * app label, the icon loaded from a URL and the message text. The finish button dismisses it, and
 * the show button opens the full message view for the given id before closing.
 */
package jp.quavalor.popinfo.sdk;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBasePopup;

/**
 * ポップアップ
 */
public final class PopinfoPopup extends PopinfoBasePopup {
	private void setupDefaultWidgets(final long messageId, final String messageText, final String iconUrl) {
		final TextView appName = (TextView) findViewById(R.id.app_name);
		final PackageManager packageManager = getPackageManager();
		// The label comes from this app's own ApplicationInfo, so the popup names the host app.
		appName.setText(packageManager.getApplicationLabel(getApplicationInfo()));

		final ImageView icon = (ImageView) findViewById(R.id.icon);
		PopinfoUtils.setIcon(this, icon, iconUrl);

		((TextView) findViewById(R.id.message)).setText(messageText);

		final Button finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final Button show = (Button) findViewById(R.id.show);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message view is opened with the id before this popup closes.
				PopinfoUiUtils.showMessageView(PopinfoPopup.this, messageId);
				finish();
			}
		});
	}

	/**
	 * ロック画面上に表示する場合のポップアップレイアウトを設定
	 */
	private void setupDefautLockScreenPopupLayout() {
		// ロック画面上に表示するための処理
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// The added window flags let this layout appear over the lock screen and turn the screen
		// on.
		setContentView(R.layout.popinfo_popup_lockscreen);
	}

	@Override
	public void onInitialized(boolean isLockScreen, long messageId, String messageText, String iconUrl) {
		// The layout is chosen first because setupDefaultWidgets looks its views up by id.
		if (isLockScreen) {
			setupDefautLockScreenPopupLayout();
		} else {
			setupDefautLayout();
		}
		setupDefaultWidgets(messageId, messageText, iconUrl);
	}

	/**
	 * デフォルトのポップアップレイアウトを設定
	 */
	private void setupDefautLayout() {
		setContentView(R.layout.popinfo_popup);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
