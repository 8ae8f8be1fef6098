/*
 * Unregisters a listener by key: takes the RegistrationRecord out of the ClientInfo, calls the
 * builder's unregister method and clears the listener holder; an unknown key completes the task
 * with false.
 */
package app.api.connection;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import app.tasks.TaskSource;

public final class UnregisterTask extends ListenerTaskCall<Boolean> {

	public final SingletonComponent.ListenerKey<?> listenerKey;

	public UnregisterTask(SingletonComponent.ListenerKey<?> key, TaskSource<Boolean> taskSource){
		super(4, taskSource);
		this.listenerKey = key;
	}

	@Override
	public final Feature[] getRequiredFeatures(ClientManager.ClientInfo<?> info) {
		final RegistrationRecord registration = info.registrations.get(listenerKey);
		// Without a registration for the key, no features are reported and auto-resolve is false.
		return registration == null ? null : registration.listenerHolder.features;
	}

	@Override
	public final boolean shouldAutoResolve(ClientManager.ClientInfo<?> info) {
		final RegistrationRecord registration = info.registrations.get(listenerKey);
		return registration != null && registration.listenerHolder.autoResolve;
	}

	@Override
	public final void doExecute(ClientManager.ClientInfo<?> info) throws RemoteException {
		// Removed before the remote call, so if accept throws the record is already gone and the
		// holder stays uncleared; a repeated unregister for the same key gets false.
		RegistrationRecord remove = info.registrations.remove(listenerKey);
		if(remove != null){
			((RegistrationRegistrar)remove.registrar).builder.unregisterMethod.accept(info.client, taskSource);
			SingletonComponent holder = remove.listenerHolder.listenerHolder;
			holder.listener = null;
			holder.key = null;
		}else{
			taskSource.setResult(Boolean.FALSE);
		}
	}

	@Override
	public final void registerPending(PendingResultRegistry registry, boolean arg1) {}
}
