/*
 * Decides whether location and Wi-Fi tracking may run, converts the stored location-mode
 * preference into its "|"-delimited form, and drives the alarm-based location cycle.
 * handleLocationAlarm checks isLocationAvailable and a rate limit, then runs a LocationRequester
 * whose callbacks store the fix, upload it, pick the next alarm time and broadcast a synchronize
 * request. Other app instances receive that broadcast in handleSynchronizeRequest. They check its
 * age and hash, then either run their own location alarm in synchronized mode or pick a random
 * alarm. All of this state is shared through PopinfoPrefs: popinfo_location_mode,
 * popinfo_last_location (the last uploaded "lat,lng"), popinfo_latest_location (the full fix as
 * JSON), and the request and alarm times.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.common.PAlarmScheduler;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.manager.AlarmScheduler;
import jp.quavalor.popinfo.sdk.manager.PUserManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoServiceManager;
import jp.quavalor.popinfo.sdk.net.LocationUpsertApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ロケーション・同期機能ヘルパー
 * <p>
 * ロケーション送受信と他インスタンスとの同期に関する
 * 複数のユーティリティ機能を内包する。
 * </p>
 */
public final class CapabilityChecker {
    /**
     * Maps a legacy mode string onto source tokens, each only when the manifest metadata allows
     * it: "network" or "gps" becomes "fused", "wifi" or a true popinfo_wifi_enabled pref gives
     * "wifi", and "bluetooth" stays. Example: a mode containing gps and wifi, with both metadata
     * flags on, yields "|fused|wifi|". With nothing allowed the result is "||", which matches no
     * source in isLocationModeEnabled.
     */
    private static String buildLocationMode(Context context, String mode) {
        ArrayList<String> list = new ArrayList<String>();
        // "all" is returned unchanged because isLocationModeEnabled treats it as every source.
        if (mode.equals("all")) {
            return "all";
        }
        if (PopinfoMetaData.usesGpsLocation(context) && (mode.contains("network") || mode.contains("gps"))) {
            list.add("fused");
        }
        if (PopinfoMetaData.usesWifi(context) && (mode.contains("wifi") || PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_wifi_enabled"))) {
            list.add("wifi");
        }
        if (PopinfoMetaData.isBeaconEnabled(context) && mode.contains("bluetooth")) {
            list.add("bluetooth");
        }
        // The leading and trailing pipes let isLocationModeEnabled match whole tokens by searching
        // for "|source|".
        return "|" + TextUtils.join("|", (Iterable) list) + "|";
    }

    /**
     * 最新のロケーションを読み込む
     *
     * 暗号化などを施さずに保存されているロケーション情報を復元する。
     */
    public static Location loadLatestLocation(Context context) {
        // A null context, an absent or empty pref, and malformed JSON (which is logged) all give
        // null.
        if (context == null) {
            return null;
        }

        String locString = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_latest_location");
        if (TextUtils.isEmpty(locString)) {
            return null;
        }

        try {
            // The key strings read here must stay identical to those written by
            // saveLatestLocation, or a getter throws and null is returned.
            JSONObject json = new JSONObject(locString);
            Location location = new Location(json.getString("provider"));
            location.setTime(json.getLong("time "));
            location.setLatitude(json.getDouble("latitude"));
            location.setLongitude(json.getDouble("longitude"));
            location.setAltitude(json.getDouble("altitude"));
            location.setSpeed((float) json.getDouble("speed"));
            location.setBearing((float) json.getDouble("bearing"));
            location.setAccuracy((float) json.getDouble("accuracy"));
            return location;
        } catch (JSONException e) {
            PLog.e(e);
            return null;
        }
    }

    /**
     * 同期リクエストを送信する
     */
    public static void scheduleSynchronize(Context context, long timeoutTime, boolean locationUpdated) {
        // Only forwards to sendSynchronizeBroadcast; timeoutTime is an elapsedRealtime value that
        // receivers compare with their own clock.
        sendSynchronizeBroadcast(context, timeoutTime, locationUpdated);
    }

    /**
     * ロケーションアラームを処理する
     */
    public static void handleLocationAlarm(final Context context, Intent intent) {
        // The repeating alarm is cancelled rather than skipped, so it stops firing while location
        // is unavailable.
        if (!isLocationAvailable(context)) {
            PLog.d("<GPS_DBG> LocationAlarm Cancelled");
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
            return;
        }

        // The alarm is also cancelled unless isInitializationSkipped returns true.
        if (!PopinfoUtils2.isInitializationSkipped(context)) {
            PLog.d("<LOCATION_GPS_DBG> LocationAlarm Cancelled (background not access)");
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Rate limit on elapsedRealtime. Example: last request at 100000 and this alarm at 130000
        // gives 30000 < 60000, so it returns without updating the stored time; an alarm at 160000
        // proceeds.
        long since = now - PopinfoPrefs.getLocationRequestTime(context);
        if (since < 60000) {
            PLog.d("<GPS_DBG> Ignoring location request (invoked too many times in a minute)");
            return;
        }
        // Stored before the requester is made, so a run that later fails to start still counts
        // against the one-minute limit.
        PopinfoPrefs.setLocationRequestTime(context, now);

        // True when started by handleSynchronizeRequest. It suppresses the rebroadcast below and
        // makes the requester give up, rather than request updates, when the last known location
        // is stale.
        final boolean synchronize = intent.getBooleanExtra("synchronize", false);

        LocationRequester locationRequester = LocationRequester.create(context, new LocationRequester.LocationCallback() {
            @Override
            public void onLocation(LocationRequester requester, final Location location) {
                PLog.i("<GPS_DBG> Location received" + " (provider: " + location.getProvider() + ", synchronizing: " + synchronize + ")");
                try {
                    if (PopinfoPrefs.isPrivacyConsentPending(context)) {
                        PLog.PFileLog.writePrivacyControlLog(context, "PLocationManager onReceiveLocation");
                        return;
                    }
                    String sloc = location.getLatitude() + "," + location.getLongitude();
                    // Compares against the last coordinates the server accepted, so an unchanged
                    // fix is not uploaded again.
                    if (sloc.equals(PopinfoPrefs.getStringPrefOrNull(context, "popinfo_last_location"))) {
                        PLog.d("<GPS_DBG> Location has not changed");
                        // 既に送信済みの位置なので送信せず、アラームのみ調整する。
                        long now2 = SystemClock.elapsedRealtime();
                        long interval = PopinfoPrefs.getLocationIntervalMillis(context);
                        long alarmTime = PopinfoPrefs.getLocationAlarmTime(context);
                        // 位置情報リクエストのアラームスケジュールを調整する
                        if (now2 + interval > alarmTime) {
                            AlarmScheduler.setLocationAlarm(context, now2 + interval);
                        }
                    } else {
                        saveLatestLocation(context, location);
                        PopinfoCallbackDispatcher.dispatchLocationUpdate(context, location);

                        long nextDuration = -1L;
                        try {
                            // The server's answer is taken in seconds; on an IO or JSON error the
                            // value stays -1.
                            nextDuration = (new LocationUpsertApiRequest(context, location)).execute().longValue();
                        } catch (IOException | JSONException e) {
                            PLog.e(e);
                        }
                        nextDuration = nextDuration * 1000L;
                        // A failed upload leaves -1000 here, so popinfo_last_location is not
                        // updated and the same fix is sent again next time.
                        if (nextDuration >= 0) {
                            PopinfoPrefs.putStringPref(context, "popinfo_last_location", sloc);
                        }
                        long now2 = SystemClock.elapsedRealtime();
                        // The next alarm is never sooner than the configured interval. Example: a
                        // server answer of 600 gives 600000, and with an interval of 300000 the
                        // alarm is set for now+600000. A failure gives -1000, so the interval is
                        // used.
                        nextDuration = Math.max(nextDuration, PopinfoPrefs.getLocationIntervalMillis(context));
                        AlarmScheduler.setLocationAlarm(context, now2 + nextDuration);
                        // A synchronized run does not broadcast again, which keeps instances from
                        // triggering each other back and forth.
                        if (!synchronize) {
                            scheduleSynchronize(context, now2, true);
                        }
                    }
                } finally {
                    // Both steps run even if an earlier step throws. They stop the requester's
                    // handler thread and let the device sleep.
                    requester.quitLooper();
                    requester.releaseWakeLock();
                }
            }

            @Override
            public void onTimeout(LocationRequester requester) {
                PLog.i("<GPS_DBG> Location timeout" + " (synchronizing: " + synchronize + ")");
                try {
                    long alarmTime = PopinfoPrefs.getLocationAlarmTime(context);
                    long now2 = SystemClock.elapsedRealtime();
                    // Reschedules only when the stored alarm time has already passed, so a later
                    // alarm set elsewhere is kept.
                    if (alarmTime < now2) {
                        // 位置情報リクエストのアラームをスケジュールする
                        long interval = PopinfoPrefs.getLocationIntervalMillis(context);
                        AlarmScheduler.setLocationAlarm(context, now2 + interval);
                        // Broadcasts with locationUpdated false, which makes receivers set a
                        // random location alarm.
                        scheduleSynchronize(context, now2, false);
                    }
                } finally {
                    requester.quitLooper();
                    requester.releaseWakeLock();
                }
            }
        });
        if (locationRequester == null) {
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
            return;
        }
        // Fixes older than the interval minus 15 s are rejected. Example: an interval of 300000
        // gives 285000. An interval of 15000 or less gives 0 or below, which makes every fix
        // stale.
        locationRequester.setMaxLocationAgeMillis((int) (PopinfoPrefs.getLocationIntervalMillis(context) - 15000));
        // When "fused" is not in the mode, start() returns false and the branch below runs.
        locationRequester.setEnabled(isLocationModeEnabled(context, "fused"));
        locationRequester.setRetryOnFailure(synchronize);
        // Taken before start() because results arrive asynchronously; the callbacks or the failure
        // branch release it.
        locationRequester.acquireWakeLock();
        // A refused start leaves nothing scheduled by the requester, so the next alarm is set here
        // and the wake lock is freed.
        if (!locationRequester.start()) {
            PLog.d("Location request not started");
            long now2 = SystemClock.elapsedRealtime();
            long interval = PopinfoPrefs.getLocationIntervalMillis(context);
            AlarmScheduler.setLocationAlarm(context, now2 + interval);
            locationRequester.releaseWakeLock();
        }
    }

    /**
     * 最新のロケーションを保存する
     *
     * 暗号化などを施さずにロケーション情報を保存する。
     */
    public static void saveLatestLocation(Context context, Location location) {
        // A null context or location leaves the stored value unchanged.
        if (context == null || location == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("provider", location.getProvider());
            // The key strings must match those read in loadLatestLocation exactly.
            json.put("time ", location.getTime());
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            json.put("altitude", location.getAltitude());
            json.put("speed", location.getSpeed());
            json.put("bearing", location.getBearing());
            json.put("accuracy", location.getAccuracy());
            String locString = json.toString();
            PopinfoPrefs.putStringPref(context, "popinfo_latest_location", locString);
        } catch (JSONException e) {
            PLog.e(e);
        }
    }

    /**
     * 指定したロケーション取得手段が利用可能な形式で構成されているか
     * 
     * @param context 処理コンテキスト
     * @param source 取得手段
     * @return 利用可能であれば true
     */
    public static boolean isLocationModeEnabled(Context context, String source) {
        // A null pref disables every source. Example: "|fused|wifi|" enables "wifi" but not "fi",
        // because the pipes bound each token.
        String mode = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_location_mode");
        return mode != null && (mode.equals("all") || mode.contains("|" + source + "|"));
    }

    /**
     * ロケーション機能の利用可否状態を返す
     * <p>
     * GPS・ネットワークのどちらかのプロバイダが有効であれば true になり得る。
     * </p>
     *
     * @param context 処理コンテキスト
     * @param enabled 呼び出し元での有効フラグ
     * @return 利用可能であれば true
     */
    public static boolean canRequestLocation(Context context, boolean enabled) {
        // Every condition must hold. Unlike isLocationAvailable, this uses the caller's flag
        // instead of the location-enabled pref and does not check the fused mode token.
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Evaluated before the short-circuit chain, so it runs even when an earlier condition
        // already fails; only 0 lets the result be true.
        int availability = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return  PUserManager.hasPopinfoId(context) &&
                PopinfoMetaData.usesGpsLocation(context) &&
                enabled &&
                locationManager != null &&
                PopinfoUtils2.hasLocationPermissions(context) &&
                availability == 0 &&
                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 同期リクエストを発行する
     */
    private static void sendSynchronizeBroadcast(Context context, long timeoutTime, boolean locationUpdated) {
        // The hash ties the package name and time together; receivers rebuild it from the same
        // inputs before acting.
        String hash = PopinfoUtils2.createHashedKey(context, context.getPackageName(), timeoutTime);
        // Sent as an implicit broadcast with this action so other apps listening for it receive
        // it; each receiver drops its own copy by package name.
        Intent intent = new Intent("jp.quavalor.popinfo.sdk.intent.SYNCHRONIZE");
        intent.putExtra("package", context.getPackageName());
        intent.putExtra("time", timeoutTime);
        intent.putExtra("hash", hash);
        intent.putExtra("location_received", locationUpdated);
        // Exactly one of the two flags is true on every request.
        intent.putExtra("location_timeout", !locationUpdated);
        context.sendBroadcast(intent);
    }

    /**
     * 同期リクエストを処理する
     */
    public static void handleSynchronizeRequest(Context context, Intent intent) {
        // Instances that cannot use location ignore requests entirely.
        if (!isLocationAvailable(context)) {
            return;
        }
        String packageName = intent.getStringExtra("package");

        // 自分自身からのbroadcastは受け付けない
        if (TextUtils.equals(packageName, context.getPackageName())) {
            PLog.i("Ignoring synchronize request from myself");
            return;
        }

        // -1 is the default when the extra is missing, which is treated as an old-format request.
        long time = intent.getLongExtra("time", -1);
        if (time < 0) {
            PLog.i("Ignoring old version of synchronize request");
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Both sides use elapsedRealtime, which counts from boot for the whole device, so the
        // times are comparable across apps. Example: sent at 100000 and handled at 103000 gives
        // 3000, which is processed; handled at 106000 gives 6000, which is ignored.
        if (now - time > 5000) {
            // 期限切れのリクエストは処理しない
            PLog.i("Ignoring expired synchronize request");
            return;
        }

        // Rebuilds the sender's hash from the claimed package and time; a mismatch drops the
        // request.
        String hash = PopinfoUtils2.createHashedKey(context, packageName, time);
        if (!hash.equals(intent.getStringExtra("hash"))) {
            PLog.e("Invalid hash");
            return;
        }

        if (intent.getBooleanExtra("location_received", false)) {
            // 同期として位置情報の取得を開始する
            Intent intent2 = new Intent(context, PopinfoServiceManager.class);
            intent2.setAction("jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
            intent2.putExtra("synchronize", true);
            PopinfoUtils2.startBackgroundService(context, intent2);
        }

        if (intent.getBooleanExtra("location_timeout", false)) {
            // When the sender timed out, this instance picks a random alarm instead.
            AlarmScheduler.setRandomLocationAlarm(context);
        }
    }

    /**
     * Android Fused を利用可能な形式で構成しているか
     * 
     * @param context コンテキスト
     * @return 利用可能であれば true
     */
    public static boolean canUseFused(Context context) {
        // Uses the same metadata, pref and mode tests as isLocationAvailable, without its
        // permission, provider and availability checks.
        return PopinfoMetaData.usesGpsLocation(context) &&
                PopinfoPrefs.isLocationEnabled(context) &&
                isLocationModeEnabled(context, "fused");
    }

    /**
     * ロケーション取得の方式設定を変更する
     *
     * 旧形式の設定値を "|" 区切りの形式に変換し、popinfo_wifi_enabled を削除する。
     */
    public static void updateLocationMode(Context context) {
        String mode = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_location_mode");
        // When no mode is stored, the resource default is saved and then converted in the same
        // call.
        if (mode == null) {
            PopinfoPrefs.putStringPref(context, "popinfo_location_mode", PopinfoUtils2.getStringResource(context, "popinfo_location_mode_default"));
            mode = PopinfoUtils2.getStringResource(context, "popinfo_location_mode_default");
        }
        // Converted values contain neither "network" nor "gps", and the wifi pref is removed on
        // conversion, so a second call returns here without rewriting.
        if (!mode.contains("network") && !mode.contains("gps") && !PopinfoPrefs.hasPref(context, "popinfo_wifi_enabled")) {
            return;
        }
        // The converted mode is written before the legacy pref is removed, because
        // buildLocationMode still reads that pref.
        PopinfoPrefs.putStringPref(context, "popinfo_location_mode", buildLocationMode(context, mode));
        PopinfoPrefs.removePref(context, "popinfo_wifi_enabled");
    }

    /**
     * ロケーション機能が利用可能か
     * <p>
     * 端末内での許可、Google Play 開発者サービス、プロバイダの有効状態と
     * fused の利用設定を判定する。
     * </p>
     *
     * @param context コンテキスト
     * @return 利用可能であれば true
     */
    public static boolean isLocationAvailable(Context context) {
        // This check gates both handleLocationAlarm and handleSynchronizeRequest.
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (!PUserManager.hasPopinfoId(context) ||
            !PopinfoMetaData.usesGpsLocation(context) ||
            !PopinfoPrefs.isLocationEnabled(context) ||
            locationManager == null ||
            !PopinfoUtils2.hasLocationPermissions(context)) {
            return false;
        }
        // Evaluated only after the earlier tests pass; any value other than 0 gives false.
        boolean serviceEnabled = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        if (serviceEnabled) {
            boolean locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean fusedEnabled = isLocationModeEnabled(context, "fused");
            // Requires the GPS or network provider to be on and "fused" (or "all") to be in the
            // mode.
            return locationEnabled && fusedEnabled;
        }
        return false;
    }
}
