/*
 * Picks one hardware or platform identifier for the device and stores it in deviceId, trying
 * sources in a fixed order and keeping the first non-null one. Below Android P it takes
 * Build.SERIAL. Otherwise it tries the Wi-Fi MAC address, then the Bluetooth adapter address, then
 * Settings.Secure.ANDROID_ID, and last the ro.serialno system property.
 */
package device.id;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public final class DeviceIdentifier {
    public String deviceId;

    public DeviceIdentifier(final Context context) {
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();

        String reference = null;

        // From P on, Build.SERIAL is not read, so reference stays null here and the fallback chain
        // below runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            reference = Build.SERIAL;
        }

        if (reference == null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                final NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

                for (final NetworkInfo info : networkInfos) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        // The MAC is read only below M and only when ACCESS_WIFI_STATE is granted;
                        // for any other network entry, reference stays null and the loop goes on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && pm.checkPermission(android.Manifest.permission.ACCESS_WIFI_STATE, packageName) == PackageManager.PERMISSION_GRANTED) {
                            final WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            reference = wManager.getConnectionInfo().getMacAddress();
                        }
                    }

                    // Returns on the first address found, so later network entries and the
                    // Bluetooth lookup are skipped.
                    if (reference != null) {
                        this.deviceId = reference;
                        return;
                    }
                }
            }

            if (pm.checkPermission(android.Manifest.permission.BLUETOOTH, packageName) == PackageManager.PERMISSION_GRANTED) {
                final BluetoothAdapter manager = BluetoothAdapter.getDefaultAdapter();

                if (manager != null) {
                    reference = manager.getAddress();
                }

                if (reference != null) {
                    this.deviceId = reference;
                    return;
                }
            }

            // Reached when neither Wi-Fi nor Bluetooth gave an address; deviceId can still end up
            // null if this and the property both return null.
            reference = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (reference == null) {
                reference = System.getProperty("ro.serialno");
            }
        }

        this.deviceId = reference;
    }
}
