/*
 * When run, takes the client from the relay's ClientInfo and passes its e method a sign-out
 * message that begins with the client's fully qualified class name.
 */
package app.api.connection;

public final class DisconnectRunnable implements Runnable {

	public final ClientRelay parent;

	public DisconnectRunnable(ClientRelay parent){
		this.parent = parent;
	}

	@Override
	public final void run() {
		com.google.android.gms.common.api.a_2.e_2 client = parent.client.client;
		client.e(client.getClass().getName().concat(" disconnecting because it was signed out."));
	}

}
