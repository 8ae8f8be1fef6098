/*
 * Callback for a PAsyncTask result: onResponse is required, while the pre-execute and cancel hooks
 * are optional.
 */
package jp.quavalor.popinfo.sdk.callback;

import jp.quavalor.popinfo.sdk.manager.PAsyncTask;

public abstract class PopinfoAsyncCallback<T> {

	public void onPreExecute(PAsyncTask<T> task) {
	}

	public abstract void onResponse(T mResponse);

	public void onCancelled() {
	}

}
