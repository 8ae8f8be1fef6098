/*
 * Configured SDK that holds the settings from an SdkBuilder and builds SmsAuthClientImpl instances
 * from them. The constructor fills in defaults for the request queue and notice URL, and it
 * derives a device id. createClient validates the domain, app id, app key and device id every time
 * it makes a client. checkSmsAuthStatus uses such a client to start a status check.
 */
package app.smsauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import device.id.DeviceIdentifier;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class SmsAuthSdkImpl extends SmsAuthSdk {
    public final String appId;
    public final String appKey;
    public final String deviceId;
    public final String domain;
    public final DeviceIdentifier deviceInfo;
    public final RequestQueue requestQueue;
    public final boolean testMode;
    public final String noticeUrl;

    public SmsAuthSdkImpl(SmsAuthSdk.SdkBuilder builder) {
        RequestQueue requestQueue = builder.requestQueue;
        // When no queue is supplied, a new Volley queue is created from the application context.
        this.requestQueue = requestQueue == null ? Volley.newRequestQueue(builder.context) : requestQueue;
        this.domain = builder.domain;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        Context context = builder.context;
        // The device id falls back in three steps. First it uses the Settings.Secure ANDROID_ID.
        // If that is empty, it uses an id saved under device_id in the package-named preferences.
        // If that is also empty, it generates a prefixed random UUID and saves it so later
        // instances reuse it.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(androidId)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
            androidId = sharedPreferences.getString("device_id", "");
            if (TextUtils.isEmpty(androidId)) {
                androidId = "rkt" + UUID.randomUUID().toString();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("device_id", androidId);
                edit.apply();
            }
        }
        this.deviceId = androidId;
        this.testMode = builder.testMode;
        String url = builder.noticeUrl;
        // A null notice URL is replaced by a built-in default.
        this.noticeUrl = url == null ? "https://pointcard.valvilio.co.jp/info/app_notice/?scid=wi_rpc_app01_notice_rs" : url;
        this.deviceInfo = new DeviceIdentifier(builder.context);
    }

    @Override
    public final SmsAuthClient createClient() {
        SmsAuthRequestParams.ParamsBuilder builder = new SmsAuthRequestParams.ParamsBuilder();
        builder.domain = domain;
        builder.appId = appId;
        builder.appKey = appKey;
        builder.deviceId = deviceId;
        // These checks run on every call, so a missing domain, app id or app key shows up when a
        // client is first requested, not at construction. The deviceId check never fails, because
        // the constructor always assigns a non-empty id.
        if (builder.domain == null) {
            throw new IllegalArgumentException("Domain not set");
        }
        if (builder.appId == null) {
            throw new IllegalArgumentException("App ID not set");
        }
        if (builder.appKey == null) {
            throw new IllegalArgumentException("App Key not set");
        }
        if (builder.deviceId == null) {
            throw new IllegalArgumentException("Device ID not set");
        }
        return new SmsAuthClientImpl(new SmsAuthRequestParams(builder), requestQueue);
    }

    @Override
    public final DeviceIdentifier getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public final boolean isTestMode() {
        return testMode;
    }

    @Override
    public final String getNoticeUrl() {
        return noticeUrl;
    }

    @Override
    public final void checkSmsAuthStatus(SmsAuthClient.SmsAuthCallback callback) {
        ((SmsAuthClientImpl) createClient()).checkStatus(callback);
    }
}
