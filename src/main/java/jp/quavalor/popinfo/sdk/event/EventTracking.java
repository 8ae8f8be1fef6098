/*
 * Stores analytics events in a local events table and uploads them in batches. addEvent and
 * addEventChecked validate a key and a list of name/value items. addEventTracking2 then applies
 * the privacy and enabled checks, appends device parameters, stores the row and asks
 * EventActionManager to check conditions for that key. Sending starts from onEventSendAlarm or
 * from sendEventTriggerIntent. sendTrackedEvents2 prunes old rows, then repeats
 * makeEventTrackingJson2 and EventLogRequest over the oldest 100 rows until none remain or a
 * request fails. Values are URL-encoded name=value pairs joined with "&".
 */
package jp.quavalor.popinfo.sdk.event;

import jp.quavalor.popinfo.sdk.common.PLog;

import org.json.JSONObject;

public final class EventTracking {
    /**
     * Builds the upload payload for the oldest 100 stored events. Returns null when the table is
     * empty or any step fails, and that null is what ends the loop in sendTrackedEvents2.
     */
    public static JSONObject makeEventTrackingJson2(android.content.Context context) {
        PLog.d("<ET> makeEventTrackingJson()");
        org.json.JSONObject result = new org.json.JSONObject();
        android.database.Cursor cursor = null;
        try {
            android.database.sqlite.SQLiteDatabase database = jp.quavalor.popinfo.sdk.common.EventTrackingDatabase.getInstance(context).getReadableDatabase();
            org.json.JSONArray events = new org.json.JSONArray();
            cursor = database.rawQuery(java.lang.String.format("SELECT id,name,value,timestamp FROM %s ORDER BY timestamp ASC LIMIT %d", "events", 100), null);
            if (cursor.getCount() == 0) {
                return null;
            }
            // Values from the app callback are fetched once per batch and appended to every event
            // in it. A string over 1024 characters is replaced by its length, so 1500 characters
            // becomes "OmittedValues=1500".
            java.lang.String callbackValues = omitLongValue(buildEventValues(jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher.dispatchPrepareSendingEvents(context)));
            java.text.DateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            while (cursor.moveToNext()) {
                java.lang.String eventName = cursor.getString(cursor.getColumnIndex("name"));
                java.lang.String eventValue = appendParams(context, cursor.getString(cursor.getColumnIndex("value")), callbackValues);
                java.lang.String timestamp = simpleDateFormat.format(new java.util.Date(cursor.getLong(cursor.getColumnIndex("timestamp"))));
                // Throwing sends control to the catch below, so one bad row drops the whole batch
                // rather than just that row.
                if (eventName.equals("") || timestamp.equals("")) {
                    throw new java.lang.IllegalArgumentException("Event name or timestamp is empty");
                }
                org.json.JSONObject event = new org.json.JSONObject();
                event.put("name", eventName);
                event.put("timestamp", timestamp);
                event.put("value", eventValue);
                events.put(event);
            }
            // Event timestamps use the default zone, the request timestamp is in JST
            simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
            // The zone is set only after the loop so that it affects this request timestamp and
            // none of the event timestamps already formatted.
            result.put("timestamp", simpleDateFormat.format(new java.util.Date()));
            result.put("events", events);
            // sessions is always sent as an empty array.
            result.put("sessions", new org.json.JSONArray());
            return result;
        } catch (java.lang.Exception e) {
            PLog.e(e);
            // Any failure here, including an empty event name, passes null to clearEventsExcept
            // and returns null, which stops the current send loop.
            jp.quavalor.popinfo.sdk.common.EventTrackingDatabase.clearEventsExcept(context, null);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // On the early return for an empty table this logs "{}", since result is still empty.
            PLog.i("<ET> makeEventTrackingJson result: " + result.toString());
        }
    }

    /**
     * Returns false when privacy consent is pending or when the insert fails. With tracking
     * disabled nothing is stored, yet the condition check still runs and true is returned.
     * deleteOldEvents and sendPushOpenEvent call this directly, so they skip the key checks in
     * addEventChecked.
     */
    public static boolean addEventTracking2(android.content.Context context, java.lang.String eventKey, java.lang.String eventValue) {
        if (jp.quavalor.popinfo.sdk.common.PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "EventManager addEventTracking " + eventKey + "/" + eventValue);
            return false;
        }
        if (!isEventTrackingEnabled(context)) {
            jp.quavalor.popinfo.sdk.event.EventActionManager.requestCheckCondition(context, eventKey);
            return true;
        }
        PLog.d("<ET> addEventTracking()");
        // getTimeInMillis returns epoch milliseconds, so the Tokyo zone does not change the stored
        // number.
        long timeInMillis = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Tokyo")).getTimeInMillis();
        // The stored value is the caller's value followed by the four device parameters, for
        // example "id=5&pModel=...&pOsVer=...".
        boolean added = jp.quavalor.popinfo.sdk.common.EventTrackingDatabase.addEvent(context, eventKey, buildDeviceParams(context, eventValue), timeInMillis);
        PLog.i("<ET> addEventTracking: eventKey=" + eventKey + " eventValue=" + buildDeviceParams(context, eventValue));
        // The condition check runs here only for events that were actually stored.
        if (added) {
            jp.quavalor.popinfo.sdk.event.EventActionManager.requestCheckCondition(context, eventKey);
        }
        return added;
    }

    /**
     * Without a popinfo ID nothing is sent, but old rows are still pruned by the age cutoff.
     */
    public static void onEventSendAlarm(android.content.Context context, android.content.Intent intent) {
        if (!isEventTrackingEnabled(context)) {
            PLog.d("<ET> EventTracking is disabled");
        } else if (jp.quavalor.popinfo.sdk.manager.PUserManager.hasPopinfoId(context)) {
            PLog.i("<ET> onEventSendAlarm sendTrackedEvents");
            sendTrackedEvents2(context, getSendTrigger(context, intent));
        } else {
            deleteOldEvents(context);
        }
    }

    public static void sendTrackedEvents2(android.content.Context context, java.lang.String trigger) {
        PLog.d("<ET> sendTrackedEvents()");
        PLog.d("<ET> sendTrackedEvents() : EventSend trigger: " + trigger);
        // Pruning can itself add an "_event.delete" row, which then goes out in this same loop.
        deleteOldEvents(context);
        while (true) {
            org.json.JSONObject json = makeEventTrackingJson2(context);
            if (json == null) {
                return;
            }
            try {
                new jp.quavalor.popinfo.sdk.net.EventLogRequest(context, json, trigger).execute();
                // Passing 100 matches the batch size read by makeEventTrackingJson2.
                jp.quavalor.popinfo.sdk.common.EventTrackingDatabase.clearEventsLimit(context, 100);
            } catch (java.io.IOException | org.json.JSONException e) {
                PLog.e(e);
                return;
            }
        }
    }

    /**
     * The trigger travels as the "send_trigger" extra, which getSendTrigger reads back and
     * replaces with "alarm" when absent.
     */
    public static void sendEventTriggerIntent(android.content.Context context, java.lang.String trigger) {
        android.content.Intent intent = new android.content.Intent();
        intent.setAction("jp.quavalor.popinfo.sdk.action.EVENT_SEND");
        intent.putExtra("send_trigger", trigger);
        jp.quavalor.popinfo.sdk.common.PopinfoUtils2.startBackgroundService(context, intent);
    }

    public static java.lang.String getSendTrigger(android.content.Context context, android.content.Intent intent) {
        return intent.getStringExtra("send_trigger") == null ? "alarm" : intent.getStringExtra("send_trigger");
    }

    private static java.lang.String buildDeviceParams(android.content.Context context, java.lang.String value) {
        // The four pairs always appear in this order, and usesPush becomes "true" or "false".
        java.lang.String deviceParams = java.lang.String.format("%s&%s&%s&%s", urlEncodePair("pModel", android.os.Build.MODEL), urlEncodePair("pOsVer", android.os.Build.VERSION.RELEASE), urlEncodePair("pPopinfoVer", java.lang.String.valueOf(920)), urlEncodePair("pUsesPush", java.lang.String.valueOf(jp.quavalor.popinfo.sdk.common.PopinfoMetaData.usesPush(context))));
        if (android.text.TextUtils.isEmpty(value)) {
            return deviceParams;
        }
        // An empty or null value yields only the device pairs; otherwise the pairs follow the
        // value after "&".
        return value + "&" + deviceParams;
    }

    private static java.lang.String appendParams(android.content.Context context, java.lang.String value, java.lang.String extra) {
        if (android.text.TextUtils.isEmpty(value)) {
            buildDeviceParams(context, value);
        }
        // extra is added after "&" only when it is non-empty, so value "a=1" with extra "b=2"
        // gives "a=1&b=2".
        return android.text.TextUtils.isEmpty(extra) ? value : value + "&" + extra;
    }

    private static java.lang.String omitLongValue(java.lang.String value) {
        // Null passes through unchanged. The limit is strict, so a value of exactly 1024
        // characters is kept.
        return value != null && value.length() > 1024 ? java.lang.String.format("OmittedValues=%d", java.lang.Integer.valueOf(value.length())) : value;
    }

    /**
     * Form-encodes both sides as UTF-8, so ("my key", "a&b") becomes "my+key=a%26b". A null name
     * gives null, and a null value becomes an empty value.
     */
    public static java.lang.String urlEncodePair(java.lang.String name, java.lang.String value) {
        if (name == null) {
            return null;
        }
        if (value == null) {
            value = "";
        }
        try {
            return java.net.URLEncoder.encode(name, "UTF-8") + "=" + java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            PLog.e(e);
            return null;
        }
    }

    public static boolean addEvent(android.content.Context context, java.lang.String eventKey, java.util.List<jp.quavalor.popinfo.sdk.data.PopinfoEventItem> list) {
        return addEventChecked(context, eventKey, list, false);
    }

    /**
     * Returns false without storing in these cases: a null key; a key over 128 characters or with
     * characters other than letters, digits, "-", "_" and "."; a value string over 2048
     * characters; an item with an empty name; a leading "_" unless allowInternal is set. A null
     * list counts as no values.
     */
    public static boolean addEventChecked(android.content.Context context, java.lang.String eventKey, java.util.List<jp.quavalor.popinfo.sdk.data.PopinfoEventItem> list, boolean allowInternal) {
        if (eventKey == null) {
            return false;
        }
        // buildEventValues returns null on an empty item name, and the check below turns that into
        // a rejection.
        java.lang.String eventValue = list != null ? buildEventValues(list) : "";
        if (eventValue == null || eventKey.length() > 128 || eventValue.length() > 2048 || (!allowInternal && eventKey.startsWith("_"))) {
            return false;
        }
        if (!java.util.regex.Pattern.compile("^[0-9a-zA-Z\\-_.]+$").matcher(eventKey).matches()) {
            return false;
        }
        return addEventTracking2(context, eventKey, eventValue);
    }

    public static java.lang.String encodeEventEntry(java.lang.String name, java.lang.String value) {
        PLog.d("<ET> makeEventTrackingValue()");
        PLog.i("<ET> makeEventTrackingValue: name=" + name + " value=" + value);
        return urlEncodePair(name, value);
    }

    public static java.lang.String buildEventValues(java.util.List<jp.quavalor.popinfo.sdk.data.PopinfoEventItem> list) {
        PLog.d("<ET> makeEventTrackingValue()");
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                java.lang.String name = list.get(i).getName();
                java.lang.String value = list.get(i).getValue();
                if (android.text.TextUtils.isEmpty(name)) {
                    PLog.e("<ET> makeEventTrackingValue: EventValue's name is Empty.");
                    // One empty name aborts the whole list rather than skipping the item.
                    return null;
                }
                // The four device names are dropped because buildDeviceParams adds them at store
                // time. For [("id","5"),("pModel","x"),("src","n")] the result is "id=5&src=n".
                if (!name.equals("pModel") && !name.equals("pOsVer") && !name.equals("pPopinfoVer") && !name.equals("pUsesPush")) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    PLog.i("<ET> makeEventTrackingValue: name=" + name + " value=" + value);
                    sb.append(urlEncodePair(name, value));
                }
            }
        }
        return sb.toString();
    }

    public static void deleteOldEvents(android.content.Context context) {
        try {
            // removes events older than 40 days
            int deletedRows = jp.quavalor.popinfo.sdk.common.EventTrackingDatabase.getInstance(context).getReadableDatabase().delete("events", "timestamp < " + (new java.util.Date().getTime() - 3456000000L), null);
            // A prune that removes rows records an internal "_event.delete" event whose value is
            // "num=<count>".
            if (deletedRows > 0) {
                addEventTracking2(context, "_event.delete", encodeEventEntry("num", java.lang.String.valueOf(deletedRows)));
            }
            PLog.i("<ET> makeEventTrackingJson delete rows: " + java.lang.Integer.toString(deletedRows));
        } catch (java.lang.Exception e) {
            PLog.e(e);
            // On a database error this passes null to clearEventsExcept, as the batch builder
            // does.
            jp.quavalor.popinfo.sdk.common.EventTrackingDatabase.clearEventsExcept(context, null);
        }
    }

    public static void sendPushOpenEvent(android.content.Context context, long pushId) {
        java.util.ArrayList<jp.quavalor.popinfo.sdk.data.PopinfoEventItem> items = new java.util.ArrayList<>();
        items.add(new jp.quavalor.popinfo.sdk.data.PopinfoEventItem("id", java.lang.String.valueOf(pushId)));
        items.add(new jp.quavalor.popinfo.sdk.data.PopinfoEventItem("src", "notification"));
        // The "_S." key goes straight to addEventTracking2, skipping the leading-underscore check
        // in addEventChecked.
        addEventTracking2(context, "_S.push.open", buildEventValues(items));
    }

    public static boolean isEventTrackingEnabled(android.content.Context context) {
        // Tracking needs both the PopinfoMetaData flag and the PopinfoSettingsManager setting. If
        // the flag is off, the result is false whatever the setting.
        if (jp.quavalor.popinfo.sdk.common.PopinfoMetaData.usesEventTracking(context)) {
            return jp.quavalor.popinfo.sdk.manager.PopinfoSettingsManager.isEventTrackingEnabled(context);
        }
        return false;
    }
}
