/*
 * Runs one of three remote-service commands, chosen by an integer action: 0 resets data, 1 sends
 * an app launch, and any other value sends measurement-enabled. Each branch reads the owner's
 * current service and only logs a warning when it is null. Otherwise it prepares the request with
 * the helper before the remote call. RemoteExceptions are logged, not rethrown.
 */
package app.measurement.task;

import android.os.RemoteException;

import util.ServiceRequestHelper;

import com.google.android.gms.measurement.internal.zzp;

public final class ServiceCommandTask implements Runnable {

  public final ServiceConnector owner;
  public final zzp request;
  public final int action;

  public ServiceCommandTask(ServiceConnector owner, zzp request, int action) {
    this.action = action;
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    // The service is read when the task runs, not when it is built, so a connection lost in
    // between shows up as null here.
    switch (action) {
      case 0: {
        ServiceConnector owner = this.owner;
        RemoteService service = owner.service;
        if (service == null) {
          ((AppContext) owner.context).getRuntime().errorLog.warn("Failed to reset data on the service: not connected to service");
        } else {
          try {
            ServiceRequestHelper.prepare(request);
            service.resetData(request);
          } catch (RemoteException e) {
            ((AppContext) this.owner.context).getRuntime().errorLog.error("Failed to reset data on the service: remote exception", e);
          }
          // This release sits outside the try, so it runs even after a RemoteException; the other
          // two branches release only when their call succeeds.
          this.owner.releaseConnection();
        }
        break;
      }
      case 1: {
        ServiceConnector owner = this.owner;
        RemoteService service = owner.service;
        if (service == null) {
          ((AppContext) owner.context).getRuntime().errorLog.warn("Discarding data. Failed to send app launch");
        } else {
          try {
            ServiceRequestHelper.prepare(request);
            service.sendAppLaunch(request);
            ((AppContext) this.owner.context).getAnalytics().flush();
            // The flush, notifyLaunch and release run only after sendAppLaunch returns normally; a
            // RemoteException skips all three.
            this.owner.notifyLaunch(service, null, request);
            this.owner.releaseConnection();
          } catch (RemoteException e) {
            ((AppContext) this.owner.context).getRuntime().errorLog.error("Failed to send app launch to the service", e);
          }
        }
        break;
      }
      // Any action other than 0 or 1, including negative values, takes this measurement-enabled
      // branch.
      default: {
        ServiceConnector owner = this.owner;
        RemoteService service = owner.service;
        if (service == null) {
          ((AppContext) owner.context).getRuntime().errorLog.warn("Failed to send measurementEnabled to service");
        } else {
          try {
            ServiceRequestHelper.prepare(request);
            service.setMeasurementEnabled(request);
            this.owner.releaseConnection();
          } catch (RemoteException e) {
            ((AppContext) this.owner.context).getRuntime().errorLog.error("Failed to send measurementEnabled to the service", e);
          }
        }
      }
    }
  }

}
