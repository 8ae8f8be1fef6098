/*
 * Routes SDK events to a single callback object, resolved lazily from the POPINFO_CALLBACK_CLASS
 * metadata entry and cached in a static field. Each dispatch method logs, then calls the matching
 * PopinfoBaseCallback method through getCallback and returns its result where there is one.
 * dispatchGotPopinfoId, dispatchOptInStarted, dispatchOptInEnded and dispatchTokenRegistered first
 * send a local broadcast for their action. buildNotification adds a customization check and an
 * icon download before handing a Bitmap to the callback.
 */
package jp.quavalor.popinfo.sdk.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import java.io.File;
import java.util.List;

import jp.quavalor.popinfo.sdk.broadcast.PLocalBroadcastManager;
import jp.quavalor.popinfo.sdk.callback.PopinfoBaseCallback;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.data.PopinfoInappMessage;
import jp.quavalor.popinfo.sdk.device.Beacon;
import jp.quavalor.popinfo.sdk.device.IBeaconInfo;
import jp.quavalor.popinfo.sdk.manager.PopinfoNotifier;

public final class PopinfoCallbackDispatcher {

	/**
	 * Once non-null it is never replaced, so a failed lookup leaves the default
	 * PopinfoBaseCallback in use for the rest of the process.
	 */
	private static PopinfoBaseCallback callback;

	/**
	 * popinfo IDを取得したときに呼び出されるコールバック。
	 *
	 * @param context メインアプリケーションのコンテキスト
	 * @param popinfoId 取得したpopinfo ID
	 */
	public static void dispatchGotPopinfoId(Context context, String popinfoId) {
		PLog.d("<PopinfoCallBack> onGotPopinfoId(): popinfoId=" + popinfoId);
		// The broadcast is sent before the callback runs, so listeners for this action are
		// notified even if the callback throws.
		PLocalBroadcastManager.getInstance().sendBroadcast2(context, "jp.quavalor.popinfo.sdk.callback.onGotPopinfoId");
		getCallback(context).onGotPopinfoId(context, popinfoId);
	}

	/** ホワイトリストのデバイスを検出した時に発火するコールバック。
	 * iBeaconの場合のみコールバックへ通知する。
	 * @param context メインアプリケーションのコンテキスト
	 * @param deviceInfo 検出したデバイスの情報
	 */
	public static void dispatchWhiteListDeviceIn(Context context, Beacon deviceInfo) {
		PLog.d("<PopinfoCallBack> onFindWhiteListDeviceIn()");
		// Only iBeacon detections reach the callback; other Beacon subtypes, and a null
		// deviceInfo, fail this test and are only logged.
		if (deviceInfo instanceof IBeaconInfo) {
			IBeaconInfo iBeaconInfo = (IBeaconInfo) deviceInfo;
			getCallback(context).onFindIBeaconDeviceIn(context, iBeaconInfo.uuid, iBeaconInfo.rssi, iBeaconInfo.major, iBeaconInfo.minor);
		}
	}

	/** お知らせがタップされた際に呼び出されるコールバック
	 * @param context メインアプリケーションのコンテキスト
	 * @param openedIntent タップ時に渡されたIntent
	 * @param history ウィジェット以外からの場合にコールバックへ渡すIntent
	 * @return コールバックの戻り値. IDまたは起動元が無い場合はfalse
	 */
	public static boolean dispatchInfoTapAction(Context context, Intent openedIntent, Intent history) {
		PLog.d("<PopinfoCallBack> onInfoTapAction()");
		String infoId = openedIntent.getStringExtra("id");
		String fact = openedIntent.getStringExtra("src");
		Intent targetIntent = null;
		// Both the id and src extras are required; without either, the callback is skipped and
		// false is returned.
		if (infoId == null || fact == null) {
			return false;
		} else if (fact.equals("_widget")) { // ウィジェットからの場合は受け取ったIntentを渡す
			// For widget taps the opened Intent itself is passed on, with has_detail set to the
			// string "true"; any other src passes the history Intent instead.
			targetIntent = openedIntent;
			openedIntent.putExtra("has_detail", "true");
		} else {
			targetIntent = history;
		}
		// id is parsed as a long and underscores are stripped from src, so "_widget" reaches the
		// callback as "widget".
		return getCallback(context).onInfoTapAction(context, Long.valueOf(infoId),
				fact.replace("_", ""), targetIntent);
	}

	/**
	 * インアプリメッセージを表示する際に呼び出されるコールバック。
	 *
	 * @param context メインアプリケーションのコンテキスト
	 * @param message  メッセージ
	 * @param interactiveImageUrl 画像のURL
	 * @param popinfoInappMessage メッセージの詳細情報を含むPopinfoInappMessage オブジェクト
	 * @return コールバックの戻り値
	 */
	public static boolean dispatchInappMessageAppeared(Context context, String message, String interactiveImageUrl, PopinfoInappMessage popinfoInappMessage) {
		PLog.d("<PopinfoCallBack> onInappMessageAppeared()");
		return getCallback(context).onInappMessageAppeared(context, message, interactiveImageUrl, popinfoInappMessage);
	}

	/**
	 * 通知を表示する際に呼び出されるコールバック。
	 *
	 * @param context メインアプリケーションのコンテキスト
	 * @param title 通知のタイトル
	 * @param message  プッシュ通知メッセージ
	 * @param imageUrl 通知で表示するアイコン画像URL
	 * @param popinfoIntent Popinfoで設定されたIntent
	 * @return コールバックの戻り値
	 */
	public static boolean dispatchNotificationStarted(
			Context context, String title, String message, String imageUrl, Intent popinfoIntent) {
		PLog.d("<PopinfoCallBack> onNotificationStarted(): popupMsg=" + message + " iconUrl=" + imageUrl);
		return getCallback(context).onNotificationStarted(context, title, message, imageUrl, popinfoIntent);
	}

	/**
	 * ロケーション情報更新時に呼び出されるコールバック。
	 * {@link jp.quavalor.popinfo.sdk.callback.PopinfoBaseCallback#onUpdateLocation(Context, Location)}
	 *
	 * @param context メインアプリケーションのコンテキスト
	 * @param location 新しい場所情報
	 */
	public static void dispatchLocationUpdate(Context context, Location location) {
		PLog.d("<PopinfoCallBack> onUpdateLocation()");
		getCallback(context).onUpdateLocation(context, location);
	}

	/**
	 * Returns the callback's Notification as is, or null without asking the callback when
	 * customization is disabled.
	 */
	public static Notification buildNotification(Context context, String title, String message, String imageUrl, PendingIntent popinfoIntent) {
		PLog.d("<PopinfoCallBack> onNotificaitonAppeared(): popupMsg=" + message + " iconUrl=" + imageUrl);
		// 通知カスタマイズ可否チェック
		if(!PopinfoNotifier.isCustomizeEnabled(context)) return null;
		Bitmap iconBmp = null;
		// The cache file name comes from the URL, so the file path is known before the download is
		// attempted.
		String fileName = PopinfoUtils2.sanitizeFileName(imageUrl);
		File outFile = context.getFileStreamPath(fileName);
		// The file is decoded only when downloadIconToCache reports success; otherwise iconBmp
		// stays null and the callback gets no icon. BitmapFactory.decodeFile also yields null for
		// a file it cannot decode.
		if (PopinfoUtils2.downloadIconToCache(context, imageUrl)) {
			iconBmp = BitmapFactory.decodeFile(outFile.getPath());
		}
		return getCallback(context).onNotificaitonAppeared(context, title, message, iconBmp, popinfoIntent);
	}

	/**
	 * 情報のオプトイン終了時に呼び出されるコールバック。
	 * {@link jp.quavalor.popinfo.sdk.callback.PopinfoBaseCallback#onInformationOptInEnded(Context)}
	 *
	 * @param context メインアプリケーションのコンテキスト
	 */
	public static void dispatchInformationOptInEnded(Context context) {
		PLog.d("<PopinfoCallBack> onPushOptInEnded()");
		getCallback(context).onInformationOptInEnded(context);
	}

	/**
	 * プッシュ通知のオプトイン終了時に呼び出されるコールバック。
	 * {@link jp.quavalor.popinfo.sdk.callback.PopinfoBaseCallback#onPushOptInEnded(Context)}
	 *
	 * @param context メインアプリケーションのコンテキスト
	 */
	public static void dispatchPushOptInEnded(Context context) {
		PLog.d("<PopinfoCallBack> onPushOptInEnded()");
		getCallback(context).onPushOptInEnded(context);
	}

	/**
	 * 位置情報のオプトイン終了時に呼び出されるコールバック。
	 * {@link jp.quavalor.popinfo.sdk.callback.PopinfoBaseCallback#onLocationOptInEnded(Context)}
	 *
	 * @param context メインアプリケーションのコンテキスト
	 */
	public static void dispatchLocationOptInEnded(Context context) {
		PLog.d("<PopinfoCallBack> onLocationOptInEnded()");
		getCallback(context).onLocationOptInEnded(context);
	}

	/**
	 * ポップアップが表示された時に呼び出されるコールバック。
	 *
	 * @param context メインアプリケーションのコンテキスト
	 * @param message ポップアップで表示されるメッセージ本文
	 * @return コールバックの戻り値
	 */
	public static boolean dispatchPopupViewAppeared(Context context, String message) {
		PLog.d("<PopinfoCallBack> onPopupViewAppeared(): msg=" + message);
		return getCallback(context).onPopupViewAppeared(context, message);
	}

	/**
	 * イベントトラッキング機能で送信対象リストを動的に変更するためのコールバック
	 *
	 * @return 送信対象リスト
	 */
	public static List<PopinfoEventItem> dispatchPrepareSendingEvents(Context context) {
		PLog.d("<PopinfoCallBack> onPrepareSendingEvents()");
		return getCallback(context).onPrepareSendingEvents(context);
	}

	/**
	 * メッセージ表示に使うActivityクラスをコールバックから取得する。
	 */
	public static Class<?> getMessageActivity(Context context) {
		PLog.d("<PopinfoCallBack> updateMessageActivity()");
		return getCallback(context).updateMessageActivity(context);
	}


	/**
	 * ポップアップ表示に使うActivityクラスをコールバックから取得する。
	 */
	public static Class<?> getPopupActivity(Context context) {
		PLog.d("<PopinfoCallBack> updatePopupActivity()");
		return getCallback(context).updatePopupActivity(context);
	}

	/**
	 * イベント送信失敗時のイベントの処理方法をカスタマイズ するためのコールバック
	 * @return コールバックの戻り値
	 */
	public static boolean dispatchEventActionError(Context context, String msg, List<String> successItems, int statusCode) {
		PLog.d("<PopinfoCallBack> onEventActionError(): retryCount =" + statusCode);
		// msg, successItems and statusCode are passed to the callback unchanged, and its boolean
		// is returned as is.
		return getCallback(context).onEventActionError(context, msg, successItems, statusCode);
	}

	/**
	 * プッシュ通知を受信時に発火するコールバック。
	 * @param context メインアプリケーションのコンテキスト
	 * @param intent プッシュ通知の内容
	 */
	public static void dispatchPushMessage(Context context, Intent intent) {
		PLog.d("<PopinfoCallBack> onReceivedPushMessage()");
		getCallback(context).onReceivedPushMessage(context, intent);
	}

	/**
	 * 登録済みのコールバッククラスを取得します。
	 * 未登録または生成に失敗した場合はPopinfoBaseCallbackを使います。
	 *
	 * @return コールバッククラスのインスタンス
	 */
	private static PopinfoBaseCallback getCallback(Context context) {
		if (callback == null) {
			// The metadata value is passed through resolveClassName before loading; a null result
			// goes straight to the default callback below.
			String callbackClassName = PopinfoUtils2.resolveClassName(context, PopinfoMetaData.getMetaString(context, "POPINFO_CALLBACK_CLASS"));
			// 任意のコールバック実装が設定されていればそれを使う
			if (callbackClassName != null) {
				try {
					Class<?> callbackClass = Class.forName(callbackClassName);
					// newInstance needs an accessible no-argument constructor; a missing class or
					// constructor throws and is caught and logged below.
					Object callbackObj = callbackClass.newInstance();
					// A class that loads but does not extend PopinfoBaseCallback is rejected,
					// which leaves callback null so the default is used.
					if (callbackObj instanceof PopinfoBaseCallback) {
						callback = (PopinfoBaseCallback) callbackObj;
					} else {
						// インスタンス生成は成功したが想定と異なるクラスだった
						PLog.e("Specified callback class does not extend PopinfoBaseCallback");
					}
				} catch (Exception e) {
					PLog.e(e);
				}
			}
			// デフォルトのコールバック
			if (callback == null) {
				callback = new PopinfoBaseCallback();
			}
		}
		return callback;
	}

	/** オプトイン終了時に発火するコールバック。
	 * @param context メインアプリケーションのコンテキスト
	 */
	public static void dispatchOptInEnded(Context context) {
		// Both flags are read from preferences at dispatch time, so the log and the callback
		// receive the same current values.
		boolean isPushEnabled = PopinfoPrefs.isEnabled(context);
		boolean isLocationEnabled = PopinfoPrefs.isLocationEnabled(context);
		PLog.d("<PopinfoCallBack> onOptInEnded(): pushEnabled:locationEnabled" + isPushEnabled + ":" + isLocationEnabled);
		PLocalBroadcastManager.getInstance().sendBroadcast2(context, "jp.quavalor.popinfo.sdk.callback.onOptInEnded");
		getCallback(context).onOptInEnded(context, isPushEnabled, isLocationEnabled);
	}

	/** オプトイン開始時に発火するコールバック。
	 * @param context メインアプリケーションのコンテキスト
	 */
	public static void dispatchOptInStarted(Context context) {
		PLog.d("<PopinfoCallBack> onOptInStarted()");
		PLocalBroadcastManager.getInstance().sendBroadcast2(context, "jp.quavalor.popinfo.sdk.callback.onOptInStarted");
		getCallback(context).onOptInStarted(context);
	}

	/** トークンが登録された際に発火するコールバック。
	 * @param context メインアプリケーションのコンテキスト
	 * @param popinfoId popinfo ID
	 */
	public static void dispatchTokenRegistered(Context context, String popinfoId) {
		PLog.d("<PopinfoCallBack> onTokenRegistered(): popinfoId=" + popinfoId);
		// As in dispatchGotPopinfoId, the broadcast for this action goes out before the callback
		// is invoked.
		PLocalBroadcastManager.getInstance().sendBroadcast2(context, "jp.quavalor.popinfo.sdk.callback.onTokenRegistered");
		getCallback(context).onTokenRegistered(context, popinfoId);
	}
}
