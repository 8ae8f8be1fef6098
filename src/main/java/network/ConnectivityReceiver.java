package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE (registered by the partner screens while they are
 * resumed) and tells its listener whether the device now has a connected network.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityErrorListener listener;

    public ConnectivityReceiver(ConnectivityErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        listener.onConnectivityChanged(info != null && info.isConnected());
    }

    public interface ConnectivityErrorListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
