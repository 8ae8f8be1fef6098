/*
 * Sign-out listener holding a ClientInfo, whose client DisconnectRunnable reads through it.
 */
package app.api.connection;

import app.common.BaseClient;

public final class ClientRelay implements BaseClient.SignOutListener {

	public final ClientManager.ClientInfo client;

	public ClientRelay(ClientManager.ClientInfo client){
		this.client = client;
	}

}
