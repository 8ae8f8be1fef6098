/*
 * Base for calls that carry a status code, leaving failure, exception, execution and pending
 * registration to subclasses, with a helper that turns a RemoteException into a Status.
 */
package app.api.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class TaskCallWrapper {

	public final int statusCode;

	public TaskCallWrapper(int statusCode){
		this.statusCode = statusCode;
	}

	public abstract void onFailure(Status status);

	public abstract void onException(Exception e);

	public abstract void execute(ClientManager.ClientInfo<?> info) throws DeadObjectException;

	public abstract void registerPending(PendingResultRegistry pendingResultRegistry, boolean arg1);

	public static Status statusFromException(RemoteException exception){
		String canonicalName = exception.getClass().getSimpleName();
		String localizedMessage = exception.getLocalizedMessage();

		// Status code 19 with "SimpleName: message": a RemoteException with message "gone" gives
		// "RemoteException: gone", and a null message prints as "null".
		return new Status(19, canonicalName + ": " + localizedMessage);
	}

}
