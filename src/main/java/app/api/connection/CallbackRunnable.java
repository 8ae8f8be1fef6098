/*
 * Captures a ClientInfo and a session id so that retry(sessionId) can be run later as a Runnable.
 */
package app.api.connection;

public final class CallbackRunnable implements Runnable {

	public final ClientManager.ClientInfo callback;
	public final int sessionId;

	public CallbackRunnable(ClientManager.ClientInfo callback, int sessionId){
		this.callback = callback;
		this.sessionId = sessionId;
	}

	@Override
	public final void run() {
		callback.retry(sessionId);
	}

}
