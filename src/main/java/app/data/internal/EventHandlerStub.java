/*
 * Binder stub that decodes incoming calls: code 1 reads arguments and invokes logEvent, code 2
 * replies with getEventCount, and any other code returns false so it goes unhandled here.
 */
package app.data.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventHandlerStub extends BinderBase
    implements EventBinder
{

    public EventHandlerStub()
    {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel1)
        throws RemoteException
    {
        // Two strings, a Bundle and a long are read in that order, so the sender must write them
        // in that order; the cast means only an EventBinderImpl can serve these calls.
        if(i == 1)
        {
            ((EventBinderImpl)this).logEvent(parcel.readString(), parcel.readString(), (Bundle)ParcelUtils.readParcelable(parcel, Bundle.CREATOR), parcel.readLong());
            parcel1.writeNoException();
            return true;
        }
        if(i == 2)
        {
            i = ((EventBinderImpl)this).getEventCount();
            parcel1.writeNoException();
            parcel1.writeInt(i);
            return true;
        } else
        {
            return false;
        }
    }
}
