/*
 * Reads this app's launch history from a private SharedPreferences file, fills the public fields
 * with the values from before this launch, then writes back the updated history. A missing
 * timestamp, read as -1, defaults to the current time in the fields. The stored count restarts at
 * 1 when versionName differs from the stored version and otherwise grows by one. The launchCount
 * field keeps the value that was read; for example, a stored 5 leaves the field at 5 and writes 6.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Date;

import launch.LaunchPrefKeys;

public final class LaunchInfo {

    public Context context;
    public int launchCount;
    public Date firstLaunch;
    public Date lastUpdate;
    public Date lastLaunch;
    public String lastVersion;

    public LaunchInfo(Context context) {
        this.context = context;

        Date currentDate = new Date();

        // firstLaunch date is recorded only once
        long firstLaunchTime = this.context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE)
                .getLong(LaunchPrefKeys.getKey(1), -1L);
        if (firstLaunchTime == -1L) {
            firstLaunch = currentDate;
        } else {
            firstLaunch = new Date(firstLaunchTime);
        }

        long lastUpdateTime = this.context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE)
                .getLong(LaunchPrefKeys.getKey(2), -1L);
        // lastUpdate is only written on a version change, so until the first change every launch
        // reports the current time here.
        if (lastUpdateTime == -1L) {
            lastUpdate = currentDate;
        } else {
            lastUpdate = new Date(lastUpdateTime);
        }

        long lastLaunchTime = this.context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE)
                .getLong(LaunchPrefKeys.getKey(3), -1L);
        if (lastLaunchTime == -1L) {
            // this is the first launch, so last launch is current launch
            lastLaunch = currentDate;
        } else {
            lastLaunch = new Date(lastLaunchTime);
        }

        lastVersion = this.context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE)
                .getString(LaunchPrefKeys.getKey(4), null);

        launchCount = this.context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE)
                .getInt(LaunchPrefKeys.getKey(5), 0);

        // re-save the new launch information
        SharedPreferences.Editor editPrefs = this.context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE).edit();

        // This is a reference comparison: it is true only when the -1 branch assigned currentDate
        // itself, so the first launch time is written once.
        if (firstLaunch == currentDate) {
            editPrefs.putLong(LaunchPrefKeys.getKey(1), currentDate.getTime());
        }

        // find the new version
        String version = null;
        try {
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("l", "Package name not found: " + e);
        }

        if (lastVersion == null) {
            // no version stored yet, so store the current one
            lastVersion = version;
            editPrefs.putString(LaunchPrefKeys.getKey(4), lastVersion);
        }

        // On a change, for example stored "1.0" and current "1.1", the preference gets "1.1", the
        // update time and count 1, while the field stays "1.0" for this run.
        if (lastVersion == null ? version != null : !lastVersion.equals(version)) {
            // update the last version and update date
            editPrefs.putString(LaunchPrefKeys.getKey(4), version).putLong(LaunchPrefKeys.getKey(2), currentDate.getTime())
                    .putInt(LaunchPrefKeys.getKey(5), 1);
        } else {
            // increase the launch count as we are on the same version
            editPrefs.putInt(LaunchPrefKeys.getKey(5), launchCount + 1);
        }

        // update the last saved launch time to be this launch
        editPrefs.putLong(LaunchPrefKeys.getKey(3), currentDate.getTime());

        // apply writes asynchronously; the fields are already set and do not depend on the write.
        editPrefs.apply();
    }
}
