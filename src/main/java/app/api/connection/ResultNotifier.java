/*
 * Applies a ConnectionResult to a ClientConnection whose ClientInfo is still registered: either it
 * continues through the client's c method, or it reports the result as a failure.
 */
package app.api.connection;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ResultNotifier implements Runnable {

	public final ConnectionResult result;
	public final ClientManager.ClientConnection parent;

	public ResultNotifier(ClientManager.ClientConnection parent, ConnectionResult result){
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void run(){
		ClientManager.ClientConnection parent = this.parent;
		ClientManager.ClientInfo remove = parent.outer.clients.get(parent.key);
		// Nothing happens when the manager no longer holds a ClientInfo for this key.
		if(remove == null) return;

		if(result.w0()){
			parent.connected = true;
			if(!parent.client.o()){
				try{
					parent.client.c(null, parent.client.b());
				}catch(SecurityException e) {
					// A SecurityException from c is logged, passed to the client's e, and reported
					// to the ClientInfo with a new ConnectionResult(10).
					Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
					parent.client.e("Failed to get service from broker.");
					remove.reportFailure(new ConnectionResult(10), null);
				}
			}else if(parent.connected && parent.broker != null){
				parent.client.c(parent.broker, parent.scopes);
			}
		}else{
			remove.reportFailure(result, null);
		}
	}

}
