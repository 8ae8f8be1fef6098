/*
 * Receives an incoming Firebase message and drops it while privacy consent is pending or when push
 * is turned off in the manifest metadata. Otherwise it copies every data-payload pair into Intent
 * extras and passes that Intent to PushMessageManager.onMessage2. Only getData is read, so a
 * message whose data map is empty just logs a warning.
 */
package jp.quavalor.popinfo.sdk.fcm;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.manager.PushMessageManager;

public final class FcmMessageHandler {
    public static void handleMessage(Context context, RemoteMessage remoteMessage) {
        PLog.i("<FCMHandler> fcmMessageHandler(): Received!!");

        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "FCMHandler fcmMessageHandler");
            return;
        }

        if (!PopinfoMetaData.usesPush(context)) {
            PLog.w("<FCMHandler> fcmMessageHandler(): popinfo PUSH Notification is unused. Check the AndroidManifest.xml (POPINFO_USES_PUSH = false)");
            return;
        }

        // Keys and values arrive as Strings, so the extras are Strings, which onMessage2 reads
        // back with getStringExtra.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            Intent messageIntent = new Intent();
            for (Map.Entry<String, String> dat : data.entrySet()) {
                messageIntent.putExtra(dat.getKey(), dat.getValue());
            }
            PushMessageManager.onMessage2(context, messageIntent);
        } else {
            PLog.w("<PopinfoMessagingService> fcmMessageHandler(): FCM payload size 0.");
        }
    }
}
