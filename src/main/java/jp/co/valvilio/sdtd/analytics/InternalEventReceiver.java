/*
 * Listens for SDK broadcasts, keeps user and push state in a private SharedPreferences file, and
 * forwards most actions as named analytics events. onReceive first maps the action string to a
 * number and drops anything unmatched. It then, depending on that number, writes preferences,
 * dispatches an event through AnalyticsConfig.INSTANCE, or does both.
 * AnalyticsConfig.dispatchEvent reads the same file through getPreferences to fill each event's
 * user and source fields, so what this receiver stores shapes later events. A push notification is
 * reduced to a tracking id, and sha256Hex hashes the message text when no id extra is present.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import actions.EventActions;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import userinfo.UserPrefKeys;

public final class InternalEventReceiver extends BroadcastReceiver {

    /**
     * The context given at construction; getPreferences always opens files through it, not through
     * the context that onReceive receives.
     */
    public Context context;

    /**
     * Registers with LocalBroadcastManager for the EventActions names 1 to 4 and 6 to 25. Name 5 is
     * used in onReceive only as an extra key. A registered action is handled only if its string
     * also appears in onReceive's switch.
     */
    public InternalEventReceiver(Context aContext) {
        context = aContext;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EventActions.getName(1));
        intentFilter.addAction(EventActions.getName(3));
        intentFilter.addAction(EventActions.getName(2));
        intentFilter.addAction(EventActions.getName(4));
        intentFilter.addAction(EventActions.getName(6));
        intentFilter.addAction(EventActions.getName(7));
        intentFilter.addAction(EventActions.getName(8));
        intentFilter.addAction(EventActions.getName(9));
        intentFilter.addAction(EventActions.getName(10));
        intentFilter.addAction(EventActions.getName(11));
        intentFilter.addAction(EventActions.getName(12));
        intentFilter.addAction(EventActions.getName(13));
        intentFilter.addAction(EventActions.getName(14));
        intentFilter.addAction(EventActions.getName(15));
        intentFilter.addAction(EventActions.getName(16));
        intentFilter.addAction(EventActions.getName(17));
        intentFilter.addAction(EventActions.getName(18));
        intentFilter.addAction(EventActions.getName(19));
        intentFilter.addAction(EventActions.getName(20));
        intentFilter.addAction(EventActions.getName(21));
        intentFilter.addAction(EventActions.getName(22));
        intentFilter.addAction(EventActions.getName(23));
        intentFilter.addAction(EventActions.getName(24));
        intentFilter.addAction(EventActions.getName(25));

        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int fromActionToEnum = 0;
        // Mapping happens in two stages: this string switch gives each known action a local number
        // from 1 to 24, and the later switch acts on that number. An unmatched action keeps 0 and
        // returns before any editor is opened. These numbers are literals chosen here, not values
        // read from EventActions.
        switch (action) {
            case "com.rakuten.esd.sdk.events.user.login": {
                fromActionToEnum = 1;
                break;
            }
            case "com.rakuten.esd.sdk.events.user.logout": {
                fromActionToEnum = 2;
                break;
            }
            case "com.rakuten.esd.sdk.events.user.easyid": {
                fromActionToEnum = 3;
                break;
            }
            case "com.rakuten.esd.sdk.events.push.notify": {
                fromActionToEnum = 4;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.visitpreview": {
                fromActionToEnum = 5;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.redirectpreview": {
                fromActionToEnum = 6;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.showmorepreview": {
                fromActionToEnum = 7;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.tappreview": {
                fromActionToEnum = 8;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.visitpage": {
                fromActionToEnum = 9;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.redirectpage": {
                fromActionToEnum = 10;
                break;
            }
            case "com.rakuten.esd.sdk.events.discover.tappage": {
                fromActionToEnum = 11;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.number.scanned": {
                fromActionToEnum = 12;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.number.scan.failed": {
                fromActionToEnum = 13;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.scanui.user.manual": {
                fromActionToEnum = 14;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.session.end": {
                fromActionToEnum = 15;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.scanui.user.scan": {
                fromActionToEnum = 16;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.cardtype.identified": {
                fromActionToEnum = 17;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.cardtype.identify.failed": {
                fromActionToEnum = 18;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.expiry.scanned": {
                fromActionToEnum = 19;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.expiry.scan.failed": {
                fromActionToEnum = 20;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.cardtype.modified": {
                fromActionToEnum = 21;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.number.modified": {
                fromActionToEnum = 22;
                break;
            }
            case "com.rakuten.esd.sdk.events.cardinfo.expiry.modified": {
                fromActionToEnum = 23;
                break;
            }
            case "com.rakuten.esd.sdk.events.contentpush.pageload": {
                fromActionToEnum = 24;
                break;
            }
        }
        switch (fromActionToEnum) {
            case 0: {
                return;
            }
        }
        // An editor is opened for every known action. Cases that write nothing simply drop it, and
        // case 4's early return discards it without applying, so no preference changes.
        SharedPreferences.Editor prefs = getPreferences().edit();
        AnalyticsConfig.Event event = null;
        // Stays null, so every event built with it carries null params.
        Map<String, Object> prams = null;

        switch (fromActionToEnum) {
            // apply updates the in-memory preferences at once, so the dispatchEvent that follows
            // already sees the login flag and the login type. The type is read from the intent
            // extra whose name is the same preference key.
            case 1: {
                prefs.putBoolean(UserPrefKeys.getKey(1), true);
                prefs.putString(UserPrefKeys.getKey(3),
                        intent.getStringExtra(UserPrefKeys.getKey(3)));
                prefs.apply();
                event = new AnalyticsConfig.Event("_rem_login", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 2: {
                // Clears the user id and login type and records the login mode extra before
                // dispatching. The _rem_logout context therefore has a null userId, loginType 0,
                // and the loginMode from the extra; for example, "all" gives 2.
                prefs.putBoolean(UserPrefKeys.getKey(1), false);
                prefs.putString(UserPrefKeys.getKey(2), null);
                prefs.putString(UserPrefKeys.getKey(3), null);
                prefs.putString(UserPrefKeys.getKey(4),
                        intent.getStringExtra(UserPrefKeys.getKey(4)));
                prefs.apply();
                event = new AnalyticsConfig.Event("_rem_logout", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 3: {
                // Only updates the stored user id, which later events report as userId; no event
                // is sent for this action.
                prefs.putString(UserPrefKeys.getKey(2),
                        intent.getStringExtra(EventActions.getName(5)));
                prefs.apply();
                break;
            }
            case 4: {
                // The first present extra wins: rid, then notification_id, then a hash of message,
                // then a hash of title. For example, rid "r7" gives "rid:r7" even if message is
                // set. With none of the four extras present, title is null, sha256Hex returns
                // null, and the method returns.
                String aspfInfo;
                if (intent.hasExtra("rid")) {
                    aspfInfo = "rid:" + intent.getStringExtra("rid");
                } else if (intent.hasExtra("notification_id")) {
                    aspfInfo = "nid:" + intent.getStringExtra("notification_id");
                } else if (intent.hasExtra("message")) {
                    String s = intent.getStringExtra("message");
                    String digest = sha256Hex(s);
                    aspfInfo = digest == null ? null : "msg:" + digest;
                } else {
                    String s = intent.getStringExtra("title");
                    String digest = sha256Hex(s);
                    aspfInfo = digest == null ? null : "msg:" + digest;
                }

                // Returning here skips apply, so any earlier push info stays as it was.
                if (aspfInfo == null) {
                    return;
                }

                // Stores JSON such as {"tracking_id":"rid:r7"}. dispatchEvent only checks whether
                // this value exists, and no event is sent for the push itself.
                Map<String, Object> extraParams = new HashMap<String, Object>();
                extraParams.put("tracking_id", aspfInfo);
                prefs.putString(UserPrefKeys.getKey(5),
                        new Gson().toJson(extraParams));
                prefs.apply();
                break;
            }
            // Cases 5, 7 and 9 send fixed names with null params and ignore the intent's extras.
            case 5: {
                event = new AnalyticsConfig.Event("_rem_discover_discoverpreview_visit", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 6: {
                // Each key is added only when the intent carries that extra, so params can be an
                // empty map but is never null here.
                Map<String, Object> extraParams = new HashMap<String, Object>();

                if (intent.hasExtra("prApp")) {
                    extraParams.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    extraParams.put("prStoreUrl",
                            intent.getStringExtra("prStoreUrl"));
                }
                event = new AnalyticsConfig.Event("_rem_discover_discoverpreview_redirect", extraParams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 7: {
                event = new AnalyticsConfig.Event("_rem_discover_discoverpreview_showmore", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 8: {
                // Like case 6, but only prApp is copied.
                Map<String, Object> extraParams = new HashMap<String, Object>();

                if (intent.hasExtra("prApp")) {
                    extraParams.put("prApp", intent.getStringExtra("prApp"));
                }
                event = new AnalyticsConfig.Event("_rem_discover_discoverpreview_tap", extraParams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 9: {
                event = new AnalyticsConfig.Event("_rem_discover_discoverpage_visit", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            // Same extras handling as case 6, under the page event name.
            case 10: {
                Map<String, Object> extraParams = new HashMap<String, Object>();

                if (intent.hasExtra("prApp")) {
                    extraParams.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    extraParams.put("prStoreUrl",
                            intent.getStringExtra("prStoreUrl"));
                }
                event = new AnalyticsConfig.Event("_rem_discover_discoverpage_redirect", extraParams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 11: {
                Map<String, Object> extraParams = new HashMap<String, Object>();

                if (intent.hasExtra("prApp")) {
                    extraParams.put("prApp", intent.getStringExtra("prApp"));
                }
                event = new AnalyticsConfig.Event("_rem_discover_discoverpage_tap", extraParams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            // Cases 12 to 23, except 15, send fixed names with null params and never read the
            // intent's extras.
            case 12: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_ccnumber_scansuccess", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 13: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_ccnumber_scanfailed", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 14: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_scanui_manual", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 15: {
                // The end key is copied only when present; otherwise the event carries an empty
                // map.
                Map<String, Object> extraParams = new HashMap<String, Object>();

                if (intent.hasExtra("card_info_end_key")) {
                    extraParams.put("card_info_end_key", intent.getStringExtra("card_info_end_key"));
                }
                event = new AnalyticsConfig.Event("_rem_cardinfo_end", extraParams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 16: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_scanui_scan", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 17: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_cctype_identificationsuccess", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 18: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_cctype_identificationfailed", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 19: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_ccexpiry_scansuccess", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 20: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_ccexpiry_scanfailed", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 21: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_cctype_identificationincorrect", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 22: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_ccnumber_scanincorrect", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 23: {
                event = new AnalyticsConfig.Event("_rem_cardinfo_confirmui_ccexpiry_scanincorrect", prams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
            case 24: {
                // Each of the three keys is optional; an intent with only page_url gives a
                // one-entry map.
                Map<String, Object> extraParams = new HashMap<String, Object>();

                if (intent.hasExtra("page_url")) {
                    extraParams.put("page_url", intent.getStringExtra("page_url"));
                }
                if (intent.hasExtra("referrer_url")) {
                    extraParams.put("referrer_url",
                            intent.getStringExtra("referrer_url"));
                }
                if (intent.hasExtra("load_type")) {
                    extraParams.put("load_type", intent.getStringExtra("load_type"));
                }
                event = new AnalyticsConfig.Event("_rem_cp_page_load", extraParams);
                AnalyticsConfig.INSTANCE.dispatchEvent(event);
                break;
            }
        }
    }

    /**
     * Returns 64 lowercase hex characters, or null for null input or when SHA-256 is unavailable.
     * getBytes uses the platform default charset, so the same text could hash differently under
     * another default.
     */
    public static String sha256Hex(String input) {
        if (input == null) {
            return null;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(input.getBytes());
            StringBuilder hashedMsg = new StringBuilder();

            // Make sure the length is forced to 2 digits
            for (byte b : digest) {
                // b & 0xFF turns a signed byte into 0 to 255, so byte -1 gives "ff". Byte 5 gives
                // "5", which becomes "05".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hashedMsg.append('0');
                }
                hashedMsg.append(hex);
            }

            return hashedMsg.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("j", e.getMessage());
            return null;
        }
    }

    /**
     * Opens the private file on each call. Android returns one cached instance per file name
     * within a process, so values applied here are visible to AnalyticsConfig.dispatchEvent.
     */
    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.rakuten.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE);
    }
}
