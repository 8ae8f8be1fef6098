/*
 * Runs the SDK's startup sequence and keeps device, app and consent state in preference keys read
 * and written through PopinfoPrefs. startPopinfo stops at once while privacy consent is pending.
 * Otherwise it cancels a pending sub job, activates when an ID already exists, creates a temporary
 * ID if none exists, refreshes event conditions and triggers, then calls checkAppStatus and
 * checkStatus in that order. checkAppStatus tells a fresh install from a later run and records a
 * _install.sdk or _update.env event. checkStatus schedules alarms, requests an ID or a version
 * send, and either shows the opt-in UI or registers the push token.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import androidx.core.content.pm.PackageInfoCompat;
import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.PopinfoJobService;
import jp.quavalor.popinfo.sdk.common.LifecycleCallbacks;
import jp.quavalor.popinfo.sdk.common.OptInFragment;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PermissionDialogFragment;
import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.device.BluetoothScanner;
import jp.quavalor.popinfo.sdk.device.CapabilityChecker;
import jp.quavalor.popinfo.sdk.device.TriggerManager;
import jp.quavalor.popinfo.sdk.device.WifiDevice;
import jp.quavalor.popinfo.sdk.event.EventActionManager;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.net.SdkDataRequest;
import jp.quavalor.popinfo.sdk.net.ApiVersionRequest;
import androidx.core.content.ContextCompat;

import org.json.JSONException;

/**
 * All members are static; no fields are kept, so every piece of state between calls lives in
 * preference keys such as popinfo_enabled, popinfo_sdk_version, popinfo_active and
 * popinfo_updated_api_version.
 */
public final class PopinfoManager {

    /**
     * checkAppStatus runs before checkStatus, so its install, update and agreement writes are
     * already stored when checkStatus decides whether to show opt-in UI or register the token.
     */
    public static void startPopinfo(Context context, boolean skipOptinDialog) {
        PLog.i("Starting popinfo");

        // While consent is pending, only a privacy log entry is written: no job is cancelled, no
        // ID is created and no event is recorded.
        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoManager initialize");
            return;
        }

        // job終了
        int jobId = PopinfoJobService.getSubJobId(context);
        // JobScheduler.cancel does nothing when no job with that ID is scheduled, so this is safe
        // to call on every start.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(jobId);

        // アクティベート
        if (PUserManager.hasPopinfoId(context) && context instanceof Activity) {
            // Activation needs both an existing popinfo ID and an Activity context; a start from a
            // service or Application context skips it.
            PopinfoManager.activate(context);
        }

        // 既定値の設定
        if (PopinfoPrefs.hasPref(context, "popinfo_enabled")) {
            // This runs only when popinfo_enabled already exists, so not on a first run;
            // saveInstallInfo applies the same resource on a fresh install. setDefaultValues with
            // readAgain true fills only keys that are unset and never overwrites stored values.
            PreferenceManager.setDefaultValues(context,
                    PopinfoUtils2.getResourceId(context, "popinfo_prefs_default_values", "xml"),
                    true);
        }

        // tmpPopinfoIDがまだなくて、PopinfoIDがまだない時のみ、仮IDを作成
        if (TextUtils.isEmpty(PopinfoPrefs.getStringPrefOrNull(context, "popinfo_user_id")) &&
                TextUtils.isEmpty(Popinfo.getPopinfoId(context))) {
            // TextUtils.isEmpty treats null and "" alike. A temp ID is created only when neither a
            // temp ID nor a popinfo ID exists, so repeated starts keep the first UUID.
            createTempPopinfoId2(context);
        }

        EventActionManager.requestUpdateCondition(context);

        TriggerManager.updateTriggerList2(context);

        PopinfoManager.checkAppStatus(context, skipOptinDialog);

        PopinfoManager.checkStatus(context);
    }

    // temp ID first, otherwise the stored popinfo ID
    public static String getIdentifier(Context context) {
        // Only null triggers the fallback; an empty stored user ID string is returned as it is.
        if (PopinfoPrefs.getUserId(context) == null) {
            return PopinfoPrefs.getPopinfoId(context);
        } else {
            return PopinfoPrefs.getUserId(context);
        }
    }

    public static boolean needsApiVersionUpdate(Context context) {
        // Any stored value other than 3 means an update is due, including whatever getIntPref
        // yields for a missing key. For example, a stored 2 gives true. retrySendApiVersion writes
        // 3 after a successful send, which ends the retries.
        return (PopinfoPrefs.getIntPref(context, "popinfo_updated_api_version") != 3);
    }

    /**
     * IOException and JSONException are logged and reported as false so the caller can schedule a
     * retry; any other exception propagates.
     */
    public static boolean sendApiVersion(Context context) {
        try {
            ApiVersionRequest request = new ApiVersionRequest(context, null);
            request.send();
            return true;
        } catch (IOException e) {
            PLog.e(e);
        } catch (JSONException e) {
            PLog.e(e);
        }
        return false;
    }

    public static void checkAppStatus(Context context, boolean skipOptinDialog) {
        PLog.d("<INIT_DBG> check APP Status");

        int appVersion;
        String appVersionName;
        String carrier;

        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // The long version code is cast to int, so a code above Integer.MAX_VALUE keeps only
            // its low 32 bits; for example, 0x100000005 becomes 5.
            appVersion = (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? PackageInfoCompat.getLongVersionCode(info) : info.versionCode);
            appVersionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The placeholder replaces only null; an empty operator name is stored and compared as
            // it is.
            carrier = telephonyManager.getSimOperatorName();
            if (carrier == null) {
                carrier = "<unknown carrier>";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After a failed package lookup, version -1, a placeholder name and an empty carrier
            // flow into the install event or the update comparison. On an update run, -1 differs
            // from the stored version, so an app update is recorded.
            appVersion = -1;
            appVersionName = "<unknown version>";
            carrier = "";
        }

        // 新規インストール時
        if (!PopinfoPrefs.hasPref(context, "popinfo_enabled")) {
            // A missing popinfo_enabled key is taken as a fresh install; once the key exists,
            // every later run takes the update branch.
            PLog.d("<INIT_DBG> New Install");
            PopinfoManager.saveInstallInfo(context, appVersion, appVersionName, carrier);
            PopinfoManager.sendInstallEvent(context, appVersion, appVersionName, carrier);
        } else {
            PLog.d("<INIT_DBG> App UPDATE");
            // handleAppUpdate must run first because sendEnvironmentUpdate overwrites
            // popinfo_sdk_version with 920. Reversed, the old SDK version would never be seen and
            // onApiVersionChanged would never run.
            PopinfoManager.handleAppUpdate(context);
            PopinfoManager.sendEnvironmentUpdate(context, appVersion, appVersionName, carrier);
        }

        // Agreements change only when the stored skip flag differs from the argument. Stored false
        // with argument true applies default agreements. Stored true with argument false copies
        // each opt-in flag into its agreement flag and clears the skip flag. Equal values leave
        // everything as it is.
        if (PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_optin_dialog_skip") != skipOptinDialog) {
            if (skipOptinDialog) {
                PopinfoUtils2.setDefaultAgreements(context);
            } else {
                PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_push",
                        PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_optin_push"));
                PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_location",
                        PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_optin_location"));
                PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_bluetooth",
                        PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_optin_bluetooth"));
                PopinfoPrefs.putBooleanPref(context, "popinfo_optin_dialog_skip", false);
            }
        }
    }

    /**
     * Stores the baseline values that sendEnvironmentUpdate later compares against. The SDK
     * version 920 is repeated in sendInstallEvent, sendEnvironmentUpdate and handleAppUpdate and
     * must stay the same in all four places.
     */
    private static void saveInstallInfo(Context context, int appVersion, String appVersionName, String carrier) {
        PopinfoPrefs.putStringPref(context, "popinfo_app_version_name", appVersionName);
        PopinfoPrefs.putIntPref(context, "popinfo_evt_app_version", appVersion);
        PopinfoPrefs.putIntPref(context, "popinfo_sdk_version", 920);
        PopinfoPrefs.putStringPref(context, "popinfo_os_version", Build.VERSION.RELEASE);
        PopinfoPrefs.putStringPref(context, "popinfo_model", Build.MODEL);
        PopinfoPrefs.putStringPref(context, "popinfo_vender", Build.MANUFACTURER);
        PopinfoPrefs.putStringPref(context, "popinfo_carrier", carrier);

        PreferenceManager.setDefaultValues(context,
                PopinfoUtils2.getResourceId(context, "popinfo_prefs_default_values", "xml"), true);

        // Channels are created only on Android O and later and only when customized notifications
        // are off; Q and later get the Q channel, O through P get the new channel.
        if (PopinfoUtils2.isApiAtLeastO()) {
            if (!PopinfoNotifier.isCustomizeEnabled(context)) {
                if (PopinfoUtils2.isApiAtLeastQ()) {
                    NotificationChannelManager.createQChannelIfNeeded(context);
                } else {
                    NotificationChannelManager.createNewChannelIfNeeded(context);
                }
            }
        }
    }

    private static void createTempPopinfoId2(Context context) {
        PLog.d("createTempPopinfoId()");

        // getIdentifier prefers this key over the server-issued popinfo ID, so the UUID acts as
        // the identifier until the key is cleared.
        PopinfoPrefs.putStringPref(context, "popinfo_user_id", UUID.randomUUID().toString());

        Date date = new Date();
        // With no locale or time zone given, SimpleDateFormat uses the device defaults, so the
        // timestamp is local time in the pattern shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        PopinfoPrefs.putStringPref(context, "popinfo_id_created", format.format(date));

        PLog.i("<INIT_DBG> temp popinfo ID: " + PopinfoPrefs.getUserId(context));
        PLog.toast(context, "temp popinfo ID: " + PopinfoPrefs.getUserId(context));
    }

    /**
     * Sends seven string items as one _install.sdk event; a failed version lookup is sent as "-1".
     */
    private static void sendInstallEvent(Context context, int appVersion, String appVersionName, String carrier) {
        ArrayList<PopinfoEventItem> list = new ArrayList<>();
        list.add(new PopinfoEventItem("appVer", String.valueOf(appVersion)));
        list.add(new PopinfoEventItem("appVerName", appVersionName));
        list.add(new PopinfoEventItem("vendor", Build.MANUFACTURER));
        list.add(new PopinfoEventItem("model", Build.MODEL));
        list.add(new PopinfoEventItem("osVer", Build.VERSION.RELEASE));
        list.add(new PopinfoEventItem("popinfoVer", String.valueOf(920)));
        list.add(new PopinfoEventItem("carrier", carrier));

        EventTracking.addEventTracking2(context, "_install.sdk", EventTracking.buildEventValues(list));
    }

    /**
     * Compares the current app, device, OS, SDK and carrier values with the stored baseline,
     * stores every changed value, and records one _update.env event that lists only the changed
     * groups.
     */
    private static void sendEnvironmentUpdate(Context context, int appVersion, String appVersionName, String carrier) {
        ArrayList<PopinfoEventItem> list = new ArrayList<>();

        // check app environment
        int oldAppVersion = PopinfoPrefs.getIntPref(context, "popinfo_evt_app_version");
        String oldAppVersionName = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_app_version_name");
        int oldSdkVersion = PopinfoPrefs.getIntPref(context, "popinfo_sdk_version");
        String oldOsVersion = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_os_version");
        String oldModel = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_model");
        String oldVendor = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_vender");
        String oldCarrier = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_carrier");

        boolean updatedApp = false;
        boolean updatedTerminal = false;
        boolean updatedOs = false;
        boolean updatedSdk = false;
        boolean updatedCarrier = false;

        // A null stored name also counts as a change, because equals(null) is false.
        if (appVersion != oldAppVersion || !appVersionName.equals(oldAppVersionName)) {
            updatedApp = true;
            PopinfoPrefs.putIntPref(context, "popinfo_evt_app_version", appVersion);
            PopinfoPrefs.putStringPref(context, "popinfo_app_version_name", appVersionName);
        }

        // Model, vendor, OS and carrier count as changed only when a stored value exists, so a
        // missing key is never filled in here. For example, a stored model X1 on an X2 device
        // rewrites both vendor and model and adds two items.
        if ((oldModel != null && !oldModel.equals(Build.MODEL)) ||
                (oldVendor != null && !oldVendor.equals(Build.MANUFACTURER))) {
            updatedTerminal = true;
            String vendor = Build.MANUFACTURER;
            PopinfoPrefs.putStringPref(context, "popinfo_vender", vendor);
            String model = Build.MODEL;
            PopinfoPrefs.putStringPref(context, "popinfo_model", model);
        }

        if (oldOsVersion != null && !oldOsVersion.equals(Build.VERSION.RELEASE)) {
            updatedOs = true;
            String osVersion = Build.VERSION.RELEASE;
            PopinfoPrefs.putStringPref(context, "popinfo_os_version", osVersion);
        }

        // Any stored value other than 920, including the result for a missing key, counts as an
        // SDK update.
        if (oldSdkVersion != 920) {
            updatedSdk = true;
            PopinfoPrefs.putIntPref(context, "popinfo_sdk_version", 920);
        }

        if (oldCarrier != null && !oldCarrier.equals(carrier)) {
            updatedCarrier = true;
            PopinfoPrefs.putStringPref(context, "popinfo_carrier", carrier);
        }

        if (updatedApp) {
            list.add(new PopinfoEventItem("appVer", String.valueOf(appVersion)));
            list.add(new PopinfoEventItem("appVerName", appVersionName));
            // Default message count and location interval are reapplied only when the app version
            // or name changed, not for OS, device or carrier changes.
            applyDefaultSettings(context);
        }

        if (updatedTerminal) {
            list.add(new PopinfoEventItem("model", Build.MODEL));
            list.add(new PopinfoEventItem("vendor", Build.MANUFACTURER));
        }

        if (updatedOs) {
            list.add(new PopinfoEventItem("osVer", Build.VERSION.RELEASE));
        }

        if (updatedSdk) {
            list.add(new PopinfoEventItem("popinfoVer", String.valueOf(920)));
        }

        if (updatedCarrier) {
            list.add(new PopinfoEventItem("carrier", carrier));
        }

        // Channel migration runs for any change; a carrier change alone is enough to trigger
        // onAppUpdateChanged.
        if (list.size() > 0) {
            EventTracking.addEventTracking2(context, "_update.env",
                    EventTracking.buildEventValues(list));

            onAppUpdateChanged(context);
        }
    }

    /**
     * Reads the SDK version before sendEnvironmentUpdate replaces it, so onApiVersionChanged runs
     * once per SDK version change.
     */
    private static void handleAppUpdate(Context context) {
        int sdkVersion = PopinfoPrefs.getIntPref(context, "popinfo_sdk_version");
        if (sdkVersion != 920) {
            PopinfoManager.onApiVersionChanged(context);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric resource string, so
     * each setting falls back to its own constant (1000 and 5) independently.
     */
    private static void applyDefaultSettings(Context context) {
        try {
            PopinfoSettingsManager.setMessagesNum(context, Integer.parseInt(
                    PopinfoUtils2.getStringResource(context, "popinfo_messages_num_default")));
        } catch (NumberFormatException e) {
            PLog.e(e);
            PopinfoSettingsManager.setMessagesNum(context, 1000);
        }

        try {
            PopinfoSettingsManager.setLocationInterval(context, Integer.parseInt(
                    PopinfoUtils2.getStringResource(context, "popinfo_location_interval_default")));
        } catch (NumberFormatException e) {
            PLog.e(e);
            PopinfoSettingsManager.setLocationInterval(context, 5);
        }
    }

    /**
     * The guards run in order: null context, push unused, empty token. Only then is the token
     * stored.
     */
    public static void setToken(Context context, String token) {
        if (context == null) {
            return;
        }

        if (!PopinfoMetaData.usesPush(context)) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The token is saved before the consent check, so a token received while consent is
        // pending is kept and only the registration is deferred.
        PopinfoPrefs.setRegistrationId(context, token);

        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoManager setToken");
            return;
        }

        if (Popinfo.getPopinfoId(context) == null || !PopinfoPrefs.isAgreementComplete(context)) {
            return;
        }

        // Registration starts only when a popinfo ID exists, agreement is complete and the stored
        // token is not yet synced.
        if (!PopinfoPrefs.isRegistrationSynced(context)) {
            PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.REGISTER_GCM_TOKEN");
        }
    }

    public static void activate(Context context) {
        PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.GET_TIME_STAMP");

        // This is checked before the flag is set, so user status is sent only when the state moves
        // from inactive to active; the timestamp request goes out on every call.
        if (!isPopinfoActive(context)) {
            PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS");
        }

        PopinfoPrefs.putBooleanPref(context, "popinfo_active", true);
        PLog.d("<INACTIVATE_DBG> popinfo active!");
    }

    public static void inactivate(Context context) {
        PopinfoPrefs.putBooleanPref(context, "popinfo_active", false);
        // Alarms stay cancelled until checkStatus calls AlarmScheduler.scheduleAlarms again.
        AlarmScheduler.cancelAllAlarms(context);
        PLog.d("<INACTIVATE_DBG> popinfo inactivate!");
    }

    public static boolean isPopinfoActive(Context context) {
        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoManager isPopinfoActive");
            return false;
        }
        // Defaults to true, so an install that never wrote the flag counts as active; pending
        // consent always reports inactive.
        return PopinfoPrefs.getBooleanPref(context, "popinfo_active", true);
    }

    public static void initApplication(Application application) {
        LifecycleCallbacks.register(application);
    }

    /**
     * Returns without UI while consent is pending, when push is not used, or after push opt-in.
     * Otherwise apps targeting Marshmallow or later get the permission fragment and older targets
     * get a PopinfoDialogs dialog.
     */
    public static void startPushOptin(Activity activity) {
        if (PopinfoPrefs.isPrivacyConsentPending(activity)) {
            PLog.PFileLog.writePrivacyControlLog(activity, "PopinfoManager startPushOptin");
            return;
        }

        if (!PopinfoMetaData.usesPush(activity)) {
            return;
        }

        if (PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_optin_push")) {
            return;
        }

        if (PopinfoUtils2.targetsMarshmallowOrLater(activity)) {
            PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
            dialogFragment.showDialog2(activity, 1);
        } else {
            PopinfoDialogs.showDialog(activity, 16);
        }
    }

    /**
     * Unlike push and location, no metadata check applies, so only pending consent or an earlier
     * opt-in stops the dialog.
     */
    public static void startInformationOptin(Activity activity) {
        if (PopinfoPrefs.isPrivacyConsentPending(activity)) {
            PLog.PFileLog.writePrivacyControlLog(activity, "PopinfoManager startInformationOptin");
            return;
        }

        if (PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_optin_information")) {
            return;
        }

        if (PopinfoUtils2.targetsMarshmallowOrLater(activity)) {
            PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
            dialogFragment.showDialog2(activity, 0);
        } else {
            PopinfoDialogs.showDialog(activity, 15);
        }
    }

    public static void startLocationOptin(Activity activity) {
        if (PopinfoPrefs.isPrivacyConsentPending(activity)) {
            PLog.PFileLog.writePrivacyControlLog(activity, "PopinfoManager startLocationOptin");
            return;
        }

        if (!PopinfoMetaData.usesLocation(activity)) {
            return;
        }

        // After location opt-in, apps targeting S or later without Bluetooth opt-in get the same
        // fragment request as a first location opt-in; in every other case nothing is shown.
        if (PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_optin_location")) {
            if (PopinfoUtils2.targetsSOrLater(activity) &&
                    !PopinfoPrefs.getBooleanPrefOrFalse(activity, "popinfo_optin_bluetooth")) {
                PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
                dialogFragment.showDialog2(activity, 2);
            }
            return;
        }

        if (PopinfoUtils2.targetsMarshmallowOrLater(activity)) {
            PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
            dialogFragment.showDialog2(activity, 2);
        } else {
            PopinfoDialogs.showDialog(activity, 17);
        }
    }

    /**
     * Alarms are scheduled on every call, then either a popinfo ID is requested or, once one
     * exists, a pending API version send is started.
     */
    public static void checkStatus(Context context) {
        PLog.i("Checking status");

        AlarmScheduler.scheduleAlarms(context);

        if (!PUserManager.hasPopinfoId(context)) {
            PUserManager.requestPopinfoId(context);
        } else {
            if (PopinfoManager.needsApiVersionUpdate(context)) {
                PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.ACTION_SEND_SDK_VERSION_CHANGED");
            }
        }

        if (!PopinfoPrefs.isAgreementComplete(context)) {
            // Opt-in UI appears only from an Activity on its main thread; from any other caller
            // nothing is shown and the agreement stays incomplete until a later call.
            if ((context instanceof Activity) &&
                    Thread.currentThread().equals(context.getMainLooper().getThread())) {
                if (PopinfoUtils2.targetsMarshmallowOrLater(context)) {
                    // Show optin UI as a fragment
                    new OptInFragment().attachTo((Activity) context);
                } else {
                    PopinfoDialogs.showDialog((Activity) context, 0);
                }
            }
        } else {
            // The install status event is sent at most once because sendInstallStatus sets this
            // flag; onApiVersionChanged also sets it, so installs upgraded from another SDK
            // version never send it.
            if (!PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_recorded_install_status")) {
                PopinfoManager.sendInstallStatus(context);
                EventTracking.sendEventTriggerIntent(context, "installStatus");
            }

            if (PopinfoMetaData.usesPush(context)) {
                if (PopinfoPrefs.isEnabled(context)) {
                    // Registration is retried on each check while push is enabled and the token is
                    // not both registered and synced.
                    if (!PopinfoPrefs.isRegisteredAndSynced(context)) {
                        PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.REGISTER_GCM_TOKEN");
                    }
                }
            }

            if (PopinfoUtils2.targetsMarshmallowOrLater(context)) {
                new OptInFragment().dismissDialogs();
            }
        }

        PUserManager.showSegmentSettings(context);
    }

    /**
     * Records push, location, Wi-Fi and Bluetooth availability as "true" or "false" strings in one
     * _install.status event.
     */
    private static void sendInstallStatus(Context context) {
        ArrayList<PopinfoEventItem> itemArrayList = new ArrayList<>();
        itemArrayList.add(new PopinfoEventItem("pushEnabled",
                String.valueOf(PopinfoPrefs.isEnabled(context))));
        itemArrayList.add(new PopinfoEventItem("locationEnabled",
                String.valueOf(CapabilityChecker.isLocationAvailable(context))));
        itemArrayList.add(new PopinfoEventItem("wifiEnabled",
                String.valueOf(WifiDevice.isWifiScanEnabled(context))));
        itemArrayList.add(new PopinfoEventItem("bluetoothEnabled",
                String.valueOf(BluetoothScanner.isScanEnabled(context))));
        EventTracking.addEventTracking2(context, "_install.status",
                EventTracking.buildEventValues(itemArrayList));
        // The flag is set after the event is queued and is what stops checkStatus from sending it
        // again.
        PopinfoPrefs.putBooleanPref(context, "popinfo_recorded_install_status", true);
    }

    public static void onAppUpdateChanged(Context context) {
        PLog.d("PopinfoManager.onAppUpdateChanged()");

        if (PopinfoUtils2.isApiAtLeastO()) {
            // With customized notifications, all three SDK channels are deleted and the method
            // returns early, so the Bluetooth permission sync below is skipped.
            if (PopinfoNotifier.isCustomizeEnabled(context)) {
                // customized notification
                // delete legacy and old channels
                NotificationChannelManager.deleteLegacyChannel(context);
                NotificationChannelManager.deleteNewChannel(context);
                NotificationChannelManager.deleteQChannel(context);
                return;
            } else {
                if (PopinfoUtils2.isApiAtLeastQ()) {
                    // update channels
                    NotificationChannelManager.migrateChannels(context);
                } else {
                    // update channel
                    if (NotificationChannelManager.hasLegacyChannel(context)) {
                        // Before Q, a legacy channel is replaced by the new channel; without one,
                        // only the new channel's description is updated.
                        NotificationChannelManager.deleteLegacyChannel(context);
                        NotificationChannelManager.createNewChannelIfNeeded(context);
                    } else {
                        NotificationChannelManager.updateNewChannelDescription(context);
                    }
                }
            }
        }

        if (PopinfoUtils2.targetsSOrLater(context) &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            // Both Bluetooth flags are only ever set to true here, never cleared, when the app
            // targets S or later and BLUETOOTH_SCAN is granted.
            PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_bluetooth", true);
            PopinfoPrefs.putBooleanPref(context, "popinfo_optin_bluetooth", true);
        }
    }

    public static void onCheckAppAlive2(Context context) {
        PLog.d("onCheckAppAlive()");
        // Records an _app.alive event with no values.
        EventTracking.addEventTracking2(context, "_app.alive", null);
    }

    public static void onDailyAlarm2(Context context) {
        PLog.d("onDailyAlarm()");
        // Daily maintenance is limited to pruning old trigger data.
        TriggerManager.deleteOldData2(context);
    }

    /**
     * Failures are logged and dropped with no retry, unlike sendApiVersion, which reports its
     * result.
     */
    public static void sendSdkData(Context context) {
        try {
            SdkDataRequest request = new SdkDataRequest(context);
            request.send();
        } catch (IOException e) {
            PLog.e(e);
        } catch (JSONException e) {
            PLog.e(e);
        }
    }

    public static void onApiVersionChanged(Context context) {
        PLog.d("PopinfoManager.onSendApiVersionChanged()");

        // migrate the legacy initialized flag to agreement values
        if (PopinfoPrefs.hasPref(context, "popinfo_initialized")) {
            // Agreements are migrated only when the legacy flag exists; removing it afterward
            // makes the migration run once.
            PopinfoPrefs.putIntPref(context, "popinfo_agreement_push", 1);
            PopinfoPrefs.putIntPref(context, "popinfo_agreement_location", 1);

            PopinfoPrefs.removePref(context, "popinfo_initialized");
        }

        CapabilityChecker.updateLocationMode(context);

        // An install carried over from another SDK version is marked as already reported, so
        // checkStatus sends no _install.status event for it.
        PopinfoPrefs.putBooleanPref(context, "popinfo_recorded_install_status", true);
        applyDefaultSettings(context);
    }

    public static void retrySendApiVersion(Context context) {
        PLog.d("PopinfoManager.onSendApiVersionChanged()");

        // Does nothing once the stored API version is 3.
        if (!needsApiVersionUpdate(context)) {
            return;
        }

        if (!PopinfoManager.sendApiVersion(context)) {
            PLog.d("sendApiVersionChanged Failed. retrying after 5min.");
            // A failed send schedules the version-changed alarm; only a successful send stores 3
            // and ends the retries.
            AlarmScheduler.setVersionChangedAlarm(context);
        } else {
            PopinfoPrefs.putIntPref(context, "popinfo_updated_api_version", 3);
        }
    }
}
