/*
 * A static facade for message, segment, location and event data. Each method forwards to
 * MessageManager, NavigationManager, EventTracking, EventActionManager, CapabilityChecker or
 * PopinfoUtils2. Overloads differ only in the arguments they fix: a single key is wrapped in a
 * one-element array, and the getPopinfoAllMessages and getPopinfoMessages families reach the same
 * manager methods with false and true as the last flag. Cursor overloads other than the
 * no-argument one call queryMessages with visible false unless it is given, and with true as the
 * last argument.
 */
package jp.quavalor.popinfo.sdk;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoInappMessage;
import jp.quavalor.popinfo.sdk.data.PopinfoMessage;
import jp.quavalor.popinfo.sdk.data.PopinfoSegmentModel;
import jp.quavalor.popinfo.sdk.device.CapabilityChecker;
import jp.quavalor.popinfo.sdk.event.EventActionManager;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.manager.MessageManager;
import jp.quavalor.popinfo.sdk.manager.NavigationManager;

public final class PopinfoUtils {
    private PopinfoUtils() {
    }

    public static void addEventPushOpen(Context context, long messageId) {
        EventTracking.sendPushOpenEvent(context, messageId);
    }

    public static Location getLatestLocation(Context context) {
        return CapabilityChecker.loadLatestLocation(context);
    }

    /**
     * Passes false as the last flag, where getPopinfoMessages passes true; that flag is the only
     * difference between the two families.
     */
    public static List<PopinfoMessage> getPopinfoAllMessages(Context context) {
        return MessageManager.getAllMessages(context, false);
    }

    public static List<PopinfoMessage> getPopinfoAllMessages(Context context, String key) {
        // The single key becomes a one-element array, so this behaves like the String[] overload
        // with {key}.
        return MessageManager.getMessages(context, new String[]{key}, false);
    }

    public static List<PopinfoMessage> getPopinfoAllMessages(Context context, String[] keys) {
        return MessageManager.getMessages(context, keys, false);
    }

    public static PopinfoMessage getPopinfoMessage(Context context, long messageId) {
        return MessageManager.getMessage(context, messageId);
    }

    public static Cursor getPopinfoMessageCursor(Context context) {
        // The only cursor overload that calls queryMessageCursor; every other one goes through
        // queryMessages.
        return MessageManager.queryMessageCursor(context, true);
    }

    public static Cursor getPopinfoMessageCursor(Context context, String key) {
        return MessageManager.queryMessages(context, new String[]{key}, false, true);
    }

    public static Cursor getPopinfoMessageCursor(Context context, String key, boolean visible) {
        return MessageManager.queryMessages(context, new String[]{key}, visible, true);
    }

    public static Cursor getPopinfoMessageCursor(Context context, boolean visible) {
        // Passes null for keys, unlike the key-taking overloads.
        return MessageManager.queryMessages(context, null, visible, true);
    }

    public static Cursor getPopinfoMessageCursor(Context context, String[] keys) {
        return MessageManager.queryMessages(context, keys, false, true);
    }

    public static Cursor getPopinfoMessageCursor(Context context, String[] keys, boolean visible) {
        return MessageManager.queryMessages(context, keys, visible, true);
    }

    public static List<PopinfoMessage> getPopinfoMessages(Context context) {
        return MessageManager.getAllMessages(context, true);
    }

    public static List<PopinfoMessage> getPopinfoMessages(Context context, String key) {
        return MessageManager.getMessages(context, new String[]{key}, true);
    }

    public static List<PopinfoMessage> getPopinfoMessages(Context context, String[] keys) {
        return MessageManager.getMessages(context, keys, true);
    }

    public static ArrayList<HashMap<String, String>> getSegments(Context context) {
        // Passes false, where getSegmentsAll passes true, to the same
        // NavigationManager.getSegments call.
        return NavigationManager.getSegments(context, false);
    }

    public static ArrayList<HashMap<String, String>> getSegmentsAll(Context context) {
        return NavigationManager.getSegments(context, true);
    }

    public static PopinfoSegmentModel getSegmentsAsModel(Context context) {
        // Returns the segment form data as a model instead of the key-to-value maps from
        // getSegments.
        return NavigationManager.getSegmentFormData(context);
    }

    public static int getUnreadMessagesCount(Context context) {
        return MessageManager.getUnreadCount(context);
    }

    public static void incrementInappMessageCount(Context context, PopinfoInappMessage message) {
        // message is dereferenced for its conditionId, so it must not be null; the count is kept
        // per condition id.
        EventActionManager.incrementCount(context, message.conditionId);
    }

    public static void setIcon(Context context, ImageView imageView, String iconImageUrl) {
        PopinfoUtils2.loadIcon(context, imageView, iconImageUrl);
    }

    /** @deprecated #setSegments(Context, HashMap) の利用を推奨します。 */
    @Deprecated
    public static boolean setSegments(Context context, String key, String[] values) {
        return NavigationManager.updateSegments(context, key, values);
    }

    public static boolean setSegments(Context context, HashMap<String, String[]> segments) {
        // Takes a map from segment key to selected values and returns NavigationManager's success
        // flag.
        return NavigationManager.updateSegmentsFromMap(context, segments);
    }

    public static boolean updateReadFlag(Context context, long messageId) {
        return MessageManager.markAsRead(context, messageId);
    }

    public static boolean updateVisible(Context context, Cursor cursor, boolean[] updateVisibleState) {
        // The cursor and the state array are passed unchanged to MessageManager.updateVisibility,
        // which returns the boolean result.
        return MessageManager.updateVisibility(context, cursor, updateVisibleState);
    }

}
