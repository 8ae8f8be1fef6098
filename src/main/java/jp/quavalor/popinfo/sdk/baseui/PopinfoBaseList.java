/*
 * Base list screen that reports when the list is shown or hidden and tells subclasses when data is
 * ready or refreshed. onCreate asks PopinfoAsyncHelper whether the "listBaseUi" value exists and
 * passes the answer to onInitialized. Between onResume and onPause a receiver listens for the
 * UPDATE broadcast and calls onMessageUpdated after another such check.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.manager.PopinfoAsyncHelper;

/**
 * インフォメーション一覧を扱う場合はこのクラスを継承してください。
 */
public class PopinfoBaseList extends PopinfoActivity {
	/**
	 * Broadcast action that makes a resumed list reload.
	 */
	public static final String UPDATE = "jp.quavalor.popinfo.sdk.intent.UPDATE_LIST";

	/**
	 * Static, so every instance shares it. The last onPause stores the pending configuration
	 * changes, and the next onResume skips its appear event when they are non-zero. It starts at
	 * 0, so the first resume is tracked.
	 */
	private static int changingConfigs;
	private BroadcastReceiver updateReceiver;

	public static void trackEventListAppear(Context context) {
		EventTracking.addEventTracking2(context, "_S.list.appear", null);
	}

	public static void trackEventListDisappear(Context context) {
		EventTracking.addEventTracking2(context, "_S.list.disappear", null);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopinfoAsyncHelper.hasValueAsync(this, "listBaseUi", new PopinfoAsyncCallback<Boolean>() {
			@Override
			public void onResponse(Boolean hasValue) {
				onInitialized(hasValue);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		changingConfigs = getChangingConfigurations();
		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_S.list.disappear", null);
		}

		// The receiver exists only while the screen is resumed. Clearing it here matches each
		// registerReceiver in onResume with exactly one unregister.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if(changingConfigs == 0) {
			EventTracking.addEventTracking2(this, "_S.list.appear", null);
		}

		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PopinfoAsyncHelper.hasValueAsync(PopinfoBaseList.this, "listBaseUi", new PopinfoAsyncCallback<Boolean>() {
					@Override
					public void onResponse(Boolean hasValue) {
						// The hasValue answer is ignored; the broadcast only triggers this
						// callback once the check completes.
						onMessageUpdated();
					}
				});
			}

		};
		registerReceiver(updateReceiver, new IntentFilter(UPDATE));
	}

	public void onInitialized(boolean hasValue) {

	}

	/**
	 * 再読み込みをして読み込み完了後に呼ばれる。
	 */
	public void onMessageUpdated() {

	}
}
