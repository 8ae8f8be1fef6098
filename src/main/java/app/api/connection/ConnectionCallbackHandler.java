/*
 * Forwards each StateMonitor state change as message 1 carrying the boolean, obtained from and
 * sent through the ClientManager's handler.
 */
package app.api.connection;

public final class ConnectionCallbackHandler implements StateMonitor.Listener {

	public final ClientManager client;

	public ConnectionCallbackHandler(ClientManager client){
		this.client = client;
	}

	@Override
	public final void onStateChanged(boolean arg0) {
		ClientManager manager = client;
		manager.handler.sendMessage(manager.handler.obtainMessage(1, Boolean.valueOf(arg0)));
	}

}
