/*
 * On any broadcast it receives, empties the barcode cache held by BarcodeService when no user is
 * logged in; when a user is logged in it does nothing.
 */
package app.ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.barcode.BarcodeService;
import app.login.LoginSession;

public final class ServiceStartReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!LoginSession.instance.isLoggedIn()) {
            try {
                BarcodeService.instance
                        .getBarcodeCache()
                        .clear2();
            } catch (Exception ignored) {
                // failures are ignored on purpose
            }

        }
    }
}
