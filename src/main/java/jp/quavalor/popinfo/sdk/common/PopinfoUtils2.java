/*
 * Helpers for the SDK's Android plumbing: reading the host app's resources and package info by
 * name, checking API level and targetSdkVersion, checking location and nearby-device permissions,
 * formatting message times, hashing keys and starting the SDK's background work. Icons go through
 * a file cache in app-private storage, keyed by a sanitized URL. loadIcon shows a placeholder,
 * downloadIconToCache fetches the file on a background thread, and loadIcon then runs again to
 * show it. The agreement helpers write the same preference keys that PopinfoPrefs reads when
 * deciding whether dialogs are shown.
 */
package jp.quavalor.popinfo.sdk.common;

import app.api.ServerBase;
import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.quavalor.popinfo.sdk.PopinfoJobService;
import jp.quavalor.popinfo.sdk.PopinfoService;
import androidx.core.content.ContextCompat;

public final class PopinfoUtils2 {
    public static String getAppLabel(Context context) {
        return (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PLog.e(e);
            return "UnknownVersion";
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name and getString(0) throws
     * Resources.NotFoundException, so a missing resource yields null.
     */
    public static String getStringResource(Context context, String name) {
        try {
            return context.getString(getResourceId(context, name, "string"));
        } catch (Resources.NotFoundException ignored) {
            return null;
        }
    }

    /**
     * There is no catch here: a missing resource, or a pattern that does not fit the args, throws
     * to the caller.
     */
    public static String getFormattedString(Context context, String name, Object... args) {
        return context.getString(getResourceId(context, name, "string"), args);
    }

    public static boolean getBooleanResource(Context context, String name) {
        try {
            return context.getResources().getBoolean(getResourceId(context, name, "bool"));
        } catch (Resources.NotFoundException ignored) {
            return false;
        }
    }

    /**
     * Names are looked up in the host app's package, so the SDK's resources must be merged into
     * it; 0 means not found.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getAppIconResId(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static boolean isApiAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isApiAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isApiAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isApiAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isApiAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Under one hour the result is in minutes, so 90 seconds ago gives 1 through integer division.
     * Under twelve hours it is in whole hours, so 5.5 hours gives 5. Older times are compared by
     * calendar date in the default time zone.
     */
    public static String formatRelativeTime(Context context, long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - milliseconds;

        if (timeDiff < 60 * 60 * 1000) {
            return String.format(getStringResource(context, "popinfo_mins_ago"), timeDiff / (60 * 1000));
        } else if (timeDiff < 12 * 60 * 60 * 1000) {
            return String.format(getStringResource(context, "popinfo_hrs_ago"), timeDiff / (60 * 60 * 1000));
        }

        calendar.setTime(new Date(currentTime));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(new Date(milliseconds));

        if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.DAY_OF_MONTH) == day) {
            return getStringResource(context, "popinfo_today");
        }

        // If the message date plus one day equals today's date, the message is from yesterday.
        // Calendar.add carries across month and year ends, so 31 December plus one day is 1
        // January.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.DAY_OF_MONTH) == day) {
            return getStringResource(context, "popinfo_yesterday");
        }

        // Anything older is formatted with the date pattern from the popinfo_date resource, in the
        // default locale.
        return new SimpleDateFormat(getStringResource(context, "popinfo_date")).format(milliseconds);
    }

    /**
     * The target checks require both the device's API level and the app's targetSdkVersion, since
     * the newer platform behaviour applies only when both reach that level.
     */
    public static boolean targetsMarshmallowOrLater(Context context) {
        return supportsRuntimePermissions() && getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    public static boolean requiresExactLocationCheck(Context context) {
        return targetsSOrLater(context) && PopinfoMetaData.isBeaconEnabled(context);
    }

    public static boolean targetsROrLater(Context context) {
        return isApiAtLeastR() && getTargetSdkVersion(context) >= 30;
    }

    public static boolean targetsSOrLater(Context context) {
        return isApiAtLeastS() && getTargetSdkVersion(context) >= 31;
    }

    public static boolean targetsTiramisuOrLater(Context context) {
        return isApiAtLeastTiramisu() && getTargetSdkVersion(context) >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Returns 0 when there is no ApplicationInfo, which makes every target check false.
     */
    public static int getTargetSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return applicationInfo.targetSdkVersion;
        } else {
            return 0;
        }
    }

    /**
     * Before M, permissions are granted at install, so this returns true. From S, coarse location
     * alone also counts; below S, fine location is required.
     */
    public static boolean hasLocationPermissions(Context context) {
        if (!supportsRuntimePermissions()) {
            return true;
        }

        if (isApiAtLeastS()) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                   || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasFineLocationPermission(Context context) {
        if (!supportsRuntimePermissions()) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the permissions the manifest requests, not what the user granted, so true means the
     * app declares background location.
     */
    public static boolean hasBackgroundLocationPermission(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;

            if (permissions == null) return false;

            for (String permission : permissions) {
                if (permission.equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PLog.e(e);
        }
        return false;
    }

    /**
     * Needs a GPS or network provider turned on plus fine location. Apps targeting S that run on S
     * devices must also hold BLUETOOTH_SCAN.
     */
    public static boolean hasNearbyDevicePermissions(Context context) {
        if (!supportsRuntimePermissions()) {
            return true;
        }

        boolean locationGranted = isLocationProviderEnabled(context) && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!targetsSOrLater(context)) {
            return locationGranted;
        }

        return locationGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationProviderEnabled(Context context) {
        if (!supportsRuntimePermissions()) {
            return true;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String sanitizeFileName(String fileName) {
        return fileName.replaceAll("[:/]", "_");
    }

    /**
     * Tries the name after the app package with a dot, then appended directly for names that start
     * with a dot, then as given. With package app.pkg, ".Foo" fails as "app.pkg..Foo" and resolves
     * as "app.pkg.Foo". When none loads, the name is logged and null is returned.
     */
    public static String resolveClassName(Context context, String className) {
        if (className == null) {
            return null;
        }
        String[] candidates = {context.getPackageName() + "." + className, context.getPackageName() + className, className};
        for (String candidate : candidates) {
            try {
                Class.forName(candidate);
                return candidate;
            } catch (ClassNotFoundException ignored) {
            }
        }
        PLog.e("Specified class name is not found: " + className);
        return null;
    }

    /**
     * The decoded bytes become a String in the platform default charset; null input or invalid
     * Base64 gives null.
     */
    public static String decodeBase64(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            PLog.e(e);
            return null;
        }
    }

    /**
     * A fixed suffix is appended before hashing, and the bytes come from the platform default
     * charset.
     */
    public static String hashSha384Hex(String input) {
        try {
            MessageDigest sha384 = MessageDigest.getInstance("SHA-384");
            byte[] digest = sha384.digest((input + "HASH_SALT_PLACEHOLDER").getBytes());

            // hex of digest bytes 10 to 29
            StringBuilder hexString = new StringBuilder();
            // Taking 20 of the 48 digest bytes, each as two lowercase hex digits, gives a
            // 40-character result; %02x keeps leading zeros.
            for (int i = 10; i < 30; ++i) {
                hexString.append(String.format("%02x", digest[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            PLog.e(e);
            return null;
        }
    }

    /**
     * Joins the key, the time in decimal and a fixed word before hashing, so key "k" with 1000
     * hashes "k1000popinfo".
     */
    public static String createHashedKey(Context context, String key, long timeMillis) {
        return hashSha384Hex(key + timeMillis + "popinfo");
    }

    /**
     * Marks every agreement as given, so shouldShowPushDialog and shouldShowLocationDialog return
     * false afterwards. Unlike acceptPushAgreement, it does not set popinfo_enabled.
     */
    public static void setDefaultAgreements(Context context) {
        PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_push", true);
        PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_location", true);
        PopinfoPrefs.putBooleanPref(context, "popinfo_segment_initialized", true);
        PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_bluetooth", true);
        PopinfoPrefs.putBooleanPref(context, "popinfo_optin_dialog_skip", true);
    }

    public static void acceptPushAgreement(Context context) {
        PopinfoPrefs.setEnabled(context, true);
        PopinfoPrefs.putBooleanPref(context, "popinfo_agreement_push", true);
    }

    public static boolean shouldShowOnLockScreen(Context context) {
        return isApiAtLeastQ() && isShowingOnLockScreen(context);
    }

    public static boolean isShowingOnLockScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // All three must hold: the keyguard is active, meta data allows display on the lock
        // screen, and the user preference is on, where an absent key reads as false.
        return keyguardManager.inKeyguardRestrictedInputMode() && PopinfoMetaData.showOnLockScreen(context) && PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_show_on_lockscreen_enabled");
    }

    /**
     * True when the app is in the foreground or declares background location.
     */
    public static boolean isInitializationSkipped(Context context) {
        return LifecycleCallbacks.getInstance().isInForeground() || PopinfoUtils2.hasBackgroundLocationPermission(context);
    }

    /**
     * From O the work is queued to PopinfoJobService, because an app in the background can't start
     * an ordinary service there. Earlier versions start PopinfoService directly with an explicit
     * intent.
     */
    public static void startServiceWithAction(Context context, String intentAction) {
        if (isApiAtLeastO()) {
            PLog.d("start PopinfoJobService");
            Intent intent = new Intent();
            intent.setAction(intentAction);
            PopinfoJobService.enqueueWorkStart(context, intent);
        } else {
            PLog.d("start PopinfoService");
            Intent intent = new Intent(context, PopinfoService.class);
            intent.setAction(intentAction);
            context.startService(intent);
        }
    }

    /**
     * Below O this sets the component on the caller's own intent.
     */
    public static void startBackgroundService(Context context, Intent intent) {
        if (isApiAtLeastO()) {
            PLog.d("start PopinfoJobService");
            PopinfoJobService.enqueueWorkStart(context, intent);
        } else {
            PLog.d("start PopinfoService");
            intent.setClass(context, PopinfoService.class);
            context.startService(intent);
        }
    }

    /**
     * Cases are tried in order: a null URL shows the default icon, an empty URL shows none, then
     * the file cache is checked, then a download starts. The ImageView is updated on the calling
     * thread, so this must be called from the main thread.
     */
    public static void loadIcon(final Context context, final ImageView imageView, final String url) {
        if (url == null) {
            int resourceId = getResourceId(context, "popinfo_default_icon", "drawable");
            // 0 means the host app has no popinfo_default_icon drawable, so the app's own icon is
            // used.
            if (resourceId == 0) {
                resourceId = getAppIconResId(context);
            }
            imageView.setImageResource(resourceId);
            return;
        }

        if (url.equals("")) {
            imageView.setImageResource(getResourceId(context, "popinfo_no_icon", "drawable"));
            return;
        }

        File file = context.getFileStreamPath(PopinfoUtils2.sanitizeFileName(url));
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            return;
        }

        // The placeholder stays while the download runs, and onPostExecute replaces it on the main
        // thread.
        imageView.setImageResource(getResourceId(context, "popinfo_loading_icon", "drawable"));

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                return PopinfoUtils2.downloadIconToCache(context, url);
            }

            @Override
            public void onPostExecute(Boolean isSuccess) {
                if (isSuccess) {
                    // Calling loadIcon again now finds the cached file and shows it. The widget
                    // update lets the widget pick up the new icon.
                    PopinfoUtils2.loadIcon(context, imageView, url);
                    PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.intent.UPDATE_WIDGET");
                } else {
                    imageView.setImageResource(getResourceId(context, "popinfo_error_icon", "drawable"));
                }
            }
        }.execute();
    }

    /**
     * Synchronized on the class, so two downloads of one URL can't write the same file at once.
     * The exists check inside the lock returns true when an earlier call already cached the file.
     */
    public static synchronized boolean downloadIconToCache(Context context, String url) {
        if (context.getFileStreamPath(PopinfoUtils2.sanitizeFileName(url)).exists()) {
            return true;
        }

        PLog.d("Downloading icon: " + url);

        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            // The URL is passed through ServerBase.rewrite before fetching. getContent is cast to
            // an InputStream, and any other content type throws and takes the failure path.
            inputStream = (InputStream) new URL(ServerBase.rewrite(url)).getContent();

            fileOutputStream = context.openFileOutput(PopinfoUtils2.sanitizeFileName(url), Context.MODE_PRIVATE);
            byte[] buffer = new byte[4096];

            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (-1 == bytesRead) break;
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            PLog.e(e);
            // Once the output is opened a partial file may exist; deleting it stops later exists
            // checks from treating it as cached.
            if (fileOutputStream != null) context.deleteFile(PopinfoUtils2.sanitizeFileName(url));
            return false;
        } finally {
            // Both streams are closed on success and on failure, and close errors are only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PLog.e(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    PLog.e(e);
                }
            }
        }
    }
}
