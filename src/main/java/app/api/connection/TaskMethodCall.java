/*
 * Runs one ApiMethod against a client and settles its TaskSource. The Builder's registrar receives
 * the client and task source; remote failures become an exception built from a Status, and runtime
 * errors are set directly.
 */
package app.api.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

import app.common.InternalUtils;
import app.data.internal.PendingRemoval;
import app.tasks.CallbackExecutors;
import app.tasks.TaskSource;

public final class TaskMethodCall<ResultT> extends TaskApiCall {

	public final ErrorConverter errorConverter;
	public final ApiMethod<Object, ResultT> method;
	public final TaskSource<ResultT> taskSource;

	public TaskMethodCall(int statusCode, ApiMethod<Object, ResultT> method, TaskSource<ResultT> taskSource, ErrorConverter errorConverter){
		super(statusCode);
		this.taskSource = taskSource;
		this.method = method;
		this.errorConverter = errorConverter;
		// With status code 2 an auto-resolving method is refused; since ApiMethod forces
		// autoResolve false when features are null, such a method never trips this.
		if(statusCode == 2 && method.autoResolve){
			throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
		}
	}

	@Override
	public final void onFailure(Status status) {
		// Throws NullPointerException when no converter was supplied, before the task is touched.
		Objects.requireNonNull(errorConverter);
		taskSource.setException(InternalUtils.statusToException(status));
	}

	@Override
	public final Feature[] getRequiredFeatures(ClientManager.ClientInfo<?> info) {
		return method.requiredFeatures;
	}

	@Override
	public final boolean shouldAutoResolve(ClientManager.ClientInfo<?> info) {
		return method.autoResolve;
	}

	@Override
	public final void onException(Exception e) {
		taskSource.setException(e);
	}

	@Override
	public final void execute(ClientManager.ClientInfo<?> info) throws DeadObjectException {
		try {
			((RemoteCallMethod)method).method.registrar.accept(info.client, taskSource);
		}catch(DeadObjectException e){
			throw e;
		}catch(RemoteException e2){
			// Other remote failures fail the task with the code 19 Status built by
			// statusFromException.
			onFailure(statusFromException(e2));
		}catch(RuntimeException e3){
			onException(e3);
		}
	}

	@Override
	public final void registerPending(PendingResultRegistry registry, boolean autoResolve) {
		final TaskSource<ResultT> t = taskSource;
		// The autoResolve flag decides whether cancelAll with consume false still fails this task.
		registry.pendingTasks.put(t, autoResolve);
		t.task.addListener(CallbackExecutors.DEFAULT, new PendingRemoval(registry, t, null));
	}
}
