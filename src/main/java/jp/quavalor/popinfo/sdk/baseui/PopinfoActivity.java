/*
 * Base Activity holding at most one dialog reference: dismissDialog closes it only if it is still
 * showing and always clears the reference, and onDestroy runs that before the framework tears the
 * activity down.
 */
package jp.quavalor.popinfo.sdk.baseui;

import android.app.Activity;
import android.app.Dialog;

/**
 * popinfo の画面の基底 Activity。表示中のダイアログを 1 つ持ち、閉じます。
 */
public class PopinfoActivity extends Activity {
	private Dialog dialog;

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}
}
