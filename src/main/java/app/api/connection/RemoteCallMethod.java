/*
 * ApiMethod that keeps its Builder, so TaskMethodCall.execute can reach the registrar to run.
 */
package app.api.connection;

import com.google.android.gms.common.Feature;

public final class RemoteCallMethod extends ApiMethod {

	public final ApiMethod.Builder method;

	public RemoteCallMethod(ApiMethod.Builder method, Feature[] requiredFeatures, boolean autoResolve, int requiredVersion){
		super(requiredFeatures, autoResolve, requiredVersion);
		this.method = method;
	}

}
