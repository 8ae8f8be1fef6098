/*
 * Sends one of three remote calls as a ServiceTask, chosen by type. Type 0 sets a conditional user
 * property from a Bundle with the inherited timestamp. Type 1 ends an ad-unit exposure for a
 * String with the inherited elapsed realtime. Any other type asks for an event id through a
 * ResultCallback.
 */
package app.data.internal;

import android.os.Bundle;
import android.os.RemoteException;

public final class RunnableTask extends ServiceTask {
    public final int type;
    public final MeasurementClient service;
    public final Object payload;

    /*
    Runs the specified task.
     */
    @Override
    public final void execute() throws RemoteException {
        switch (this.type) {
            case 0:
                this.service.remoteService.setConditionalUserProperty((Bundle) this.payload, this.timestamp);
                return;
            case 1:
                this.service.remoteService.endAdUnitExposure((String) this.payload, this.elapsedRealtime);
                return;
            default:
                this.service.remoteService.generateEventId((ResultCallback) this.payload);
                return;
        }
    }

    @Override
    public final void onError() {
        switch (this.type) {
            // Only the callback variant reacts to errors: it reports a null result, so the
            // callback still receives an answer.
            case 2:
                ResultCallback callback = (ResultCallback) this.payload;
                callback.onResult(null);
                return;
            default:
                return;
        }
    }

    /**
     * The runtime type of payload must match type, or the cast in execute throws
     * ClassCastException.
     */
    public RunnableTask(MeasurementClient service, Object payload, int type) {
        super(service, true);
        this.type = type;
        this.service = service;
        this.payload = payload;
    }
}
