/*
 * Registers a listener: calls the builder's register method with the client and this call's task
 * source, then records the registration under its key in the ClientInfo so UnregisterTask can find
 * it.
 */
package app.api.connection;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import app.tasks.TaskSource;

public final class RegisterTask extends ListenerTaskCall<Void> {

	public final RegistrationRecord registration;

	public RegisterTask(RegistrationRecord registration, TaskSource<Void> taskSource){
		super(3, taskSource);
		this.registration = registration;
	}

	@Override
	public final Feature[] getRequiredFeatures(ClientManager.ClientInfo<?> info) {
		return registration.listenerHolder.features;
	}

	@Override
	public final boolean shouldAutoResolve(ClientManager.ClientInfo<?> info) {
		return registration.listenerHolder.autoResolve;
	}

	@Override
	public final void doExecute(ClientManager.ClientInfo<?> info) throws RemoteException {
		ListenerHolder listenerHolder = registration.listenerHolder;
		com.google.android.gms.common.api.a_2.e_2 client = info.client;
		((RegistrationListenerHolder)listenerHolder).builder.registerMethod.accept(client, taskSource);

		// Recorded only after the remote call returns; if accept throws, nothing is stored, and a
		// holder whose key UnregisterTask has cleared is not stored either.
		SingletonComponent.ListenerKey key = registration.listenerHolder.listenerHolder.key;
		if(key != null) info.registrations.put(key, registration);
	}

	@Override
	public final void registerPending(PendingResultRegistry pendingResultRegistry, boolean autoResolve) {}

}
