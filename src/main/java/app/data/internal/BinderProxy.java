/*
 * Wraps a remote IBinder and its interface descriptor. A caller gets a request parcel from
 * newRequestParcel, already stamped with the descriptor token, and fills it. It then sends the
 * parcel through transact, which discards the reply, or transactForReply, which hands the reply
 * back.
 */
package app.data.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final void transact(int transactionId, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call.
            this.binder.transact(transactionId, parcel, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, so remote failures
            // surface here.
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    public final Parcel transactForReply(int transactionId, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(transactionId, parcel, reply, 0);
            reply.readException();
            // The reply is returned unrecycled on success, so the caller owns it and must recycle
            // it.
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled whatever the outcome, so callers must not reuse it
            // after this call.
            parcel.recycle();
        }
    }

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
