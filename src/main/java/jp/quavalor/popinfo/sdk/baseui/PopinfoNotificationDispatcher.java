/*
 * Handles a notification tap without showing any screen: it reads the target activity intent and
 * an optional payload intent from its own extras, lets PopinfoCallbackDispatcher decide whether to
 * launch the target, records a push-open event, and finishes at once.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.event.EventTracking;

/**
 * Notification click event listener.
 *
 * <div class="ja">
 * 通知タップ時の遷移先Activityを起動し、開封イベントを記録します。
 * </div>
 */
public class PopinfoNotificationDispatcher extends Activity {


    /**
     * PopinfoNotificationDispatcher Activity OnCreateメソッド
     * @param savedInstanceState 前回のインスタンス
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchNotification();
        // Finishing right after dispatch keeps this activity from staying on the back stack.
        finish();
    }

    private void dispatchNotification() {
        PLog.d("<NOTIFY> NotificationDispatcher.");
        // While consent is pending, neither the launch nor the open event happens.
        if(PopinfoPrefs.isPrivacyConsentPending(this)) {
            PLog.PFileLog.writePrivacyControlLog(PopinfoNotificationDispatcher.this, "PopinfoNotificationDispatcher NotificationDispatcher");
            return;
        }
        if (!(getIntent().getParcelableExtra("activity") instanceof Intent)) {
            PLog.e("<NOTIFY> Activity intent is null or not an instance of Intent");
            return;
        }
        Intent activity = (Intent) getIntent().getParcelableExtra("activity");
        final String dispatchSrc = activity.getStringExtra("src");
        // A payload intent is required only when the target's src extra is "_notification";
        // otherwise a missing payload passes through as null.
        if (!(getIntent().getParcelableExtra("payload") instanceof Intent)
                && TextUtils.equals(dispatchSrc, "_notification")) {
            PLog.e("<NOTIFY> Payload intent is null or not an instance of Intent.");
            return;
        }
        if (PopinfoCallbackDispatcher.dispatchInfoTapAction(this,
                activity,
                (Intent) getIntent().getParcelableExtra("payload"))) {
            // The new-task flag is added to the target's existing flags rather than replacing
            // them.
            activity.setFlags(activity.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activity);
        }
        // The open event is recorded whether or not the target was launched, with the id taken
        // from the target intent.
        ArrayList<PopinfoEventItem> eventItems = new ArrayList<>();
        eventItems.add( new PopinfoEventItem("id", activity.getStringExtra("id")));
        eventItems.add( new PopinfoEventItem("src","notification"));
        EventTracking.addEventTracking2(this, "_S.push.open", EventTracking.buildEventValues(eventItems));
    }
}
