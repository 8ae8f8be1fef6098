package app.barcode;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;

import jp.co.valvilio.pointpartner.partnersdk.BarcodeFragment;

/**
 * The barcode service's device compatibility check. State -1 = not checked, 0 = compatible,
 * 1 = not supported (BarcodeFragment shows the stored message), 2 = compatible with a notice.
 * State, message and check time are kept a day in the app's preferences (rpc.barcode.dc.*).
 */
public final class CompatibilityCache {
    public final Context context;

    public CompatibilityCache(Context context) {
        this.context = context;
    }

    public int getState() {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (prefs.getLong("rpc.barcode.dc.time", 0L) + 86400000L <= System.currentTimeMillis()) {
            return -1;
        }
        return prefs.getInt("rpc.barcode.dc.status", -1);
    }

    /**
     * Checks the device, then has the listener (the barcode fragment) fetch the barcode when it may.
     */
    public Request fetch(final Listener listener) {
        return BarcodeService.instance.getCompatibility2(response -> {
            int state = response.getCompatibilityStatus();
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putInt("rpc.barcode.dc.status", state)
                    .putString("rpc.barcode.dc.message", state == -1 ? "" : response.getCompatibilityMessage())
                    .putLong("rpc.barcode.dc.time", System.currentTimeMillis())
                    .apply();
            BarcodeFragment fragment = (BarcodeFragment) listener;
            if (state == 0 || state == 2) {
                fragment.barcodeRequest = BarcodeService.instance.getBarcodeCache().requestBarcode(fragment);
            }
            fragment.updateView();
        }, error -> ((BarcodeFragment) listener).updateView());
    }

    public interface Listener {
    }
}
