package jp.quavalor.popinfo.sdk.callback;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.data.PopinfoInappMessage;

@SuppressWarnings("unused")
public class PopinfoBaseCallback {

	/**
	 * Called when the opt-in process starts.
	 *
	 * @param context
	 */
	public void onOptInStarted(Context context) {
	}

	/**
	 * Called when acquiring the information agreement has ended during the opt-in process.
	 *
	 * @param context
	 */
	public void onInformationOptInEnded(Context context) {
	}

	/**
	 * Called when acquiring the location agreement has ended during the opt-in process.
	 *
	 * @param context
	 */
	public void onLocationOptInEnded(Context context) {
	}

	/**
	 * Called when acquiring the push agreement has ended during the opt-in process.
	 *
	 * @param context
	 */
	public void onPushOptInEnded(Context context) {
	}

	/**
	 * Called when the opt-in process is completed.
	 *
	 * @param context
	 * @param isPushEnabled     Push use availability
	 * @param isLocationEnabled Location information use availability
	 */
	public void onOptInEnded(Context context, boolean isPushEnabled, boolean isLocationEnabled) {
	}

	/**
	 * Called when a push received.
	 *
	 * @param context
	 * @param intent
	 */
	public void onReceivedPushMessage(Context context, Intent intent) {
	}

	/**
	 * Called when a Tap is made in the push notification banner. Returns whether to continue or stop
	 * the following process.
	 *
	 * @param context
	 * @param msgId           Message ID
	 * @param title           Message title
	 * @param body            Message body
	 * @param customDataBundle Custom data
	 * @return
	 */
	public boolean onNotificationStarted(Context context, String msgId, String title, String body,
					     Intent customDataBundle) {
		return true;
	}

	/**
	 * Called when the in-app message WebView screen starts displaying. Returns whether to continue or
	 * stop the following process.
	 *
	 * @param context
	 * @param msgId     Message ID
	 * @param screenId  Screen ID
	 * @param inappData In-app message assets
	 * @return
	 */
	public boolean onInappMessageAppeared(Context context, String msgId, String screenId,
					      PopinfoInappMessage inappData) {
		return true;
	}

	/**
	 * Called when the popup screen starts displaying. Returns whether to continue or stop the following
	 * process.
	 *
	 * @param context
	 * @param screenId Screen ID
	 * @return
	 */
	public boolean onPopupViewAppeared(Context context, String screenId) {
		return true;
	}

	/**
	 * Called on a tap action of a message. Returns whether to continue or stop the following process.
	 *
	 * @param context
	 * @param msgId     Message ID
	 * @param actionUrl Action URL
	 * @param intent
	 * @return
	 */
	public boolean onInfoTapAction(Context context, long msgId, String actionUrl, Intent intent) {
		return true;
	}

	/**
	 * Called when a token is registered.
	 *
	 * @param context
	 * @param token
	 */
	public void onTokenRegistered(Context context, String token) {
	}

	/**
	 * Called when the app SDK acquires PopinfoId.
	 *
	 * @param context
	 * @param userId
	 */
	public void onGotPopinfoId(Context context, String userId) {
	}

	/**
	 * Returns the user-defined events to send. Empty by default.
	 *
	 * @param context
	 * @return List<PopinfoEventItem>
	 */
	public List<PopinfoEventItem> onPrepareSendingEvents(Context context) {
		return new ArrayList<PopinfoEventItem>(); // dummy
	}

	/**
	 * Called when a user-defined event has an error.
	 *
	 * @param context
	 * @return
	 */
	public boolean onEventActionError(Context context, String eventName, List<String> paramNames,
					  int errorType) {
		return false;
	}

	/**
	 * Called when receiving a location information update.
	 *
	 * @param context
	 * @param location
	 */
	public void onUpdateLocation(Context context, Location location) {
	}

	/**
	 * Called when an iBeacon device is found.
	 *
	 * @param context
	 * @param uuid               iBeaconUUID
	 * @param major              iBeaconMajor
	 * @param minor              iBeaconMinor
	 * @param proximityThreshold Threshold
	 */
	public void onFindIBeaconDeviceIn(Context context, String uuid, int major, int minor,
					  int proximityThreshold) {
	}

	/**
	 * Called when creating a push notification banner. Returns a custom notification, null by default.
	 * @param context
	 * @param msgId
	 * @param title
	 * @param largeIcon
	 * @param intent
	 * @return
	 */
	public Notification onNotificaitonAppeared(Context context, String msgId, String title, Bitmap largeIcon, PendingIntent intent) {
		return null;
	}

	/**
	 * Returns the activity class that shows a message, or null if it is not found.
	 * @param context
	 * @return
	 */
	public Class<?> updateMessageActivity(Context context) {
		Class<?> activityClass = null;
		try {
			activityClass = Class.forName(PopinfoUtils2.getStringResource(context, "popinfo_class_messageview"));
		} catch (ClassNotFoundException e) {
		}
		return activityClass;
	}

	/**
	 * Returns the activity class that shows a popup, or null if it is not found.
	 * @param context
	 * @return
	 */
	public Class<?> updatePopupActivity(Context context) {
		Class<?> activityClass = null;
		try {
			activityClass = Class.forName(PopinfoUtils2.getStringResource(context, "popinfo_class_popup"));
		} catch (ClassNotFoundException e) {
		}
		return activityClass;
	}

}
