/*
 * Click handler on the barcode screen that stores false under rpc.barcode.rakuten.cash.info in the
 * activity's shared preferences, named after its package, then dismisses the snackbar.
 */
package app.rpc2;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import jp.co.valvilio.pointpartner.partnersdk.RPCBarcodeActivity;

public final class CashInfoDismissListener implements View.OnClickListener {
  public final RPCBarcodeActivity activity;
  public final Snackbar snackbar;

  public CashInfoDismissListener(RPCBarcodeActivity activity, Snackbar snackbar) {
    this.activity = activity;
    this.snackbar = snackbar;
  }

  @Override
  public final void onClick(View v) {
    SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), 0);
    SharedPreferences.Editor editor = preferences.edit();
    // apply() writes in the background, so the click does not wait on disk.
    editor.putBoolean("rpc.barcode.rakuten.cash.info", false);
    editor.apply();
    snackbar.dismiss();
  }
}
