/*
 * Tracks pending results and task sources, each with a Boolean flag, so cancelAll can fail them
 * together with one Status. Weak keys let an entry drop out once nothing else holds its result or
 * task.
 */
package app.api.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.tasks.TaskSource;

public final class PendingResultRegistry {

	public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
	public final Map<TaskSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

	public final void cancelAll(boolean consume, Status status){
		HashMap pendingResults;
		// Each map is copied while its lock is held, so the callbacks below run on the copies
		// without holding either lock.
		synchronized(this.pendingResults){
			pendingResults = new HashMap<>(this.pendingResults);
		}
		HashMap pendingTasks;
		synchronized(this.pendingTasks){
			pendingTasks = new HashMap<>(this.pendingTasks);
		}

		for(Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()){
			// An entry is failed when consume is true or its own flag is true; with consume false,
			// an entry stored with false stays pending.
			if(consume || ((Boolean) entry.getValue())) ((BasePendingResult)entry.getKey()).b(status);
		}

		for(Map.Entry entry : (Set<Map.Entry>) pendingTasks.entrySet()){
			if(consume || ((Boolean) entry.getValue())) ((TaskSource)entry.getKey()).setException(new ApiException(status));
		}
	}
}
