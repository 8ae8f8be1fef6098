/*
 * Keeps one process-wide instance that owns at most one PLocalBroadcastReceiver at a time and
 * connects it to the androidx LocalBroadcastManager of the application context. registerReceiver
 * detaches any earlier receiver before subscribing the new one to the four callback actions.
 * unregisterReceiver detaches the held receiver, and sendBroadcast2 emits an action only while a
 * receiver is held. While privacy consent is pending, register and unregister only write a privacy
 * log.
 */
package jp.quavalor.popinfo.sdk.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PLocalBroadcastManager {
	private static final Object LOCK = new Object();
	private static PLocalBroadcastManager sInstance;
	/**
	 * The receiver currently registered through this manager; while it is null, sendBroadcast2
	 * drops every action.
	 */
	private PLocalBroadcastReceiver receiver;

	private PLocalBroadcastManager() {
	}

	public static PLocalBroadcastManager getInstance() {
		synchronized (LOCK) {
			if (sInstance == null) {
				sInstance = new PLocalBroadcastManager();
			}
			return sInstance;
		}
	}

	/**
	 * While consent is pending this returns before clearing the field, so a held receiver stays
	 * registered.
	 */
	public void unregisterReceiver(Context context) {
		if (PopinfoPrefs.isPrivacyConsentPending(context)) {
			PLog.PFileLog.writePrivacyControlLog(context, "PLocalBroadcastManager unregisterReceiver");
			return;
		}

		if (receiver != null) {
			LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
		}
		receiver = null;
	}


	public void sendBroadcast2(Context context, String action) {
		if (receiver != null) {
			PLog.d("<PLocalBroadcastManager> sendBroadcast(): action=" + action);
			Intent localBroadcastIntent = new Intent();
			localBroadcastIntent.setAction(action);
			LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(localBroadcastIntent);
		}
	}

	public void registerReceiver(Context context, PLocalBroadcastReceiver receiver) {
		if (PopinfoPrefs.isPrivacyConsentPending(context)) {
			PLog.PFileLog.writePrivacyControlLog(context, "PLocalBroadcastManager registerReceiver");
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("jp.quavalor.popinfo.sdk.callback.onGotPopinfoId");
		filter.addAction("jp.quavalor.popinfo.sdk.callback.onOptInEnded");
		filter.addAction("jp.quavalor.popinfo.sdk.callback.onOptInStarted");
		filter.addAction("jp.quavalor.popinfo.sdk.callback.onTokenRegistered");

		// Unregistering the previous receiver first keeps a second registerReceiver call from
		// leaving two receivers subscribed.
		if (this.receiver != null) {
			LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this.receiver);
		}
		this.receiver = receiver;

		LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(this.receiver, filter);
	}
}
