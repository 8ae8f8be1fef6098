/*
 * Task that, when run, forwards one event to the service's proxy with its name, origin, params,
 * two flags and a time. The constructor leaves timestamp null and isRealtime true, so the time
 * passed is currentTime from MeasurementTask.
 */
package app.data.internal;

import android.os.Bundle;
import android.os.RemoteException;

public final class LogEventTask extends MeasurementTask
{

    @Override
    public final void run()
        throws RemoteException
    {
        long l;
        // A null timestamp falls back to currentTime; a non-null one is unboxed and used instead.
        if(timestamp == null)
        {
            l = currentTime;
        } else
        {
            l = timestamp.longValue();
        }
        service.proxy.logEvent(eventName, origin, params, includeParams, isRealtime, l);
    }

    public LogEventTask(MeasurementService measurementservice, String s, String s1, Bundle bundle, boolean flag)
    {
        super(measurementservice, true);
        service = measurementservice;
        timestamp = null;
        eventName = s;
        origin = s1;
        params = bundle;
        includeParams = flag;
        isRealtime = true;
    }

    public final boolean includeParams;
    public final String eventName;
    public final boolean isRealtime;
    public final MeasurementService service;
    public final String origin;
    public final Bundle params;
    public final Long timestamp;
}
