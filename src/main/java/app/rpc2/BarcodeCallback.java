/*
 * Callback of the barcode screen's login check (TermsStatusTask) that calls
 * RPCBarcodeActivity.showBarcodeOrLogin on its activity whether the check succeeds or fails. On
 * success the response is cast to AuthToken, and a response of another type fails there.
 */
package app.rpc2;

import auth.AuthToken;

import jp.co.valvilio.pointpartner.partnersdk.RPCBarcodeActivity;

import remote.ApiCall;

public final class BarcodeCallback implements ApiCall.Callback {
  public final RPCBarcodeActivity activity;

  public BarcodeCallback(RPCBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure() {
    RPCBarcodeActivity.showBarcodeOrLogin(activity);
  }

  @Override
  public final void onSuccess(Object response) {
    AuthToken result = (AuthToken) response;
    RPCBarcodeActivity.showBarcodeOrLogin(activity);
  }
}
