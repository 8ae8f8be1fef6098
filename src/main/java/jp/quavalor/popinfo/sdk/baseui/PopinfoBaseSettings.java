/*
 * Builds the SDK settings screen: onCreate inflates the layout by resource name, then
 * setupDefaultWidgets attaches click handlers to views found by name, counting per section how
 * many handlers were attached so that sections left with none can be hidden. Each row handler
 * flips one stored setting and updates its own checkbox, while updateAllWidgets reads the stored
 * settings back into every checkbox and enables or greys out dependent rows. The push and location
 * switches change their settings asynchronously and refresh only after a successful callback, then
 * call the overridable onPreferenceChanged hook. Which rows appear depends on manifest metadata
 * flags, pending privacy consent and the platform version.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.quavalor.popinfo.sdk.PopinfoSettingUtils;
import jp.quavalor.popinfo.sdk.PopinfoUiUtils;
import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.manager.NotificationChannelManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoNotifier;
import jp.quavalor.popinfo.sdk.manager.PopinfoSettingsManager;

import androidx.core.content.ContextCompat;

/**
 * PopInfo base settings screen.
 */
public class PopinfoBaseSettings extends PopinfoActivity {
    // 各セクションのレイアウト名ごとに、クリックイベントを設定できた項目の数
    private HashMap<String, Integer> mVisibleLayoutList = new HashMap<>();

    /**
     * ロケーション設定ダイアログ表示
     *
     * <div class="ja">
     * 位置情報の取得元を選択するダイアログを表示します。
     * </div>
     */
    private void showLocationSourceSettings() {

        // Values and entries are parallel arrays, so index i of one labels index i of the other;
        // any removal must keep the two lists aligned.
        final CharSequence[] locationModeValues = getResources().getTextArray(PopinfoUtils2.getResourceId(this,"popinfo_location_source_values", "array"));
        final CharSequence[] locationModeEntries = getResources().getTextArray(PopinfoUtils2.getResourceId(this,"popinfo_location_source_entries", "array"));

        final List<CharSequence> entries = new ArrayList<>(Arrays.asList(locationModeEntries));
        final List<CharSequence> entryValues = new ArrayList<>(Arrays.asList(locationModeValues));
        // Sources that the app's metadata does not enable are dropped so the dialog offers only
        // configured ones; removeLocationSource removes the same index from both lists.
        if (!PopinfoMetaData.usesGpsLocation(this)) {
            removeLocationSource("fused", entries, entryValues);
        }
        if (!PopinfoMetaData.usesWifi(this)) {
            removeLocationSource("wifi", entries, entryValues);
        }
        if (!PopinfoMetaData.isBeaconEnabled(this)) {
            removeLocationSource("bluetooth", entries, entryValues);
        }

        final int entriessize = entries.size();

        PLog.d("<showLocationModeDialog> entries"+ entries.toString());
        PLog.d("<showLocationModeDialog> entryValues"+ entryValues.toString());

        // Holds checked indices into the filtered lists, seeded from the stored mode and then
        // edited by the dialog listener, so its order follows the order in which items were
        // checked.
        final List<Integer> selected = new ArrayList<Integer>();
        // The stored mode is either "all" or a pipe-delimited list such as "|wifi|"; wrapping each
        // entry in pipes before contains keeps one value from matching inside a longer one.
        final String locationMode = PopinfoSettingUtils.getLocationMode(this);
        boolean[] checkedItems = new boolean[entryValues.size()];
        for (int i = 0; i < entryValues.size(); i++) {
            String entry = entryValues.get(i).toString();
            boolean isMatching = false;
            if (locationMode.equals("all")) {
                isMatching = true;
            } else if (locationMode.contains("|" + entry + "|")) {
                isMatching = true;
            }
            if (isMatching) {
                checkedItems[i] = true;
                selected.add(i);
            }
        }

        PLog.d("<showLocationModeDialog> locationMode:"+ locationMode);
        PLog.d("<showLocationModeDialog> SelectedItems:"+ selected.toString());

        new AlertDialog.Builder(this)
                .setTitle(PopinfoUtils2.getResourceId(this, "popinfo_location_mode_title", "string"))
                .setMultiChoiceItems(
                        entries.toArray(new CharSequence[entriessize]),
                        checkedItems,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                                // Removing by Integer.valueOf calls List.remove(Object), which
                                // removes the value; passing the plain int would call remove(int)
                                // and remove by position instead.
                                if (isChecked) {
                                    selected.add(which);
                                } else if (selected.contains(which)) {
                                    selected.remove(Integer.valueOf(which));
                                }
                            }
                        })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> newValues = new ArrayList<String>();
                        boolean allChosen = false;

                        // When every offered source is checked, the value collapses to "all"
                        // instead of a list. Example: with two offered sources, both checked, 2 >=
                        // 2 gives "all"; with only index 1 checked and its value "wifi", the
                        // result is "|wifi|"; with none checked the join is empty and the value is
                        // "||".
                        if(selected.size() >= entryValues.size()) {
                            allChosen = true;
                        }
                        else {
                            for (int i = 0; i < selected.size(); i++) {
                                int j = selected.get(i);
                                newValues.add(entryValues.get(j).toString());
                            }
                        }

                        final String newValue = allChosen ? "all" : "|" + TextUtils.join("|", newValues) + "|";
                        PLog.d("<showLocationModeDialog> newValue :"+newValue);

                        // The result is not used here and no widget is refreshed after the source
                        // changes.
                        PopinfoSettingUtils.setLocationSource(PopinfoBaseSettings.this, newValue, new PopinfoAsyncCallback<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {

                            }
                        });
                    }

                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Resolves a view id from its resource name; an unknown name yields id 0 and so null, which is
     * why every caller checks for null. The result is cast to whatever type the caller assigns it
     * to.
     */
    private <T extends View> T findViewByResourceName(String viewResourceName) {
        int id = PopinfoUtils2.getResourceId(this, viewResourceName, "id");
        return id == 0 ? null : (T) findViewById(id);
    }

    // クリックイベントを一つも設定できなかったセクションを非表示にする
    private void hideUnusedLayouts() {
        // get never returns null here because setupDefaultWidgets puts all four keys before this
        // runs. An empty receive section also hides the device-notification and heads-up rows, and
        // an empty segment section also hides the about-token row.
        if (mVisibleLayoutList.get("popinfo_enabled_layout").intValue() == 0) {
            hideLayout("popinfo_enabled_layout");
        }
        if (mVisibleLayoutList.get("popinfo_receive_layout").intValue() == 0) {
            hideLayout("popinfo_receive_layout");
            hideLayout("popinfo_device_notificaiton_layout");
            hideLayout("popinfo_headsup_persistence_enabled_layout");
        }
        if (mVisibleLayoutList.get("popinfo_location_layout").intValue() == 0) {
            hideLayout("popinfo_location_layout");
        }
        if (mVisibleLayoutList.get("popinfo_segment_settings_layout").intValue() == 0) {
            hideLayout("popinfo_segment_settings_layout");
            hideLayout("popinfo_about_token_layout");
        }
    }

    /**
     * Recurses through nested groups and calls setEnabled only on non-group leaves; the groups
     * themselves are left unchanged, so setViewEnabled also sets the top view.
     */
    private void setChildEnabled(ViewGroup vg, boolean enabled) {
        if (vg != null) {
            for (int j = 0; j < vg.getChildCount(); j++) {
                View childView = vg.getChildAt(j);

                if (childView instanceof ViewGroup)
                    setChildEnabled((ViewGroup) childView, enabled); // 再帰的に呼び出し
                else
                    childView.setEnabled(enabled); // ViewをEnabledに
            }
        }
    }

    /**
     * If the view is absent, no listener is set and nothing is counted. A null or unknown watch
     * name still sets the listener but adds to no section's count, as with the event-tracking row.
     */
    private void addClickEvent(final String resourceName, final String watchResourceName, final View.OnClickListener onClickListener) {
        View view = findViewByResourceName(resourceName);
        if (view != null) {
            view.setOnClickListener(onClickListener);
            if (watchResourceName != null &&
                    mVisibleLayoutList.containsKey(watchResourceName)) {
                int count = mVisibleLayoutList.get(watchResourceName).intValue();
                mVisibleLayoutList.put(watchResourceName, count + 1);
            }
        }
    }

    /**
     * Looks the value up among the values and removes that same index from both lists; a value not
     * present leaves both unchanged.
     */
    private void removeLocationSource(String value, List<CharSequence> entries, List<CharSequence> entryValues) {
        int index = entryValues.indexOf(value);
        if (index >= 0) {
            entries.remove(index);
            entryValues.remove(index);
        }
    }

    private void setCheckboxChecked(String name, boolean check) {
        CompoundButton checkbox = findViewByResourceName(name);
        if (checkbox != null) {
            checkbox.setChecked(check);
        }
    }

    private void setupDefaultWidgets() {
        // Counters are reset before any handler is registered, because addClickEvent only
        // increments keys that already exist; a repeated call therefore counts from zero again.
        mVisibleLayoutList.clear();
        mVisibleLayoutList.put("popinfo_enabled_layout", 0);
        mVisibleLayoutList.put("popinfo_receive_layout", 0);
        mVisibleLayoutList.put("popinfo_location_layout", 0);
        mVisibleLayoutList.put("popinfo_segment_settings_layout", 0);

        // While privacy consent is pending, no push or location handlers are attached, so those
        // counts stay zero and hideUnusedLayouts hides their sections.
        if(!PopinfoPrefs.isPrivacyConsentPending(this)) {
            PLog.PFileLog.writePrivacyControlLog(this, "PopinfoBaseSettings setupDefaultWidgets");
            setupPushWidgetEvent();
            setupLocationWidgetEvent();
        }

        // The segment row needs both granted consent and the POPINFO_SHOW_SEGMENT_SETTINGS
        // metadata flag; otherwise only its text row is hidden.
        if((!PopinfoPrefs.isPrivacyConsentPending(this)) && PopinfoMetaData.getMetaFlag(this, "POPINFO_SHOW_SEGMENT_SETTINGS") ) {
            addClickEvent("popinfo_segment_settings_text_layout", "popinfo_segment_settings_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopinfoUiUtils.showSegmentSettings(PopinfoBaseSettings.this);
                }
            });
        }
        else {
            hideLayout("popinfo_segment_settings_text_layout");
        }

        // Event tracking uses a null watch name, so it never affects section counts; when
        // disabled, the whole popinfo_etc_layout is hidden rather than just this row.
        if((!PopinfoPrefs.isPrivacyConsentPending(this)) && PopinfoMetaData.getMetaFlag(this, "POPINFO_SHOW_EVENT_TRACKING_SETTINGS") ) {
            addClickEvent("popinfo_event_tracking_enabled_layout", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final boolean enabled = PopinfoSettingsManager.isEventTrackingEnabled(PopinfoBaseSettings.this);
                    PopinfoSettingsManager.setEventTrackingEnabled(PopinfoBaseSettings.this, !enabled);
                    setCheckboxChecked("popinfo_event_tracking_enabled_check", !enabled);
                }
            });

        }
        else {
            hideLayout("popinfo_etc_layout");
        }

        // This handler is attached regardless of consent and counts toward the segment section, so
        // by itself it keeps that section from being hidden.
        addClickEvent("popinfo_about_token_layout", "popinfo_segment_settings_layout", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopinfoDialogs.showDialog(PopinfoBaseSettings.this, 12);
            }
        });

        // Hiding must come after every registration so the counts are final; the checkboxes are
        // then filled from the stored values.
        hideUnusedLayouts();
        updateAllWidgets();
    }

    private void hideLayout(final String resourceName) {
        LinearLayout v = (LinearLayout) findViewByResourceName(resourceName);
        if(v != null) {
            // GONE removes the view from layout entirely, so it takes no space, unlike INVISIBLE.
            v.setVisibility(LinearLayout.GONE);
        }
    }

    private void setViewEnabled(String viewResourceName, boolean enabled) {
        View view = findViewByResourceName(viewResourceName);
        if (view != null) {
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) setChildEnabled((ViewGroup) view, enabled);
        }
    }

    /**
     * The location-mode row is enabled only while location is on, so sources cannot be picked
     * while location is off.
     */
    private void updateLocationWidgets() {
        final Context context = this;
        final boolean isLocationEnabled = PopinfoSettingUtils.isLocationEnabled(context);
        setCheckboxChecked("popinfo_location_enabled_check", isLocationEnabled);
        setViewEnabled("popinfo_location_mode_layout", isLocationEnabled);
    }

    private void setupLocationWidgetEvent() {
        // Without location metadata no handler is attached, the location section count stays zero
        // and the section is hidden.
        if(!PopinfoMetaData.usesLocation(this)) return;

        addClickEvent("popinfo_location_check_layout", "popinfo_location_layout", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLocationEnabled = PopinfoSettingUtils.isLocationEnabled(PopinfoBaseSettings.this);
                // Passes the inverse of the stored value; the checkbox is updated only once the
                // asynchronous change succeeds, via updateLocationWidgets.
                onClickLocationEnable(PopinfoBaseSettings.this, !isLocationEnabled);
            }
        });

        addClickEvent("popinfo_location_mode_layout", "popinfo_location_layout", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationSourceSettings();
            }
        });
    }

    /**
     * Every push-dependent row is greyed out while push is off, including rows that setup may have
     * hidden.
     */
    private void updatePushWidgets() {
        final Context context = this;
        boolean isPushEnabled = PopinfoSettingUtils.isPushEnabled(context);

        setCheckboxChecked("popinfo_enabled_check", isPushEnabled);
        setViewEnabled("popinfo_show_on_lockscreen_enabled_layout", isPushEnabled);
        setViewEnabled("popinfo_popup_enabled_layout", isPushEnabled);
        setViewEnabled("popinfo_sound_enabled_layout", isPushEnabled);
        setViewEnabled("popinfo_vibration_enabled_layout", isPushEnabled);
        setViewEnabled("popinfo_headsup_persistence_enabled_layout", isPushEnabled);
    }

    private void setupPushWidgetEvent() {
        // Without push metadata none of the receive rows get handlers, leaving both push sections
        // with zero counts.
        if(!PopinfoMetaData.usesPush(this)) return;

        addClickEvent("popinfo_enabled_check_layout", "popinfo_enabled_layout", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isPushEnabled = PopinfoSettingUtils.isPushEnabled(PopinfoBaseSettings.this);
                onClickPushEnable(PopinfoBaseSettings.this, !isPushEnabled);
            }
        });

        if(PopinfoMetaData.usesPopup(this)) {
            addClickEvent("popinfo_popup_enabled_layout", "popinfo_receive_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // クリック&チェック変更処理
                    final boolean enabled = PopinfoSettingUtils.isPopupEnabled(PopinfoBaseSettings.this);
                    PopinfoSettingUtils.setPopupEnabled(PopinfoBaseSettings.this, !enabled);
                    setCheckboxChecked("popinfo_popup_enabled_check", !enabled);
                }
            });
        }
        else {
            hideLayout("popinfo_popup_enabled_layout");
        }

        if(PopinfoMetaData.showOnLockScreen(this)) {
            addClickEvent("popinfo_show_on_lockscreen_enabled_layout", "popinfo_receive_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final boolean enabled = PopinfoSettingUtils.isShowOnLockScreenEnabled(PopinfoBaseSettings.this);
                    PopinfoSettingUtils.setShowOnLockScreenEnabled(PopinfoBaseSettings.this, !enabled);
                    setCheckboxChecked("popinfo_show_on_lockscreen_enabled_check", !enabled);
                }
            });
        }
        else {
            hideLayout("popinfo_show_on_lockscreen_enabled_layout");
        }

        // On O and later the sound and vibration rows are hidden and the device-notification row,
        // which opens channel settings, is offered instead; below O it is the other way round.
        if (PopinfoUtils2.isApiAtLeastO()) {
            hideLayout("popinfo_sound_enabled_layout");
        }
        else {
            addClickEvent("popinfo_sound_enabled_layout", "popinfo_receive_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final boolean enabled = PopinfoSettingUtils.isSoundEnabled(PopinfoBaseSettings.this);
                    PopinfoSettingUtils.setSoundEnabled(PopinfoBaseSettings.this, !enabled);
                    setCheckboxChecked("popinfo_sound_enabled_check", !enabled);
                }
            });
        }

        if (PopinfoUtils2.isApiAtLeastO()) {
            hideLayout("popinfo_vibration_enabled_layout");
        }
        else {
            addClickEvent("popinfo_vibration_enabled_layout", "popinfo_receive_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final boolean enabled = PopinfoSettingUtils.isVibrationEnabled(PopinfoBaseSettings.this);
                    PopinfoSettingUtils.setVibrationEnabled(PopinfoBaseSettings.this, !enabled);
                    setCheckboxChecked("popinfo_vibration_enabled_check", !enabled);
                }
            });
        }

        if (PopinfoUtils2.isApiAtLeastO()) {
            addClickEvent("popinfo_device_notificaiton_text_layout", "popinfo_receive_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopinfoUiUtils.showChannelNotificationSettings(PopinfoBaseSettings.this);
                }
            });
        }
        else {
            hideLayout("popinfo_device_notificaiton_layout");
        }

        // Importance starts at IMPORTANCE_NONE, so below O, or when no channel exists for the
        // version's id, the heads-up condition below fails and that row is hidden.
        int importance = NotificationManager.IMPORTANCE_NONE;
        if (PopinfoUtils2.isApiAtLeastO()) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = nm.getNotificationChannel(NotificationChannelManager.getChannelIdForVersion(this));
            if (channel != null) {
                importance = channel.getImportance();
            }
        }

        // The heads-up persistence row needs Q or later, notification customization off, and a
        // channel importance of IMPORTANCE_HIGH or above.
        if (PopinfoUtils2.isApiAtLeastQ()
                && PopinfoNotifier.isCustomizeEnabled(this) == false
                && importance >= NotificationManager.IMPORTANCE_HIGH) {
            addClickEvent("popinfo_headsup_persistence_enabled_layout", "popinfo_receive_layout", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final boolean enabled = PopinfoSettingUtils.isHeadsUpPersistenceEnabled(PopinfoBaseSettings.this);
                    PopinfoSettingUtils.setHeadsUpPersistenceEnabled(PopinfoBaseSettings.this, !enabled);
                    setCheckboxChecked("popinfo_headsup_persistence_enabled_check", !enabled);
                }
            });
        }
        else {

            hideLayout("popinfo_headsup_persistence_enabled_layout");
        }
    }

    /**
     * Reads every stored setting into its checkbox, including rows hidden during setup; missing
     * checkboxes are skipped by setCheckboxChecked.
     */
    private void updateAllWidgets() {
        updatePushWidgets();

        /** スイッチ ON OFF 表示切替 */
        boolean isEnabled = PopinfoSettingUtils.isShowOnLockScreenEnabled(this);
        setCheckboxChecked("popinfo_show_on_lockscreen_enabled_check", isEnabled);

        isEnabled = PopinfoSettingUtils.isPopupEnabled(this);
        setCheckboxChecked("popinfo_popup_enabled_check", isEnabled);

        isEnabled = PopinfoSettingUtils.isSoundEnabled(this);
        setCheckboxChecked("popinfo_sound_enabled_check", isEnabled);

        isEnabled = PopinfoSettingUtils.isVibrationEnabled(this);
        setCheckboxChecked("popinfo_vibration_enabled_check", isEnabled);

        isEnabled = PopinfoSettingUtils.isHeadsUpPersistenceEnabled(this);
        setCheckboxChecked("popinfo_headsup_persistence_enabled_check", isEnabled);

        updateLocationWidgets();

        isEnabled = PopinfoSettingsManager.isEventTrackingEnabled(this);
        setCheckboxChecked("popinfo_event_tracking_enabled_check", isEnabled);
    }

    /**
     * アプリ通知の権限を持っているか確認を行います。
     * 権限がない場合、ダイアログで誘導しつつ通知の設定画面へ遷移を行います。
     */
    public static void showAppNotificationSettingsDialog(final Context context) {
        // The dialog appears only when POST_NOTIFICATIONS is not granted; with the permission
        // granted the method does nothing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(context)
                    .setTitle(PopinfoUtils2.getStringResource(context, "popinfo_enabled_mismatch_title"))
                    .setMessage(PopinfoUtils2.getStringResource(context, "popinfo_enabled_mismatch_message"))
                    .setPositiveButton(
                            PopinfoUtils2.getStringResource(context, "popinfo_enabled_mismatch_positive"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Opens the system notification settings page for this app's
                                    // package when the positive button is pressed.
                                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                                    context.startActivity(intent);
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Called by the location row's handler with the inverted current value; a false response
     * leaves the widgets and the hook untouched.
     */
    public void onClickLocationEnable(final Context context, final boolean newValue) {
        PopinfoSettingUtils.setLocationEnabled(context, newValue, new PopinfoAsyncCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (!response) {
                    return;
                }
                updateLocationWidgets();
                onPreferenceChanged("location_enabled", newValue);
            }
        });
    }

    /**
     * Same flow as onClickLocationEnable, but for push: on success the push rows are refreshed and
     * onPreferenceChanged receives "push_enabled".
     */
    public void onClickPushEnable(final Context context, final boolean newValue) {
        PopinfoSettingUtils.setPushEnabled(context, newValue, new PopinfoAsyncCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (!response) {
                    return;
                }
                updatePushWidgets();
                onPreferenceChanged("push_enabled", newValue);
            }
        });
    }

    /**
     * 設定画面の描画を行います。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name; views it lacks are skipped by the null checks in the
        // helpers.
        setContentView(PopinfoUtils2.getResourceId(this, "popinfo_settings", "layout"));
        // All handlers are attached once per creation, after the content view exists, since every
        // lookup goes through findViewById.
        setupDefaultWidgets();
    }

    /**
     * @deprecated 呼び出し不要
     */
    @Deprecated
    public void onInputErrorMethod() {}

    /**
     * 設定が変更された後に呼び出されます。
     *
     * @param key 変更された設定のキー
     * @param enabled 変更後の値
     */
    public void onPreferenceChanged(String key, boolean enabled) {}

    @Override
    public void onStart() {
        super.onStart();
    }
}
