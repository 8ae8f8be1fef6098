/*
 * Binder interface with two remote calls: one returns an event count, the other logs an event
 * given two strings, a Bundle and a long.
 */
package app.data.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventBinder extends IInterface
{

    public abstract int getEventCount() throws RemoteException;

    public abstract void logEvent(String s, String s1, Bundle bundle, long l) throws RemoteException;
}
