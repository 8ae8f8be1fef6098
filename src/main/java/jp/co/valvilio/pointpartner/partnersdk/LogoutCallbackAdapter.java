/*
 * Bridges TaskRunner completion to an optional RPCLogoutListener: success becomes onLoggedOut and
 * failure becomes onError, and the result object is ignored. A null listener is allowed, and then
 * both outcomes are dropped.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import task.TaskRunner;

public final class LogoutCallbackAdapter implements TaskRunner.Callback {

    public final RPCLogoutListener logoutListener;

    public LogoutCallbackAdapter(RPCLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public final void onSuccess(Object result) {
        if (logoutListener != null) {
            logoutListener.onLoggedOut();
        }
    }

    @Override
    public final void onError() {
        if (logoutListener != null) {
            logoutListener.onError();
        }
    }
}
