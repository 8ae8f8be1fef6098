/*
 * Runnable that calls reconnect on the held ClientInfo when run.
 */
package app.api.connection;

public final class CallbackTrigger implements Runnable {

	public final ClientManager.ClientInfo callback;

	public CallbackTrigger(ClientManager.ClientInfo callback){
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.reconnect();
	}

}
