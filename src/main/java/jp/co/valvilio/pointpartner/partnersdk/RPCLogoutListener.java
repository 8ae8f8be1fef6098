package jp.co.valvilio.pointpartner.partnersdk;

/**
 * Callback for {@link RPCManager#logout(RPCLogoutListener)}.
 */
public interface RPCLogoutListener {

    void onLoggedOut();

    void onError();
}
