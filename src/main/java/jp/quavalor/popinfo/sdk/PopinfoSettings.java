/*
 * Settings screen built on PopinfoBaseSettings. It wires the header back button to return to the
 * main activity. In onPreferenceChanged it opens the app notification settings dialog when push is
 * switched on under API 33 or later.
 */
package jp.quavalor.popinfo.sdk;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseSettings;

/**
 * PopinfoSettings
 *
 * POPinfo SDK の設定画面です。
 */
public class PopinfoSettings extends PopinfoBaseSettings {

    /**
     * Matched against the key passed to onPreferenceChanged.
     */
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_LOCATION_ENABLED = "location_enabled";

    private void setupDefaultWidgets() {
        // ヘッダーの戻るボタン
        ((ImageButton) findViewById(R.id.popinfo_imgbtn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates through PopinfoUiUtils instead of just finishing, so the main activity
                // is opened explicitly.
                PopinfoUiUtils.goToMainActivity(PopinfoSettings.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDefaultWidgets();
    }

    @Override
    public void onPreferenceChanged(String key, boolean value) {
        // API 33 以上でプッシュ通知の受信を有効にしたとき、通知設定のダイアログを表示する
        if (Build.VERSION.SDK_INT >= 33 && key.equals(KEY_PUSH_ENABLED) && value) {
            PopinfoBaseSettings.showAppNotificationSettingsDialog(this);
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
