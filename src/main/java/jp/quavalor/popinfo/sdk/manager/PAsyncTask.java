/*
 * AsyncTask base whose subclasses supply doInBackground. Pre-execute, result and cancellation are
 * forwarded on the main thread to the PopinfoAsyncCallback given at construction; progress updates
 * are not forwarded.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.os.AsyncTask;

import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;

public abstract class PAsyncTask<T> extends AsyncTask<Object, Integer, T> {

	/**
	 * Must be non-null, since each forwarding override calls it unchecked.
	 */
	public PopinfoAsyncCallback<T> mCallback = null;
	
	public PAsyncTask(PopinfoAsyncCallback<T> callback) {
		mCallback = callback;
	};

	@Override
	public void onCancelled() {
		super.onCancelled();
		mCallback.onCancelled();
	}

	@Override
	public void onPostExecute(T result
			) {
		super.onPostExecute(result);
		mCallback.onResponse(result);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		mCallback.onPreExecute(this);
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	
}
