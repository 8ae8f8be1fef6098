/*
 * Base SDK object in which every method throws IllegalStateException through throwNotInitialized.
 * SmsAuthSdkImpl overrides each of these methods with a working version. The static instance
 * starts out as this base object, so any call on that starting instance fails with the
 * not-initialized message.
 */
package app.smsauth;

import android.content.Context;

import device.id.DeviceIdentifier;
import com.android.volley.RequestQueue;

public class SmsAuthSdk {
    /**
     * Volatile so that a replacement assigned on one thread is visible to readers on other
     * threads.
     */
    public static volatile SmsAuthSdk instance = new SmsAuthSdk();

    public static final class SdkBuilder {
        public String appId;
        public String appKey;
        public final Context context;
        public String domain;
        public RequestQueue requestQueue;
        public boolean testMode;
        public String noticeUrl;

        public SdkBuilder(Context context) {
            // Keeps only the application context, so the builder does not hold on to an activity
            // passed in.
            this.context = context.getApplicationContext();
        }
    }

    public static void throwNotInitialized() throws IllegalStateException {
        throw new IllegalStateException("Not initialized! Forgot to call " + SmsAuthSdk.class.getName() + ".initialize(...) and .apply()?");
    }

    public SmsAuthClient createClient() {
        throwNotInitialized();
        // Never reached, because throwNotInitialized always throws; the return exists only to
        // satisfy the return type.
        return null;
    }

    public DeviceIdentifier getDeviceInfo() {
        throwNotInitialized();
        return null;
    }

    public boolean isTestMode() {
        throwNotInitialized();
        return false;
    }

    public String getNoticeUrl() {
        throwNotInitialized();
        return null;
    }

    public void checkSmsAuthStatus(SmsAuthClient.SmsAuthCallback callback) {
        throwNotInitialized();
    }
}
