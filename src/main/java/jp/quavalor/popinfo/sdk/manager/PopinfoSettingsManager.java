/*
 * Keeps the SDK's user settings in preferences and sends push, location and privacy changes to the
 * server before saving them. Plain notification flags and numbers are read and written directly,
 * with defaults for missing or bad values. Status changes go through updateUserStatus, which
 * filters the requested changes, sends an ApiVersionRequest, and on success saves the preference,
 * records an event, may refresh triggers and calls checkStatus. Location modes are strings such as
 * "all", "||" or "|fused|wifi|", compared through LocationFlags so that only changed sources are
 * sent. One static dialog field tracks the dialog shown while a request is pending.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.PopinfoPrivacyControlStatus;
import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.common.StringObjectPair;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.device.BluetoothScanner;
import jp.quavalor.popinfo.sdk.device.CapabilityChecker;
import jp.quavalor.popinfo.sdk.device.TriggerManager;
import jp.quavalor.popinfo.sdk.device.WifiDevice;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.net.ApiVersionRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PopinfoSettingsManager {

  /**
   * Set only when showOrHideDialog is called with show true and no dialog is tracked, so at most
   * one such dialog is tracked; hideDialog dismisses it and resets it to null. The field is static
   * and shared by every call.
   */
  private static AlertDialog dialog = null;

  public static void setEventTrackingEnabled(Context context, boolean eventTrackingEnabled) {
    PopinfoPrefs.putBooleanPref(context, "popinfo_event_tracking_enabled", eventTrackingEnabled);
    // Runs after the preference write, so the alarm is set once the new flag is stored.
    AlarmScheduler.setEventSendAlarm(context);
  }

  /**
   * Zero and negative intervals are rejected with false and leave the stored value as it was; the
   * value is stored as text and getInfoInterval parses it back.
   */
  public static boolean setInfoInterval(Context context, int interval) {
    if (interval > 0) {
      PopinfoPrefs.putStringPref(context, "popinfo_getinfo_interval", String.valueOf(interval));
      return true;
    }
    return false;
  }

  public static int getMessagesNum(Context context) {
    // The string resource is used only when no preference is stored; if the stored text does not
    // parse, 1000 is returned, the same value setMessagesNum writes for non-positive input.
    String defaultValue = PopinfoUtils2.getStringResource(context, "popinfo_messages_num_default");
    String value = PopinfoPrefs.getStringPref(context, "popinfo_messages_num", defaultValue);
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return 1000;
    }
  }

  public static int getInfoInterval(Context context) {
    // An unparseable value gives -1, which setInfoInterval can never store because it accepts only
    // positive intervals.
    String defaultValue = PopinfoUtils2.getStringResource(context, "popinfo_getinfo_interval_default");
    String value = PopinfoPrefs.getStringPref(context, "popinfo_getinfo_interval", defaultValue);
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  public static void setMessagesNum(Context context, int num) {
    // For example, 0 or -5 stores "1000", while 50 stores "50".
    int validNum = (num > 0) ? num : 1000;
    PopinfoPrefs.putStringPref(context, "popinfo_messages_num", String.valueOf(validNum));
  }

  /**
   * Builds the mode string that LocationFlags parses, using only the sources enabled in metadata.
   * Example: GPS and Wi-Fi configured, beacon not, fused true and wifi false gives "|fused|";
   * fused and wifi both true gives "all", and the beacon argument is ignored.
   */
  private static String buildLocationMode(Context context, boolean fused, boolean wifi, boolean beacon) {
    List<StringObjectPair> settings = new ArrayList<StringObjectPair>();
    if (PopinfoMetaData.usesGpsLocation(context)) {
      settings.add(new StringObjectPair("fused", Boolean.valueOf(fused)));
    }
    if (PopinfoMetaData.usesWifi(context)) {
      settings.add(new StringObjectPair("wifi", Boolean.valueOf(wifi)));
    }
    if (PopinfoMetaData.isBeaconEnabled(context)) {
      settings.add(new StringObjectPair("bluetooth", Boolean.valueOf(beacon)));
    }

    // With no source configured the result is "||", which LocationFlags reads as every flag false.
    if (settings.size() == 0) {
      return "||";
    }

    boolean all = true;
    List<String> enabled = new ArrayList<String>();
    for (StringObjectPair setting : settings) {
      if (((Boolean) setting.second).booleanValue()) {
        enabled.add((String) setting.first);
      } else {
        all = false;
      }
    }

    // "all" is returned when every configured source is on; LocationFlags turns "all" back into
    // the metadata values, giving the same flags.
    if (all) {
      return "all";
    }

    // Each name is wrapped in bars so the contains("|wifi|") style checks in LocationFlags match
    // whole names; when every configured source is off the list is empty and the result is "||".
    StringBuilder sb = new StringBuilder();
    sb.append("|").append(TextUtils.join("|", enabled))
        .append("|");
    return sb.toString();
  }

  /**
   * Shared by the three location setters. It fails with a notice when agreement is incomplete or
   * there is no ID, then compares old and new modes as flags. For example, "|fused|wifi|" to
   * "|wifi|fused|" gives an empty diff, so the callback gets true and the preference is not
   * rewritten.
   */
  private static void applySettingChange(final Context context, final String key, final Object value,
      final String oldLocationMode, final String newLocationMode,
      final PopinfoAsyncCallback<Boolean> callback) {

    if (!PopinfoPrefs.isAgreementComplete(context)) {
      showNotice(context, 14);
      callback.onResponse(false);
      return;
    }

    if (!PUserManager.hasPopinfoId(context)) {
      showNotice(context, 11);
      callback.onResponse(false);
      return;
    }

    List<StringObjectPair> newSettings = new LocationFlags(context, oldLocationMode).diff(new LocationFlags(context, newLocationMode));
    if (newSettings.size() == 0) {
      callback.onResponse(true);
      return;
    }

    updateUserStatus(context, key, value, newSettings, callback);
  }

  private static void updateUserStatus(final Context context, final String key, final Object value,
      final List<StringObjectPair> newSettings, final PopinfoAsyncCallback<Boolean> callback) {

    // While privacy consent is pending nothing is sent; the attempt is logged and the callback
    // gets false.
    if (PopinfoPrefs.isPrivacyConsentPending(context)) {
      PLog.PFileLog.writePrivacyControlLog(context, "PopinfoSettingsManager updateUserStatus");
      callback.onResponse(false);
      return;
    }

    // Shown before the task starts; onPostExecute calls hideDialog whether the request succeeded
    // or not.
    showOrHideDialog(context, 9, true);

    PAsyncTask<Boolean> async = new PAsyncTask<Boolean>(callback) {

      // Assigned in doInBackground and read in onPostExecute to build event items; it stays null
      // if filtering throws.
      private List<StringObjectPair> filteredSettings;

      @Override
      public Boolean doInBackground(Object... params) {
        try {
          filteredSettings = filterEnabledSettings(context, newSettings);
          // If filtering drops every entry, no request is sent but true is still returned, so the
          // preference is saved and checkStatus still runs.
          if (filteredSettings.size() > 0) {
            new ApiVersionRequest(context, filteredSettings, true).send();
          }
          return true;
        } catch (IOException e) {
          PLog.e(e);
        } catch (JSONException e) {
          PLog.e(e);
        }
        return false;
      }

      @Override
      public void onPostExecute(Boolean result) {
        PopinfoSettingsManager.hideDialog();
        if (result.booleanValue()) {
          // The location mode key is the only one called with a String value; every other caller
          // here passes a Boolean, which the cast below relies on.
          if (key.equals("popinfo_location_mode")) {
            PopinfoPrefs.putStringPref(context, key, (String) value);
          } else {
            PopinfoPrefs.putBooleanPref(context, key, ((Boolean) value).booleanValue());
          }
          // Send EventTracking.
          {
            ArrayList<PopinfoEventItem> items = new ArrayList<PopinfoEventItem>();
            if (filteredSettings != null) {
              for (StringObjectPair setting : filteredSettings) {
                // Server key names become event names, for example "wifi_enabled" becomes
                // "wifiEnabled", while plain "enabled" has no "_enabled" and stays unchanged.
                String name = ((String) setting.first).replace("_enabled", "Enabled");
                items.add(new PopinfoEventItem(name, setting.second.toString()));
              }
            }
            if (items.size() > 0) {
              EventTracking.addEventTracking2(context, "_update.status", EventTracking.buildEventValues(items));
            }
          }
          // Uses the requested values in newSettings, not the filtered ones. The trigger list is
          // refreshed once if push, Wi-Fi or Bluetooth was turned on; location alone does not
          // trigger a refresh.
          for (StringObjectPair setting : newSettings) {
            if ((((String) setting.first).equals("push_enabled")
                || ((String) setting.first).equals("wifi_enabled")
                || ((String) setting.first).equals("bluetooth_enabled"))
                && ((Boolean) setting.second).booleanValue()) {
              TriggerManager.updateTriggerList2(context);
              break;
            }
          }
          PopinfoManager.checkStatus(context);
          callback.onResponse(true);
        } else {
          // The failure notice is shown only when the app does not use privacy control; the
          // callback gets false either way.
          if (!PopinfoMetaData.usesPrivacyControl(context)) {
            showOrHideDialog(context, 10, false);
          }
          callback.onResponse(false);
        }
      }
    };
    async.execute();
  }

  /**
   * Builds the status JSON from the last sent value and keeps "enabled" and "push_enabled"
   * unchanged. Location, Wi-Fi and Bluetooth are first passed through their capability checks and
   * kept only if isSettingChanged reports a difference from that JSON. Any other key is dropped,
   * and the list may come back empty.
   */
  private static List<StringObjectPair> filterEnabledSettings(Context context,
      List<StringObjectPair> newSettings) throws JSONException {

    String value = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_old_send_value");
    List<StringObjectPair> settings = new ArrayList<StringObjectPair>();
    JSONObject jsonObject = PUserManager.buildStatusJson(context, value);

    for (StringObjectPair setting : newSettings) {
      if (((String) setting.first).equals("enabled")) {
        settings.add(new StringObjectPair("enabled", setting.second));
      } else if (((String) setting.first).equals("push_enabled")) {
        settings.add(new StringObjectPair("push_enabled", setting.second));
      } else if (((String) setting.first).equals("location_enabled")) {
        boolean locationEnabled = CapabilityChecker.canRequestLocation(context, ((Boolean) setting.second).booleanValue());
        if (PUserManager.isSettingChanged(context, jsonObject, "location_enabled", locationEnabled)) {
          settings.add(new StringObjectPair("location_enabled", locationEnabled));
        }
      } else if (((String) setting.first).equals("wifi_enabled")) {
        boolean wifiEnabled = WifiDevice.isWifiScanAllowed(context, ((Boolean) setting.second).booleanValue());
        if (PUserManager.isSettingChanged(context, jsonObject, "wifi_enabled", wifiEnabled)) {
          settings.add(new StringObjectPair("wifi_enabled", wifiEnabled));
        }
      } else if (((String) setting.first).equals("bluetooth_enabled")) {
        boolean bluetoothEnabled = BluetoothScanner.isScanAllowed(context, ((Boolean) setting.second).booleanValue());
        if (PUserManager.isSettingChanged(context, jsonObject, "bluetooth_enabled", bluetoothEnabled)) {
          settings.add(new StringObjectPair("bluetooth_enabled", bluetoothEnabled));
        }
      }
    }
    return settings;
  }

  /**
   * Nothing is shown for a non-Activity context. With show true, a dialog is opened only if none
   * is tracked and is stored for hideDialog. With show false, a dialog is still opened but not
   * stored, so hideDialog does not close it.
   */
  private static void showOrHideDialog(Context context, int messageId, boolean show) {
    Activity activity = context instanceof Activity ? (Activity) context : null;
    if (activity != null) {
      if (show) {
        if (dialog == null) {
          dialog = PopinfoDialogs.showDialog(activity, messageId);
        }
      } else {
        PopinfoDialogs.showDialog(activity, messageId);
      }
    }
  }

  /**
   * Notices use the untracked path, so they do not replace the progress dialog.
   */
  private static void showNotice(Context context, int messageId) {
    showOrHideDialog(context, messageId, false);
  }

  /**
   * The field is reset even when it was already null, so the next show true call opens a new
   * dialog.
   */
  private static void hideDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = null;
  }

  public static boolean isEventTrackingEnabled(Context context) {
    // While consent is pending this reports false whatever is stored; otherwise an unset
    // preference counts as enabled.
    if (PopinfoPrefs.isPrivacyConsentPending(context)) {
      PLog.PFileLog.writePrivacyControlLog(context, "PopinfoSettingsManager isEventTrackingEnabled");
      return false;
    }
    return PopinfoPrefs.getBooleanPref(context, "popinfo_event_tracking_enabled", true);
  }

  public static void setPopupEnabled(Context context, boolean popup) {
    PopinfoPrefs.putBooleanPref(context, "popinfo_popup_enabled", popup);
  }

  /**
   * An unset preference reads as false, as with the sound, vibration, heads-up and lockscreen
   * flags below.
   */
  public static boolean isPopupEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_popup_enabled");
  }

  public static void setSoundEnabled(Context context, boolean sound) {
    PopinfoPrefs.putBooleanPref(context, "popinfo_sound_enabled", sound);
  }

  public static boolean isSoundEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_sound_enabled");
  }

  public static void setVibrationEnabled(Context context, boolean vibration) {
    PopinfoPrefs.putBooleanPref(context, "popinfo_vibration_enabled", vibration);
  }

  public static boolean isVibrationEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_vibration_enabled");
  }

  public static void setHeadsUpPersistenceEnabled(Context context, boolean enabled) {
    PopinfoPrefs.putBooleanPref(context, "popinfo_heads_up_persistence_enabled", enabled);
  }

  public static boolean isHeadsUpPersistenceEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_heads_up_persistence_enabled");
  }

  public static void setShowOnLockscreenEnabled(Context context, boolean enabled) {
    PopinfoPrefs.putBooleanPref(context, "popinfo_show_on_lockscreen_enabled", enabled);
  }

  public static boolean isShowOnLockscreenEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_show_on_lockscreen_enabled");
  }

  public static void openNotificationSettings(Context context) {
    // Returns early below the API level checked by isApiAtLeastO; otherwise it opens the system
    // notification settings for this app's package.
    if (!PopinfoUtils2.isApiAtLeastO()) {
      return;
    }
    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    context.startActivity(intent);
  }

  /**
   * Checks run in order: push in use, agreement, ID. Without an ID, enabling only sets the local
   * flag and calls checkStatus with no server call, while disabling fails with a notice.
   */
  public static void setPopinfoEnabledWithCheck(Context context, boolean pushEnabled,
      PopinfoAsyncCallback<Boolean> callback) {

    boolean usesPush = PopinfoMetaData.usesPush(context);
    if (!usesPush) {
      callback.onResponse(false);
      return;
    }

    if (!PopinfoPrefs.isAgreementComplete(context)) {
      showNotice(context, 14);
      callback.onResponse(false);
      return;
    }

    if (!PUserManager.hasPopinfoId(context)) {
      // IDが無い状態でポップインフォを有効にする場合
      if (pushEnabled) {
        // Set the preference with boolean values.
        PopinfoPrefs.putBooleanPref(context, "popinfo_enabled", true);
        PopinfoManager.checkStatus(context);
        callback.onResponse(true);
      } else {
        showNotice(context, 11);
        callback.onResponse(false);
      }
      return;
    }

    boolean beforePushEnabled = isPopinfoEnabled(context);
    // If the request matches the stored flag, nothing is sent and the callback gets true.
    if (beforePushEnabled == pushEnabled) {
      callback.onResponse(true);
      return;
    }

    List<StringObjectPair> newSettings = new ArrayList<StringObjectPair>();
    newSettings.add(new StringObjectPair("push_enabled", Boolean.valueOf(pushEnabled)));
    updateUserStatus(context, "popinfo_enabled", Boolean.valueOf(pushEnabled), newSettings, callback);
  }

  /**
   * Skips the agreement, ID and same-value checks. It always sends both push_enabled and enabled,
   * and on success stores pushEnabled under popinfo_enabled.
   */
  public static void setPopinfoEnabled(Context context, boolean pushEnabled, boolean enabled,
      final PopinfoAsyncCallback<Boolean> callback) {

    boolean usesPush = PopinfoMetaData.usesPush(context);
    if (!usesPush) {
      callback.onResponse(false);
      return;
    }

    final List<StringObjectPair> newSettings = new ArrayList<StringObjectPair>();
    newSettings.add(new StringObjectPair("push_enabled", Boolean.valueOf(pushEnabled)));
    newSettings.add(new StringObjectPair("enabled", Boolean.valueOf(enabled)));
    updateUserStatus(context, "popinfo_enabled", Boolean.valueOf(pushEnabled), newSettings, callback);
  }

  /**
   * The callback may be null on every path. The status is stored as the enum ordinal, and a status
   * equal to the stored one returns true at once.
   */
  public static void setPrivacyControlStatus2(final Context context, final PopinfoPrivacyControlStatus status2,
      final PopinfoAsyncCallback<Boolean> callback) {

    PLog.d("<PRIVACY_CONTROL> setPrivacyControlStatus() " + status2);

    boolean usesPrivacyControl = PopinfoMetaData.usesPrivacyControl(context);
    if (!usesPrivacyControl) {
      if (callback != null) {
        callback.onResponse(false);
      }
      return;
    }
    if (context == null) {
      if (callback != null) {
        callback.onResponse(false);
      }
      return;
    }

    final PopinfoPrivacyControlStatus currentStatus = PopinfoPrefs.getPrivacyControlStatus(context);
    if (currentStatus == status2) {
      if (callback != null) {
        callback.onResponse(true);
      }
      return;
    }

    // Accepted is written before the server update and put back to currentStatus if the update
    // fails. With no stored ID, Popinfo.start runs and success is reported without a server call.
    if (status2 == PopinfoPrivacyControlStatus.Accepted) {
      PopinfoPrefs.putIntPref(context, "popinfo_privacy_control", status2.ordinal());
      if (PopinfoPrefs.getStoredPopinfoId(context) == null) {
        Popinfo.start(context, true);
        if (callback != null) {
          callback.onResponse(true);
        }
      } else {
        setPopinfoEnabled(context, PopinfoPrefs.isEnabled(context), true, new PopinfoAsyncCallback<Boolean>() {

          @Override
          public void onResponse(Boolean result) {
            PopinfoAsyncCallback<Boolean> cb;
            Boolean res;

            if (!result.booleanValue()) {
              PopinfoPrefs.putIntPref(context, "popinfo_privacy_control", currentStatus.ordinal());
              cb = callback;
              if (cb == null) {
                return;
              }
              res = false;
            } else {
              Popinfo.start(context, true);
              cb = callback;
              if (cb == null) {
                return;
              }
              res = true;
            }
            cb.onResponse(res);
          }
        });
      }
    } else if (PUserManager.hasPopinfoId(context) && currentStatus == PopinfoPrivacyControlStatus.Accepted) {
      // Leaving Accepted with an ID first sends enabled false; the new status is stored only if
      // that succeeds, so a failure leaves Accepted in place.
      setPopinfoEnabled(context, PopinfoPrefs.isEnabled(context), false, new PopinfoAsyncCallback<Boolean>() {

        @Override
        public void onResponse(Boolean result) {
          PopinfoAsyncCallback<Boolean> cb;
          Boolean res;

          if (!result.booleanValue()) {
            cb = callback;
            if (cb == null) {
              return;
            }
            res = false;
          } else {
            PopinfoPrefs.putIntPref(context, "popinfo_privacy_control", status2.ordinal());
            cb = callback;
            if (cb == null) {
              return;
            }
            res = true;
          }
          cb.onResponse(res);
        }
      });
    } else {
      // With no ID, or a previous status other than Accepted, the status is only stored locally.
      PopinfoPrefs.putIntPref(context, "popinfo_privacy_control", status2.ordinal());
      if (callback != null) {
        callback.onResponse(true);
      }
    }
  }

  public static boolean isPopinfoEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_enabled");
  }

  public static boolean isLocationEnabled(Context context) {
    return PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_location_enabled");
  }

  public static void setLocationInterval(Context context, int interval) {
    // Accepts 1 to 999; for example, 0 or 1000 stores "5".
    int validInterval = (interval > 0 && interval <= 999) ? interval : 5;
    PopinfoPrefs.putStringPref(context, "popinfo_location_interval", String.valueOf(validInterval));
  }

  public static void setLocationEnabled(final Context context, boolean locationEnabled,
      final PopinfoAsyncCallback<Boolean> callback) {

    // A request matching the stored flag succeeds at once with nothing sent.
    boolean beforeLocationEnabled = isLocationEnabled(context);
    if (beforeLocationEnabled == locationEnabled) {
      callback.onResponse(true);
      return;
    }

    String currentLocationMode = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_location_mode");
    String oldLocationMode, newLocationMode;
    // Enabling compares an empty mode with the current one, and disabling does the reverse, so the
    // diff names every source in the current mode. For example, "|fused|wifi|" with both
    // configured gives location_enabled and wifi_enabled, both false when disabling.
    if (locationEnabled) {
      oldLocationMode = "";
      newLocationMode = currentLocationMode;
    } else {
      oldLocationMode = currentLocationMode;
      newLocationMode = "";
    }
    applySettingChange(context, "popinfo_location_enabled", Boolean.valueOf(locationEnabled), oldLocationMode, newLocationMode, callback);
  }

  public static void setLocationMode(final Context context, final String locationMode,
      final PopinfoAsyncCallback<Boolean> callback) {
    // The given string is passed on unchanged, so it must use the bar format or "all" for
    // LocationFlags to find any source.
    final String savedLocationMode = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_location_mode");
    applySettingChange(context, "popinfo_location_mode", locationMode, savedLocationMode, locationMode,
        callback);
  }

  public static void setLocationModeFlags(final Context context, final boolean fusedEnabled, final boolean wifiEnabled,
      final boolean bluetoothEnabled, final PopinfoAsyncCallback<Boolean> callback) {

    final String oldMode = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_location_mode");
    // Only the sources configured in metadata go into the new mode, through buildLocationMode.
    final String newMode = buildLocationMode(context, fusedEnabled, wifiEnabled, bluetoothEnabled);
    applySettingChange(context, "popinfo_location_mode", newMode, oldMode, newMode, callback);
  }

  public static String getLocationMode(Context context) {
    return PopinfoPrefs.getStringPrefOrNull(context, "popinfo_location_mode");
  }

  /**
   * Parses a mode string into three flags. A flag is true only if its source is configured in
   * metadata and the mode is "all" or names it between bars; a null mode is read as empty, so
   * every flag is false.
   */
  public static class LocationFlags {

    public boolean fusedEnabled;
    public boolean wifiEnabled;
    public boolean bluetoothEnabled;

    public LocationFlags(Context context, String modeStr) {
      modeStr = (modeStr == null) ? "" : modeStr;
      if (modeStr.equals("all")) {
        fusedEnabled = PopinfoMetaData.usesGpsLocation(context);
        wifiEnabled = PopinfoMetaData.usesWifi(context);
        bluetoothEnabled = PopinfoMetaData.isBeaconEnabled(context);
      } else {
        fusedEnabled = PopinfoMetaData.usesGpsLocation(context)
            && modeStr.contains("|fused|");
        wifiEnabled = PopinfoMetaData.usesWifi(context)
            && modeStr.contains("|wifi|");
        bluetoothEnabled = PopinfoMetaData.isBeaconEnabled(context)
            && modeStr.contains("|bluetooth|");
      }
    }

    // Lists the flags that differ, with the values of newFlags.
    public List<StringObjectPair> diff(LocationFlags newFlags) {
      List<StringObjectPair> newSettings = new ArrayList<StringObjectPair>();
      // The fused flag is sent as "location_enabled", the key that filterEnabledSettings checks
      // with canRequestLocation.
      if (fusedEnabled != newFlags.fusedEnabled) {
        newSettings
            .add(new StringObjectPair("location_enabled", Boolean.valueOf(newFlags.fusedEnabled)));
      }
      if (wifiEnabled != newFlags.wifiEnabled) {
        newSettings.add(new StringObjectPair("wifi_enabled", Boolean.valueOf(newFlags.wifiEnabled)));
      }
      if (bluetoothEnabled != newFlags.bluetoothEnabled) {
        newSettings.add(
            new StringObjectPair("bluetooth_enabled", Boolean.valueOf(newFlags.bluetoothEnabled)));
      }
      return newSettings;
    }
  }
}
