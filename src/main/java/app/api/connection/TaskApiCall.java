/*
 * Extends TaskCallWrapper with two per-client questions: which Features a call needs and whether
 * missing ones may be auto-resolved.
 */
package app.api.connection;

import com.google.android.gms.common.Feature;

public abstract class TaskApiCall extends TaskCallWrapper {

	public TaskApiCall(int statusCode) {
		super(statusCode);
	}

	public abstract Feature[] getRequiredFeatures(ClientManager.ClientInfo<?> arg0);

	public abstract boolean shouldAutoResolve(ClientManager.ClientInfo<?> arg0);

}
