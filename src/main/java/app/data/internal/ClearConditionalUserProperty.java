package app.data.internal;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClearConditionalUserProperty extends ServiceTask {
    public final MeasurementClient service;
    public final String name;
    public final String origin;
    public final Bundle params;

    /*
    Clears the conditional user property with the given name and origin.
    @param service The service to use for clearing the conditional user property.
     */
    public ClearConditionalUserProperty(MeasurementClient service, String name, String origin, Bundle params) {
        super(service, true);
        this.service = service;
        this.name = name;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        this.service.remoteService.clearConditionalUserProperty(this.name, this.origin, this.params);
    }
}
