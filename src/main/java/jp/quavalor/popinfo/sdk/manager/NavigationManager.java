/*
 * Static helpers that fetch segment data from the users-status request, send segment updates, and
 * start the SDK's screens or external URLs through intents. Screen activities are chosen by class
 * names read from string resources, while the deprecated WithClass variants take an explicit Class
 * and fall back to that same resource name when it is null. Segment reads return empty results
 * when privacy consent is pending or the request or JSON parsing fails. Segment writes and opening
 * the segment screen return false when no popinfo id is stored. Opening a message view from a
 * PopinfoBasePopup also records a push-open event before the activity starts.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBasePopup;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.data.PopinfoMessage;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Option;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel.Segment;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.exception.InvalidArgumentException;
import jp.quavalor.popinfo.sdk.net.ApiVersionRequest;
import jp.quavalor.popinfo.sdk.net.UsersStatusApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationManager {

    /**
     * Returns one flat string map per segmentlist entry, holding the eight fields copied with
     * optString, so a missing field becomes an empty string and a boolean becomes text such as
     * "true". With includeUnset false, entries whose is_set is not true are skipped; for example,
     * three entries with is_set true, false and missing yield one map. An empty list, never null,
     * is returned for pending consent, a missing segmentlist, or any IOException or JSONException,
     * and clearing on failure also drops maps already added.
     */
    public static ArrayList<HashMap<String, String>> getSegments(Context context, boolean includeUnset) {
        ArrayList<HashMap<String, String>> segments = new ArrayList<>();
        // No request is made while privacy consent is pending; the call is only written to the
        // privacy-control log.
        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoUiManager getSegments");
            return segments;
        }

        try {
            JSONObject response = new UsersStatusApiRequest(context).execute();
            JSONArray arr = response.optJSONArray("segmentlist");
            if (arr == null) {
                return segments;
            }

            int i = 0;
            while (i < arr.length()) {
                JSONObject json = arr.getJSONObject(i);
                boolean isSet = json.optBoolean("is_set");
                if (!includeUnset && !isSet) {
                    // The index must be advanced before continue because this is a while loop;
                    // without it the same skipped entry would be read forever.
                    ++i;
                    continue;
                }
                HashMap<String, String> if_data = new HashMap<>();
                if_data.put("is_default", json.optString("is_default"));
                if_data.put("value_name", json.optString("value_name"));
                if_data.put("is_multiple", json.optString("is_multiple"));
                if_data.put("is_visible", json.optString("is_visible"));
                if_data.put("value_id", json.optString("value_id"));
                if_data.put("key_id", json.optString("key_id"));
                if_data.put("key_name", json.optString("key_name"));
                if_data.put("is_set", json.optString("is_set"));
                segments.add(if_data);
                ++i;
            }
            return segments;
        } catch (IOException | JSONException exception) {
            PLog.e(exception);
            segments.clear();
            return segments;
        }
    }

    /**
     * Builds a grouped model from the same users-status response through parseSegments. When
     * consent is pending or the request throws, the instance made by the no-argument constructor
     * is returned unchanged, so callers never receive null.
     */
    public static PopinfoSegmentModel getSegmentFormData(Context context) {
        PopinfoSegmentModel formData = new PopinfoSegmentModel();
        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoUiManager getUserSegmentFormData");
            return formData;
        }

        try {
            JSONObject response = new UsersStatusApiRequest(context).execute();
            formData = new PopinfoSegmentModel(parseSegments(response));
            return formData;
        } catch (IOException | JSONException exception) {
            PLog.e(exception);
            return formData;
        }
    }

    /**
     * Turns the flat segmentlist into Segment objects, each carrying its Option list, and drops
     * entries whose is_visible is not true. The first visible entry for a key_id fixes the
     * segment's name and isMultiple; later entries with that key only add options. For example,
     * entries (key 1, value 10), (key 2, value 20), (key 1, value 11) yield segment 1 with options
     * 10 and 11, then segment 2. A missing or non-integer key_id or value_id throws JSONException,
     * and the whole result is then cleared to an empty list.
     */
    private static ArrayList<Segment> parseSegments(JSONObject response) {
        ArrayList<Segment> segments = new ArrayList<>();
        JSONArray arr = response.optJSONArray("segmentlist");
        if (arr == null) {
            return segments;
        }

        // Groups visible options by their segment key, keeping the server order
        Map<Integer, Segment> segmentMap = new LinkedHashMap<>();
        try {
            for (int i = 0; i < arr.length(); ++i) {
                JSONObject json = arr.getJSONObject(i);
                if (!json.optBoolean("is_visible")) {
                    continue;
                }

                int keyId = json.getInt("key_id");
                Segment segment = segmentMap.get(keyId);
                if (segment == null) {
                    segment = new Segment();
                    segment.keyId = keyId;
                    segment.name = json.optString("key_name");
                    segment.isMultiple = json.optBoolean("is_multiple");
                    segmentMap.put(keyId, segment);
                }

                Option option = new Option();
                option.keyId = json.getInt("key_id");
                option.valueId = json.getInt("value_id");
                option.name = json.optString("value_name");
                option.isSet = json.optBoolean("is_set");
                option.isDefault = json.optBoolean("is_default");
                segment.options.add(option);
            }

            for (Map.Entry<Integer, Segment> entry : segmentMap.entrySet()) {
                segments.add(entry.getValue());
            }

            return segments;
        } catch (JSONException exception) {
            PLog.e(exception);
            segments.clear();
            return segments;
        }
    }

    /**
     * Starts the activity named by the popinfo_class_messageview string resource with message.id
     * under the "id" extra; message must not be null. The extra keeps the field's own type,
     * whereas openMessageView stores the id as a String, and no flags or events are set here.
     */
    public static void openMessage(Context context, PopinfoMessage message) {
        Intent intent = new Intent();
        intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_messageview"));
        intent.putExtra("id", message.id);
        context.startActivity(intent);
    }

    /**
     * Same as openMessage, except that a non-null messageViewClass is started directly instead of
     * the resource-named activity.
     */
    @Deprecated
    public static void openMessageWithClass(Context context, PopinfoMessage message, Class<?> messageViewClass) {
        Intent intent = null;
        if (messageViewClass == null) {
            intent = new Intent();
            intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_messageview"));
        } else {
            intent = new Intent(context, messageViewClass);
        }
        intent.putExtra("id", message.id);
        context.startActivity(intent);
    }

    /**
     * Opens the activity named by popinfo_class_list with FLAG_ACTIVITY_CLEAR_TOP, so an instance
     * already in the task is brought forward and the activities above it are finished instead of a
     * second list being stacked.
     */
    public static void openMessageList(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_list"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Variant of openMessageList that starts messageListClass when given, keeping the same
     * CLEAR_TOP flag.
     */
    @Deprecated
    public static void openMessageListWithClass(Context context, Class<?> messageListClass) {
        Intent intent = null;
        if (messageListClass == null) {
            intent = new Intent();
            intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_list"));
        } else {
            intent = new Intent(context, messageListClass);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts the settings activity named by the popinfo_class_settings string resource.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_settings"));
        context.startActivity(intent);
    }

    /**
     * Starts settingsClass when it is non-null, otherwise the resource-named settings activity.
     */
    @Deprecated
    public static void openSettingsWithClass(Context context, Class<?> settingsClass) {
        Intent intent = null;
        if (settingsClass == null) {
            intent = new Intent();
            intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_settings"));
        } else {
            intent = new Intent(context, settingsClass);
        }
        context.startActivity(intent);
    }

    /**
     * Returns false without starting anything when no popinfo id is stored, and true once the
     * activity is started. The usesV2Segments meta-data switch decides which class-name resource
     * is read, popinfo_class_segment_v2 or popinfo_class_segment.
     */
    public static boolean openSegments(Context context) {
        if (!PUserManager.hasPopinfoId(context)) {
            return false;
        }

        String className = PopinfoMetaData.usesV2Segments(context)
                ? "popinfo_class_segment_v2"
                : "popinfo_class_segment";
        Intent intent = new Intent();
        intent.setClassName(context, PopinfoUtils2.getStringResource(context, className));
        context.startActivity(intent);
        return true;
    }

    /**
     * Same id check and resource choice as openSegments; the v2 switch is consulted only when
     * segmentClass is null.
     */
    @Deprecated
    public static boolean openSegmentsWithClass(Context context, Class<?> segmentClass) {
        if (!PUserManager.hasPopinfoId(context)) {
            return false;
        }

        Intent intent = null;
        if (segmentClass == null) {
            intent = new Intent();
            String className = PopinfoMetaData.usesV2Segments(context)
                    ? "popinfo_class_segment_v2"
                    : "popinfo_class_segment";
            intent.setClassName(context, PopinfoUtils2.getStringResource(context, className));
        } else {
            intent = new Intent(context, segmentClass);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Sends a body with the single key keyName mapped to an array of the given strings through an
     * ApiVersionRequest for segmentlist; a null values array sends an empty array. For example,
     * keyName "k" with values {"1","2"} sends {"k":["1","2"]}. Returns true once execute returns,
     * and false when no popinfo id is stored or an IOException or JSONException is raised.
     */
    @Deprecated
    public static boolean updateSegments(Context context, String keyName, String[] values) {
        if (!PUserManager.hasPopinfoId(context)) {
            return false;
        }

        try {
            JSONObject body = new JSONObject();
            if (values == null) {
                body.put(keyName, new JSONArray());
            } else {
                JSONArray valueArr = new JSONArray();
                for (String value : values) {
                    valueArr.put(value);
                }
                body.put(keyName, valueArr);
            }

            ApiVersionRequest request = new ApiVersionRequest(context, "segmentlist", body);
            request.execute();
            return true;
        } catch (IOException exception) {
            PLog.e(exception);
        } catch (JSONException exception2) {
            PLog.e(exception2);
        }

        return false;
    }

    /**
     * Batch form of updateSegments: every map entry becomes one key of a single request body, and
     * a null value array is sent as an empty array. HashMap iteration order is unspecified, so the
     * key order in the body is not fixed. The values map itself must not be null.
     */
    public static boolean updateSegmentsFromMap(Context context, HashMap<String, String[]> values) {
        if (!PUserManager.hasPopinfoId(context)) {
            return false;
        }

        try {
            JSONObject body = new JSONObject();
            for (Map.Entry<String, String[]> entry : values.entrySet()) {
                String segment = entry.getKey();
                String[] value = entry.getValue();
                if (value == null) {
                    body.put(segment, new JSONArray());
                    continue;
                }

                JSONArray valueArr = new JSONArray();
                for (String valueId : value) {
                    valueArr.put(valueId);
                }
                body.put(segment, valueArr);
            }

            ApiVersionRequest request = new ApiVersionRequest(context, "segmentlist", body);
            request.execute();
            return true;
        } catch (IOException exception) {
            PLog.e(exception);
        } catch (JSONException exception2) {
            PLog.e(exception2);
        }

        return false;
    }

    /**
     * Records a _S.detail.openUrl event with the message id, src "button" and the url before
     * trying to open it, so the event is logged even when no app can handle the URL. When no
     * activity resolves the ACTION_VIEW intent, an alert titled by the popinfo_error resource
     * shows popinfo_message_error_open_url formatted with the URL, which needs a context able to
     * show a dialog.
     */
    private static void openDetailUrl(Context context, String url, long messageId) throws InvalidArgumentException {
        if (url == null) {
            throw new InvalidArgumentException("URL is null.");
        }

        ArrayList<PopinfoEventItem> items = new ArrayList<>();
        items.add(new PopinfoEventItem("id", String.valueOf(messageId)));
        items.add(new PopinfoEventItem("src", "button"));
        items.add(new PopinfoEventItem("url", url));
        EventTracking.addEventTracking2(context, "_S.detail.openUrl", EventTracking.buildEventValues(items));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            String message = PopinfoUtils2.getFormattedString(context, "popinfo_message_error_open_url", new Object[]{url});
            new AlertDialog.Builder(context)
                    .setTitle(PopinfoUtils2.getResourceId(context, "popinfo_error", "string"))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Opens the message view for messageId, storing the id as a String extra. When the caller is a
     * PopinfoBasePopup it also records a _S.push.open event with src "popup", sets
     * FLAG_ACTIVITY_CLEAR_TOP and adds the extra src "_popup"; other callers get none of these.
     */
    public static void openMessageView(Context context, long messageId) {
        Intent intent = new Intent();
        intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_messageview"));
        if (context instanceof PopinfoBasePopup) {
            ArrayList<PopinfoEventItem> items = new ArrayList<>();
            items.add(new PopinfoEventItem("id", String.valueOf(messageId)));
            items.add(new PopinfoEventItem("src", "popup"));
            EventTracking.addEventTracking2(context, "_S.push.open", EventTracking.buildEventValues(items));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("src", "_popup");
        }
        intent.putExtra("id", String.valueOf(messageId));
        context.startActivity(intent);
    }

    /**
     * Same behaviour as openMessageView, except that a non-null messageViewClass replaces the
     * resource-named activity.
     */
    @Deprecated
    public static void openMessageViewWithClass(Context context, long messageId, Class<?> messageViewClass) {
        Intent intent = null;
        if (messageViewClass == null) {
            intent = new Intent();
            intent.setClassName(context, PopinfoUtils2.getStringResource(context, "popinfo_class_messageview"));
        } else {
            intent = new Intent(context, messageViewClass);
        }
        if (context instanceof PopinfoBasePopup) {
            ArrayList<PopinfoEventItem> items = new ArrayList<>();
            items.add(new PopinfoEventItem("id", String.valueOf(messageId)));
            items.add(new PopinfoEventItem("src", "popup"));
            EventTracking.addEventTracking2(context, "_S.push.open", EventTracking.buildEventValues(items));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("src", "_popup");
        }
        intent.putExtra("id", String.valueOf(messageId));
        context.startActivity(intent);
    }

    /**
     * Public entry to openDetailUrl that also rejects negative message ids, while zero is
     * accepted. For example, openUrl(context, url, -1) throws InvalidArgumentException before any
     * event is recorded.
     */
    public static void openUrl(Context context, String url, long messageId) throws InvalidArgumentException {
        if (url == null || messageId < 0) {
            throw new InvalidArgumentException("URL or MessageID is invalid.");
        }
        openDetailUrl(context, url, messageId);
    }

    /**
     * Leaves the current activity for the app's main screen and finishes it, driven by the
     * POPINFO_MAIN_ACTIVITY_CLASS meta-data value.
     */
    public static void openMainActivity(Activity activity) {
        String className = PopinfoMetaData.getMetaString(activity, "POPINFO_MAIN_ACTIVITY_CLASS");
        // "auto": relaunch the app's launcher activity only when this is the last activity of the task
        if ("auto".equals(className)) {
            if (activity.isTaskRoot()) {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (launchIntent != null) {
                    activity.startActivity(launchIntent);
                }
            }
            // In the auto case the activity is finished whether or not a launcher intent was
            // started.
            activity.finish();
            return;
        }

        // Any other value goes through resolveClassName; when that yields null, nothing is started
        // and the activity stays open.
        className = PopinfoUtils2.resolveClassName(activity, className);
        if (className == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(activity, className);
        // CLEAR_TOP finishes the activities above an existing instance of the main class in this
        // task, and the current activity is finished right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
