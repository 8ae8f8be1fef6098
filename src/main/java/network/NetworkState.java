package network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Process-wide network state of the analytics part: the context, whether ACCESS_NETWORK_STATE is
 * granted (0 = granted) and the connectivity service.
 */
public final class NetworkState {

    public static final NetworkState INSTANCE = new NetworkState();

    public static Context context;
    public static int networkStatePermission = -1;
    public static ConnectivityManager connectivityManager;

    private NetworkState() {
    }
}
