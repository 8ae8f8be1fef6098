/*
 * Describes a remote call by the Features it needs, whether missing ones may be auto-resolved, and
 * a version. Its Builder collects the registrar that TaskMethodCall later invokes through
 * RemoteCallMethod.
 */
package app.api.connection;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;

import app.common.InternalUtils;
import app.tasks.TaskSource;

public abstract class ApiMethod<A, ResultT> {

	public final boolean autoResolve;
	public final Feature[] requiredFeatures;
	public final int requiredVersion;

	public ApiMethod(@RecentlyNonNull Feature[] requiredFeatures, boolean autoResolve, int requiredVersion){
		this.requiredFeatures = requiredFeatures;
		// Auto-resolve only counts when features are given: (null, true, 0) yields autoResolve
		// false.
		this.autoResolve = requiredFeatures != null && autoResolve;
		this.requiredVersion = requiredVersion;
	}

	public static final class Builder<A, ResultT>{

		public RemoteConsumer<A, TaskSource<ResultT>> registrar;
		public Feature[] builderFeatures;
		public boolean autoResolveFlag = true;
		public int builderVersion = 0;

		@RecentlyNonNull
		public final ApiMethod<A, ResultT> build(){
			// Checks that registrar is set, then hands on the builder itself, so its registrar
			// field is read when the call runs.
			InternalUtils.checkArgument(registrar != null, "execute parameter required");
			return new RemoteCallMethod(this, builderFeatures, autoResolveFlag, builderVersion);
		}

	}

}
