/*
 * Task that sends one user property to the service's proxy, wrapping the value in an ObjectWrapper
 * and passing currentTime from MeasurementTask. Its constructor fixes origin and name to empty
 * strings and overwrite to true, so only the service and value differ between tasks.
 */
package app.data.internal;

import android.os.RemoteException;

import dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends MeasurementTask
{

    @Override
    public final void run()
        throws RemoteException
    {
        MeasurementProxy measurementproxy = service.proxy;
        String s = origin;
        String s1 = name;
        Object obj1 = value;
        measurementproxy.setUserProperty(s, s1, new ObjectWrapper<Object>(obj1), overwrite, currentTime);
    }

    public SetUserPropertyTask(MeasurementService measurementservice, Object obj)
    {
        super(measurementservice, true);
        service = measurementservice;
        origin = "";
        name = "";
        value = obj;
        overwrite = true;
    }

    public final String origin;
    public final String name;
    public final Object value;
    public final boolean overwrite;
    public final MeasurementService service;
}
