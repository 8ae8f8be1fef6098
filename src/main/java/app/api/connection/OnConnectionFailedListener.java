/*
 * Single-method callback that receives a ConnectionResult.
 */
package app.api.connection;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {

	void onConnectionFailed(@RecentlyNonNull ConnectionResult arg0);

}
