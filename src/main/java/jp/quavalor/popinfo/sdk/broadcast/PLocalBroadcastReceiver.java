/*
 * Dispatches the four SDK callback actions sent through PLocalBroadcastManager to hooks that do
 * nothing by default, so a subclass overrides only the ones it needs. Values handed to the hooks
 * are read from PopinfoPrefs when the broadcast arrives, not from intent extras. Every broadcast
 * is ignored while privacy consent is pending.
 */
package jp.quavalor.popinfo.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;

public class PLocalBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (PopinfoPrefs.isPrivacyConsentPending(context)) {
			PLog.PFileLog.writePrivacyControlLog(context, "PLocalBroadcastReceiver onReceive");
			return;
		}

		String action = intent.getAction();

		// TextUtils.equals tolerates a null action, which then matches no branch and is ignored.
		if (TextUtils.equals(action, "jp.quavalor.popinfo.sdk.callback.onOptInStarted")) {
			PLog.d("<PLocalBroadcastReceiver> onOptInStarted()");
			onOptInStarted();
		} else if (TextUtils.equals(action, "jp.quavalor.popinfo.sdk.callback.onOptInEnded")) {
			// The flags are read after opt-in has ended, so they reflect the saved outcome.
			boolean pushEnabled = PopinfoPrefs.isEnabled(context);
			boolean isLocationEnabled = PopinfoPrefs.isLocationEnabled(context);
			PLog.d("<PLocalBroadcastReceiver> onOptInEnded(): pushEnabled:locationEnabled" + pushEnabled + ":" +
				isLocationEnabled);
			onOptInEnded(pushEnabled, isLocationEnabled);
		} else if (TextUtils.equals(action, "jp.quavalor.popinfo.sdk.callback.onTokenRegistered")) {
			// onTokenRegistered receives the stored popinfo id, the same value onGotPopinfoId
			// gets.
			String userId = PopinfoPrefs.getPopinfoId(context);
			PLog.d("<PLocalBroadcastReceiver> onTokenRegistered(): popinfoId=" + userId);
			onTokenRegistered(userId);
		} else if (TextUtils.equals(action, "jp.quavalor.popinfo.sdk.callback.onGotPopinfoId")) {
			String userId = PopinfoPrefs.getPopinfoId(context);
			PLog.d("<PLocalBroadcastReceiver> onGotPopinfoId(): popinfoId=" + userId);
			onGotPopinfoId(userId);
		}
	}

	public void onOptInStarted() {
	}

	public void onOptInEnded(boolean isPushEnabled, boolean isLocationEnabled) {
	}

	public void onTokenRegistered(String tokenStr) {
	}

	public void onGotPopinfoId(String userId) {
	}
}
