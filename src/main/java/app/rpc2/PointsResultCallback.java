/*
 * Response listener that casts each successful response to GetPointResult and passes it to the
 * client's onPointsRetrieved. A response of another type fails at the cast.
 */
package app.rpc2;

import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.partnersdk.PointsFragment;

import com.android.volley.Response;

public final class PointsResultCallback implements Response.Listener {
  public final PointsFragment client;

  public PointsResultCallback(PointsFragment client) {
    this.client = client;
  }

  @Override
  public final void onResponse(Object response) {
    GetPointResult result = (GetPointResult) response;
    PointsFragment client = this.client;
    int ignored = PointsFragment.DEFAULT_VALUE;
    client.onPointsRetrieved(result);
  }

}
