/*
 * Collects the register and unregister calls, the listener holder and a request code for one
 * listener registration.
 */
package app.api.connection;

import app.tasks.TaskSource;

public final class RegistrationBuilder<A, L> {

	public RemoteConsumer<A, TaskSource<Void>> registerMethod;
	public RemoteConsumer<A, TaskSource<Boolean>> unregisterMethod;
	public SingletonComponent<L> listenerHolder;
	public int requestCode;

}
