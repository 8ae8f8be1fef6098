/*
 * Holds the listener SingletonComponent for one registration, with the Features and auto-resolve
 * flag that RegisterTask and UnregisterTask report for it.
 */
package app.api.connection;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;

public abstract class ListenerHolder<A, L> {

	public final SingletonComponent<L> listenerHolder;
	public final Feature[] features;
	public final boolean autoResolve;

	public ListenerHolder(@RecentlyNonNull SingletonComponent listenerHolder, boolean arg1, int arg2){
		this.listenerHolder = listenerHolder;
		this.features = null;
		this.autoResolve = arg1;
	}

}
