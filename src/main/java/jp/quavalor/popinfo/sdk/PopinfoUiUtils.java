/*
 * Static entry points for SDK screens and notifications; each method forwards to
 * NavigationManager, PopinfoNotifier, PopinfoSettingsManager or EventActionManager. The deprecated
 * overloads take an explicit Activity class and call the matching WithClass variant, while the
 * preferred ones take none. showSegmentDialog is the only method with its own logic: it requires a
 * popinfo id, respects pending privacy consent, and chooses a dialog path by target SDK.
 */
package jp.quavalor.popinfo.sdk;

import android.app.Activity;
import android.content.Context;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PermissionDialogFragment;
import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoInappMessage;
import jp.quavalor.popinfo.sdk.data.PopinfoMessage;
import jp.quavalor.popinfo.sdk.event.EventActionManager;
import jp.quavalor.popinfo.sdk.exception.InvalidArgumentException;
import jp.quavalor.popinfo.sdk.manager.NavigationManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoNotifier;
import jp.quavalor.popinfo.sdk.manager.PopinfoSettingsManager;
import jp.quavalor.popinfo.sdk.manager.PUserManager;

public final class PopinfoUiUtils {
    private PopinfoUiUtils() {
    }

    /**
     * Cancels every SDK notification; the overload below cancels only the one for messageId.
     */
    public static void clearNotification(Context context) {
        PopinfoNotifier.cancelAll(context);
    }

    public static void clearNotification(Context context, long messageId) {
        PopinfoNotifier.cancelNotification(context, messageId);
    }

    public static void goToMainActivity(Activity activity) {
        NavigationManager.openMainActivity(activity);
    }

    /**
     * Any InvalidArgumentException from NavigationManager.openUrl reaches the caller unchanged.
     */
    public static void openUrl(Context context, String url, long messageId) throws InvalidArgumentException {
        NavigationManager.openUrl(context, url, messageId);
    }

    public static void showChannelNotificationSettings(Context context) {
        PopinfoSettingsManager.openNotificationSettings(context);
    }

    public static boolean showInappMessage(Context context, PopinfoInappMessage message) {
        // Returns EventActionManager's result, so false means the in-app message was not shown.
        return EventActionManager.tryShowInapp(context, message);
    }

    public static void showMessageView(Context context, long messageId) {
        NavigationManager.openMessageView(context, messageId);
    }

    /** @deprecated {@link #showMessageView(Context, long)} の利用を推奨します。 */
    @Deprecated
    public static void showMessageView(Context context, long messageId, Class<?> activity) {
        NavigationManager.openMessageViewWithClass(context, messageId, activity);
    }

    public static void showMessageView(Context context, PopinfoMessage message) {
        NavigationManager.openMessage(context, message);
    }

    /** @deprecated {@link #showMessageView(Context, PopinfoMessage)} の利用を推奨します。 */
    @Deprecated
    public static void showMessageView(Context context, PopinfoMessage message, Class<?> activity) {
        NavigationManager.openMessageWithClass(context, message, activity);
    }

    public static void showPopinfoList(Context context) {
        NavigationManager.openMessageList(context);
    }

    /** @deprecated {@link #showPopinfoList(Context)} の利用を推奨します。 */
    @Deprecated
    public static void showPopinfoList(Context context, Class<?> activity) {
        NavigationManager.openMessageListWithClass(context, activity);
    }

    public static void showPopinfoSettings(Context context) {
        NavigationManager.openSettings(context);
    }

    /** @deprecated {@link #showPopinfoSettings(Context)} の利用を推奨します。 */
    @Deprecated
    public static void showPopinfoSettings(Context context, Class<?> activity) {
        NavigationManager.openSettingsWithClass(context, activity);
    }

    /**
     * Returns silently when no popinfo id exists. While privacy consent is pending it only writes
     * a privacy control log and shows nothing.
     */
    public static void showSegmentDialog(Activity activity) {
        if (!PUserManager.hasPopinfoId(activity)) {
            return;
        }

        if (PopinfoPrefs.isPrivacyConsentPending(activity)) {
            PLog.PFileLog.writePrivacyControlLog(activity, "PopinfoUiUtils showSegmentDialog");
            return;
        }

        // Apps targeting Marshmallow or later go through PermissionDialogFragment, and older
        // targets go through PopinfoDialogs.
        if (PopinfoUtils2.targetsMarshmallowOrLater(activity)) {
            new PermissionDialogFragment().showDialog2(activity, 4);
        } else {
            PopinfoDialogs.showDialog(activity, 18);
        }
    }

    public static boolean showSegmentSettings(Context context) {
        // Passes back NavigationManager's boolean about whether the segment screen was opened.
        return NavigationManager.openSegments(context);
    }

    /** @deprecated {@link #showSegmentSettings(Context)} の利用を推奨します。 */
    @Deprecated
    public static boolean showSegmentSettings(Context context, Class<?> activity) {
        return NavigationManager.openSegmentsWithClass(context, activity);
    }
}
