/*
 * Reads the host app's manifest meta-data once into a static Bundle and answers SDK configuration
 * questions from it, each getter with its own default for an absent key. Location sources come
 * either from a comma-separated POPINFO_LOCATION_SOURCES string or from older per-source flags,
 * and the parsed answers are written back into the cached Bundle under derived keys.
 */
package jp.quavalor.popinfo.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * <p>Popinfo設定情報のメタデータ</p>
 */
public final class PopinfoMetaData {

    /**メタデータ情報のキャッシュ*/
    private static Bundle metaDataCache;

    /**
     * メタデータの取得
     * @param context
     * @return
     */
    public static Bundle getMetaData(Context context) {
        try {
            // Loaded on the first call only; later calls return the same Bundle whatever context
            // is passed, and nothing here refreshes it.
            if (metaDataCache == null) {
                ApplicationInfo ai =
                        context.getPackageManager().getApplicationInfo(
                                context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // An app without meta-data, or whose package lookup fails, gets an empty Bundle,
                // so each getter falls back to its default or null.
                metaDataCache = (ai.metaData == null) ? (new Bundle()) : ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            metaDataCache = new Bundle();
        }
        return metaDataCache;
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static boolean getMetaFlag(Context context, String key) {
        Bundle bundle = getMetaData(context);
        // Absent or non-boolean values read as false.
        return bundle.getBoolean(key);
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static String getMetaString(Context context, String key) {
        Bundle bundle = getMetaData(context);
        return bundle.getString(key);
    }

    /**
     * @param context
     * @return
     */
    public static boolean usesV2Segments(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_USES_V2_SEGMENT_SETTINGS", false);
    }

    /**
     * @param context
     * @return
     */
    public static boolean skipBackgroundLocationInit(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_SKIP_INIT_BACKGROUND_LOCATION", false);
    }

    /**
     * @param context
     * @return
     */
    public static boolean skipAgreementInit(Context context) {
        Bundle bundle = getMetaData(context);
        // Defaults to true, so the agreement dialog in the opt-in sequence appears only when the
        // manifest sets this to false.
        return bundle.getBoolean("POPINFO_SKIP_INIT_AGREEMENT", true);
    }

    /**
     * @param context
     * @return
     */
    public static boolean skipPushAgreement(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_SKIP_PUSH_AGREEMENT", false);
    }

    /**
     * @param context
     * @return
     */
    public static boolean usesAnalytics(Context context) {
        return getMetaFlag(context, "POPINFO_USES_ANALYTICS");
    }

    /**
     * @param context
     * @return
     */
    public static boolean isBeaconEnabled(Context context) {
        return isIBeaconEnabled(context);
    }

    /**
     * @param context
     * @return true if enabled
     */
    public static boolean usesEventTracking(Context context) {
        Bundle bundle = getMetaData(context);
        // Event tracking, like push below, defaults to on when the key is absent.
        return bundle.getBoolean("POPINFO_USES_EVENT_TRACKING", true);
    }

    /**
     * @param context
     * @return
     */
    public static boolean usesGpsLocation(Context context) {
        Bundle bundle = getMetaData(context);
        // The sources list, when present, takes precedence over the POPINFO_USES_LOCATION flag,
        // and with neither key GPS is off. Example: sources "Wi-Fi" give false even with
        // POPINFO_USES_LOCATION true.
        if (bundle.containsKey("POPINFO_LOCATION_SOURCES")) {
            return hasLocationSource(context, "GPS");
        } else if (bundle.containsKey("POPINFO_USES_LOCATION")) {
            return bundle.getBoolean("POPINFO_USES_LOCATION");
        }
        return false;
    }

    /**
     * @param context
     * @return
     */
    public static boolean isIBeaconEnabled(Context context) {
        return hasLocationSource(context, "iBeacon");
    }

    /**
     * @param context
     * @return true if enabled
     */
    public static boolean usesLocation(Context context) {
        return usesGpsLocation(context)
                || usesWifi(context)
                || isBeaconEnabled(context);
    }

    /**
     * @param context
     * @return true if enabled
     */
    public static boolean usesPopup(Context context) {
        String key = "POPINFO_USES_POPUP";
        boolean def = true;
        Bundle bundle = getMetaData(context);
        // From Android Q a separate key is read and popups default to off instead of on.
        if (PopinfoUtils2.isApiAtLeastQ()) {
            key = "POPINFO_USES_POPUP_ANDROID_Q_OR_HIGHER";
            def = false;
        }
        return bundle.getBoolean(key, def);
    }

    /**
     * @param context
     * @return
     */
    public static boolean usesPrivacyControl(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_USES_PRIVACY_CONTROL", false);
    }

    /**
     * @param context
     * @return true if enabled
     */
    public static boolean usesPush(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_USES_PUSH", true);
    }

    /**
     * @param context
     * @return
     */
    public static boolean usesPushOnly(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_USES_PUSH_ONLY", false);
    }

    /**
     * @param context
     * @return
     */
    public static boolean showOnLockScreen(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getBoolean("POPINFO_SHOW_ON_LOCKSCREEN");
    }

    /**
     * @param context
     * @return
     */
    public static boolean usesWifi(Context context) {
        Bundle bundle = getMetaData(context);
        // Same precedence as usesGpsLocation; without a sources list Wi-Fi falls back to
        // POPINFO_USES_WIFI, false when absent.
        if (bundle.containsKey("POPINFO_LOCATION_SOURCES")) {
            return hasLocationSource(context, "Wi-Fi");
        }
        return bundle.getBoolean("POPINFO_USES_WIFI");
    }

    /**
     * ロケーションソース設定の有効性チェック
     * @param context
     * @param tag
     * @return true if enabled
     */
    private static boolean hasLocationSource(
            Context context,
            String tag) {
        Bundle bundle = getMetaData(context);

        // cache
        String source = "POPINFO_LOCATION_SOURCES_" + tag;
        // Answers from an earlier parse, or from a key of that exact name set in the manifest,
        // which then overrides the list.
        if (bundle.containsKey(source)) {
            return bundle.getBoolean(source);
        }

        // search setting keys
        String key = bundle.getString("POPINFO_LOCATION_SOURCES");
        if (key != null) {
            // Matching is exact, case-sensitive and untrimmed: with "GPS,iBeacon" the tag iBeacon
            // matches, but "GPS, iBeacon" yields " iBeacon" and does not.
            String[] elems = TextUtils.split(key, ",");
            for (String sourceFlag : elems) {
                if (sourceFlag.equals(tag)) {
                    bundle.putBoolean(source, true);
                    return true;
                }
            }
        }
        // A miss is cached as false as well; both results live in the shared static cache, so each
        // tag's list is parsed at most once per process.
        bundle.putBoolean(source, false);
        return false;
    }

}
