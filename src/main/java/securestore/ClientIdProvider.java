package securestore;

import android.content.Context;

/**
 * The id the barcode data is kept under: BarcodeService.setBarcodeId stores it (the hashed user id)
 * as rpc.barcode.id in the app's preferences.
 */
public final class ClientIdProvider {
    public static String getClientId(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("rpc.barcode.id", "");
    }
}
