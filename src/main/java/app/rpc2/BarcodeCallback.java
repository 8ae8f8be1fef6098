/*
 * Lost-card API callback that calls RPCBarcodeActivity.M on its activity whether the call succeeds
 * or fails. On success the response is cast to LostCardResult, and a response of another type
 * fails there.
 */
package app.rpc2;

import card.LostCardResult;

import jp.co.valvilio.pointpartner.partnersdk.RPCBarcodeActivity;

import remote.ApiCall;

public final class BarcodeCallback implements ApiCall.Callback {
  public final RPCBarcodeActivity activity;

  public BarcodeCallback(RPCBarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure() {
    RPCBarcodeActivity.M(activity);
  }

  @Override
  public final void onSuccess(Object response) {
    LostCardResult result = (LostCardResult) response;
    RPCBarcodeActivity.M(activity);
  }
}
