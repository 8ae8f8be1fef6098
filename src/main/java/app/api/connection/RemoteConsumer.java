/*
 * Two-argument callback that may throw RemoteException; used with a client and a task source.
 */
package app.api.connection;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

public interface RemoteConsumer<T, U> {

	void accept(@RecentlyNonNull T arg0, @RecentlyNonNull U arg1) throws RemoteException;

}
