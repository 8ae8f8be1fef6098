/*
 * Base popup screen for a pushed message. The first launch and each later intent both go through
 * onNewIntent. That method switches to the lock-screen theme when needed, reads the id, the Base64
 * message text and the icon URL from the extras, and hands them to onInitialized.
 * trackEventPushOpen reports the open with the id from the most recent intent.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.event.EventTracking;

public class PopinfoBasePopup extends PopinfoActivity {
	private long popupId;
	private String messageText;
	private String iconUrl;

	public Intent getPopinfoPayload() {
		return getIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove window titlebar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		onNewIntent(getIntent());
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

	public void onInitialized(boolean lockScreen, long popupId, String message, String iconUrl) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// ロック画面上での表示モード
		if (PopinfoUtils2.isShowingOnLockScreen(this)) {
			setTheme(PopinfoUtils2.getResourceId(this, "PopinfoLockScreen", "style"));
		}

		readIntentExtras(intent);

		// The lock-screen state is queried again here, separately from the theme check above.
		onInitialized(PopinfoUtils2.isShowingOnLockScreen(this), popupId, messageText, iconUrl);
	}

	private void readIntentExtras(final Intent intent) {
		// The "id" extra must be a decimal number string, or parsing throws.
		popupId = Long.parseLong(intent.getStringExtra("id"));
		messageText = PopinfoUtils2.decodeBase64(intent.getStringExtra("message"));
		iconUrl = intent.getStringExtra("icon");
	}

	public void trackEventPushOpen() {
		ArrayList<PopinfoEventItem> events = new ArrayList<>();
		events.add(new PopinfoEventItem("id", String.valueOf(popupId)));
		events.add(new PopinfoEventItem("src", "popup"));
		EventTracking.addEventTracking2(this, "_S.push.open", EventTracking.buildEventValues(events));
	}
}
