/*
 * Response listener that casts each successful response to GetPointResult and passes it to the
 * client's o0. A response of another type fails at the cast.
 */
package app.rpc2;

import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.partnersdk.e_2;

import com.android.volley.Response;

public final class PointsResultCallback implements Response.Listener {
  public final e_2 client;

  public PointsResultCallback(e_2 client) {
    this.client = client;
  }

  @Override
  public final void b(Object response) {
    GetPointResult result = (GetPointResult) response;
    e_2 client = this.client;
    int ignored = e_2.r0;
    client.o0(result);
  }

}
