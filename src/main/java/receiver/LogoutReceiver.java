package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.rpc.RpcPreferences;
import jp.co.valvilio.pointpartner.partnersdk.PointCache;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;

/**
 * Hears the login session's logout event and drops the partner's logged-in state, its SMS
 * authentication state and its point cache with it. The session itself is not logged out again:
 * the event also comes when a new login replaces the session (saveAccessToken, login).
 */
public final class LogoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            RpcPreferences.getPreferences(context).edit()
                    .putBoolean(RpcPreferences.getHashedUsername(context) + ".rpc.partner_logged_in", false)
                    .apply();
        } catch (IllegalStateException e) {
            // no user yet: nothing to drop
        }
        context.getSharedPreferences("SMS_AUTH_PREF", 0).edit()
                .remove("RequestType").remove("AuthStatus").remove("ResultStatus").apply();
        RPCManager.INSTANCE.getPointCache().entry.set(new PointCache.CachedPoints());
    }
}
