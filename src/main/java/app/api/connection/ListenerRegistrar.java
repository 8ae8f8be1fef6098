/*
 * Abstract base for listener registrars, constructed from a SingletonComponent.ListenerKey.
 */
package app.api.connection;

import androidx.annotation.RecentlyNonNull;

public abstract class ListenerRegistrar<A, L> {

	public ListenerRegistrar(@RecentlyNonNull SingletonComponent.ListenerKey<L> key){}

}
