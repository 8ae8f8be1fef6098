package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.valvilio.pointpartner.partnersdk.RPCManager;

/**
 * Hears the login session's logout event and drops the partner's logged-in state, its SMS
 * authentication state and its point cache with it.
 */
public final class LogoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RPCManager.INSTANCE.logout();
    }
}
